/*
 * Declares the record operations: fetch all records or one by ID, plus two updates that report
 * success as a boolean.
 */
package com.seldatix.labelproj.dao;

import com.seldatix.labelproj.resource.Record;

import java.util.List;

public interface RecordDao {
	public List<Record> getAllRecords();
	public Record getRecord(int recordId);
	public boolean updateRecord(Record record);
	public boolean updateLearnData(Record record);
}
