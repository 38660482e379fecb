package com.seldatix.labelproj.api.dependency;

/** 002의 규칙 테스트를 001의 DependencyResultParsing, InverseDependencyResultParsing, Parsing으로 실행 */
public class DependencyRulesTest extends DependencyResultParsingTest {
}
