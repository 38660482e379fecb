package com.seldatix.labelproj.api;

import static com.seldatix.labelproj.DbFixture.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** 001의 TrainSetSaver, InverseEntityResultParsing, Parsing을 거침 */
public class TrainSetSaverTest {

	@Test
	public void namedentityTrainingDataFromStoredAnnotations() throws Exception {
		assertEquals(NER_LEARN, nerTrainingData());
	}
}
