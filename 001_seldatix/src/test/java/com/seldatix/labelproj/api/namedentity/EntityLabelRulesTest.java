package com.seldatix.labelproj.api.namedentity;

/** 002의 규칙 테스트를 001의 EntityResultParsing, EntityResultParsingGAB, Parsing으로 실행 */
public class EntityLabelRulesTest extends EntityResultParsingTest {
}
