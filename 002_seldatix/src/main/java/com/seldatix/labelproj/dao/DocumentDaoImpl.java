/*
 * Loads one document's subject and content by ID through the shared DataConnectionCache query
 * helper.
 */
package com.seldatix.labelproj.dao;

import com.seldatix.labelproj.resource.Document;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * 문서를 MySQL로부터 받아오는 일을 구현한 클래스
 */
public class DocumentDaoImpl implements DocumentDao {
	@Override
	public List<Document> getAllDocuments() {

		return null;
	}

	@Override
	public Document getDocument(int docId) {
		// Builds a query for the subject and content of the row whose DOC_ID equals docId.
		String query = new StringBuilder()
				.append("SELECT SUBJECT, CONTENT FROM DOCUMENT_NEW")
				.append(" WHERE DOC_ID=").append(docId)
				.append(";")
				.toString();
		Document document = null;
		// The result set is closed automatically once the first row has been read.
		try (ResultSet rs = DataConnectionCache.getInstance().querySQL(query)) {
			rs.next();
			String subject = rs.getString("SUBJECT");
			String content = rs.getString("CONTENT");
			document = new Document(docId, subject, content);
		} catch (SQLException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Stays null when the query fails or the driver class cannot be loaded.
		return document;
	}
	
}
