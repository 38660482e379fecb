package com.seldatix.labelproj.api;

import static com.seldatix.labelproj.DbFixture.*;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class LabelerTest {

	@Test
	public void namedentitySogangStoresAnnotationsUnderNextSequenceWithGrades() throws Exception {
		assertLabeled("namedentity", "sogang", TEXT, NER_BRAT, "1G|2A");
	}

	@Test
	public void namedentityDongaHasNoGrade() throws Exception {
		assertLabeled("namedentity", "donga", TEXT, NER_BRAT, "null");
	}

	@Test
	public void syntacticSogangStoresTermsAndRelationsWithGrades() throws Exception {
		assertLabeled("syntactic", "sogang", TEXT, DP_BRAT, "1G|2A");
	}

	@Test
	public void syntacticDongaHasNoGrade() throws Exception {
		assertLabeled("syntactic", "donga", TEXT, DP_BRAT, "null");
	}

	@Test
	public void speechOneTermPerSentenceWithItsAct() throws Exception {
		assertLabeled("speech", "sogang", TEXT, SPEECH_BRAT, "null");
	}

	@Test
	public void simenticPredicatesArgumentsAndRoles() throws Exception {
		assertLabeled("simentic", "donga", TEXT, SRL_BRAT, "null");
	}

	@Test
	public void labelServerThatAnswersNothingLeavesRecordAsItWas() throws Exception {
		int recordId = newRecord("namedentity", TEXT);
		Labeler labeler = Labeler.getInstance(recordId, 0, 0, "sogang");
		labeler.setRequestUrlLabel("http://localhost:1/ner");
		labeler.label();
		assertEquals("0\tnull\tnull", labelState(recordId));
		assertEquals(Arrays.asList("1\t레이블링\t시작", "1\t레이블링\t실패"), jobs(recordId));
		assertEquals(0, annotations(recordId, 1).size());
	}
}
