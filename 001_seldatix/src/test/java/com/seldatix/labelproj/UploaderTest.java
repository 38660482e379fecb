package com.seldatix.labelproj;

/** 002의 테스트를 001의 MultipartFileUploader로 실행 */
public class UploaderTest extends MultipartFileUploaderTest {
}
