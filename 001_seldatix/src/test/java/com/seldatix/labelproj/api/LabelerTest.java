package com.seldatix.labelproj.api;

import static com.seldatix.labelproj.DbFixture.assertNerLabeled;

import org.junit.Test;

/** 001의 Labeler, SogangNER, DongaNER, Parsing을 거침 */
public class LabelerTest {

	@Test
	public void namedentitySogang() throws Exception {
		assertNerLabeled("sogang", "1G|2A");
	}

	@Test
	public void namedentityDonga() throws Exception {
		assertNerLabeled("donga", "null");
	}
}
