package com.seldatix.labelproj;

import com.seldatix.labelproj.dao.DataConnectionCache;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 테스트용 문서, 레코드, 어노테이션 입력과 조회
 */
public class DbFixture {

	public static int insertDocument(String subject, String content) throws Exception {
		return insert("INSERT INTO DOCUMENT_NEW (SUBJECT, CONTENT) VALUES (?, ?)", subject, content);
	}

	public static int insertRecord(int docId, String groupName, int recordSeq) throws Exception {
		return insert("INSERT INTO RECORD (DOC_ID, GROUP_NAME, RECORD_SEQ, REG_ID) VALUES (?, ?, ?, 'tester')",
				docId, groupName, recordSeq);
	}

	/** brat 줄(탭 구분 다섯 필드)을 저장한 순서대로 입력 */
	public static void insertAnnotations(int recordId, int recordSeq, String... lines) throws Exception {
		for (String line : lines) {
			String[] f = line.split("\t");
			insert("INSERT INTO ANNOTATION (RECORD_ID, RECORD_SEQ, ANN_ID, NAME, START_POINT, END_POINT, CONTENT) VALUES (?, ?, ?, ?, ?, ?, ?)",
					recordId, recordSeq, f[0], f[1], f[2], f[3], "NULL".equals(f[4]) ? null : f[4]);
		}
	}

	/** 첫 열의 값들, 행마다 열을 탭으로 이음 */
	public static List<String> rows(String query) throws Exception {
		ResultSet rs = DataConnectionCache.getInstance().querySQL(query);
		int columns = rs.getMetaData().getColumnCount();
		List<String> rows = new ArrayList<String>();
		while (rs.next()) {
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i <= columns; i++) {
				sb.append(i > 1 ? "\t" : "").append(rs.getString(i));
			}
			rows.add(sb.toString());
		}
		return rows;
	}

	private static int insert(String query, Object... params) throws Exception {
		DataConnectionCache.getInstance().updateSQL(query, params);
		return Integer.parseInt(rows("SELECT LAST_INSERT_ID()").get(0));
	}
}
