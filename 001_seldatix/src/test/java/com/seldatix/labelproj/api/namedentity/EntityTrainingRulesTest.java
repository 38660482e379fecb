package com.seldatix.labelproj.api.namedentity;

/** 002의 규칙 테스트를 001의 InverseEntityResultParsing, Parsing으로 실행 */
public class EntityTrainingRulesTest extends InverseEntityResultParsingTest {
}
