package com.seldatix.labelproj;

import static org.junit.Assert.assertEquals;

import com.seldatix.labelproj.api.Labeler;
import com.seldatix.labelproj.api.TrainSetSaver;
import com.seldatix.labelproj.dao.DataConnectionCache;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 테스트용 문서, 레코드, 어노테이션 입력과 조회
 */
public class DbFixture {
	/** 개체명 문서: 세 어절(G)과 네 어절(A)의 두 문장 */
	public static final String NER_TEXT = "김철수는 서울에 갔다.\r\n이영희가 어제 부산에서 왔다.";
	public static final List<String> NER_BRAT = Arrays.asList(
			"T1\tPS\t0\t3\t김철수", "T2\tLC\t5\t7\t서울", "T3\tPS\t14\t17\t이영희", "T4\tLC\t22\t24\t부산");
	public static final String NER_LEARN = ";김철수는 서울에 갔다.\n김철수 NNP 1 B-PS\n는 J 1 O\n서울 NNP 2 B-LC\n에 J 2 O\n갔다 NNG 3 O\n. SF 3 O\n\n"
			+ ";이영희가 어제 부산에서 왔다.\n이영희 NNP 1 B-PS\n가 J 1 O\n어제 NNG 2 O\n부산 NNP 3 B-LC\n에서 J 3 O\n왔다 NNG 4 O\n. SF 4 O\n";

	/** 새 문서와 레코드(차수 0)를 넣고 레코드 아이디를 돌려줌 */
	public static int newRecord(String groupName, String text) throws Exception {
		return insertRecord(insertDocument("테스트", text), groupName, 0);
	}

	/** 새 레코드를 자동 레이블링 */
	public static int labeled(String groupName, String agent, String text) throws Exception {
		int docId = insertDocument("테스트", text);
		int recordId = insertRecord(docId, groupName, 0);
		Labeler.getInstance(recordId, 0, docId, agent).label();
		return recordId;
	}

	/** 개체명 문서를 레이블링하고 다음 차수의 어노테이션, 상태, 등급, 작업이력을 확인 */
	public static void assertNerLabeled(String agent, String labelGrade) throws Exception {
		int recordId = labeled("namedentity", agent, NER_TEXT);
		assertEquals(NER_BRAT, annotations(recordId, 1));
		assertEquals("1\t자동\t" + labelGrade, labelState(recordId));
		assertEquals(Arrays.asList("1\t레이블링\t시작", "1\t레이블링\t종료"), jobs(recordId));
	}

	/** 저장된 개체명 어노테이션(NER_BRAT)으로 학습데이터를 만들어 돌려줌 */
	public static String nerTrainingData() throws Exception {
		int recordId = insertRecord(insertDocument("테스트", NER_TEXT), "namedentity", 1);
		insertAnnotations(recordId, 1, NER_BRAT.toArray(new String[0]));
		new TrainSetSaver(recordId, 1).save();
		return learnData(recordId);
	}

	public static List<String> annotations(int recordId, int recordSeq) throws Exception {
		return rows("SELECT ANN_ID, NAME, START_POINT, END_POINT, CONTENT FROM ANNOTATION WHERE RECORD_ID=" + recordId
				+ " AND RECORD_SEQ=" + recordSeq + " ORDER BY ANN_NO");
	}

	/** 차수, 레이블 상태, 등급 */
	public static String labelState(int recordId) throws Exception {
		return rows("SELECT RECORD_SEQ, LABEL_STAT, LABEL_GRADE FROM RECORD WHERE RECORD_ID=" + recordId).get(0);
	}

	public static String learnData(int recordId) throws Exception {
		return rows("SELECT LEARN_DATA FROM RECORD WHERE RECORD_ID=" + recordId).get(0);
	}

	public static List<String> jobs(int recordId) throws Exception {
		return rows("SELECT RECORD_SEQ, JOB_NAME, JOB FROM JOB_HISTORY WHERE RECORD_ID=" + recordId + " ORDER BY HIST_NO");
	}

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
