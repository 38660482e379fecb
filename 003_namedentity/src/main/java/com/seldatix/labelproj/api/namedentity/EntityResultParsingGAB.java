/*
 * Converts a morpheme-level named-entity tagging result into brat standoff annotation lines that
 * point into the raw text. loadParsingEntityToBrat reads the raw file into originalLine and a
 * single string. It then walks the tagged tokens (word, morph tag, eojeol number, BIO label),
 * collecting each sentence's entity terms into lineForAnnoTation and grading each sentence's score
 * line into gabTagStr. Finally it locates every term in the raw text in order and appends a brat
 * line to bratData. decoderHangul rejoins terms split at consonant jamo, and clearPairLine resets
 * the per-sentence state.
 */
package com.seldatix.labelproj.api.namedentity;

import com.seldatix.file.FileUtil;
import com.seldatix.hangul.HangulDecoder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntityResultParsingGAB {
	public List<String> originalLine = new ArrayList<String>();
	/**
	 * Keyed by sentence index, which counts blank lines in the tagged file; each value holds
	 * "term||||entity" strings, and insertion order keeps the second pass in sentence order.
	 */
	Map<Integer, List<String>> lineForAnnoTation = new LinkedHashMap<Integer, List<String>>();
	public List<String> bratData = new ArrayList<String>();
	
	/**
	 * Holds pipe-joined grades such as "1G|2A|3B", where each grade is the 1-based sentence number
	 * plus G (score >= 0.95), A (0.9 to below 0.95) or B (anything lower).
	 */
	public String gabTagStr = "";
	
	/**
	 * Reads the file one char at a time as UTF-8, so offsets into the returned string are char
	 * offsets; any failure is rethrown as IllegalStateException.
	 */
	private String readRawData(String rawFilePath){
		BufferedReader rawBr = null;
		StringBuffer sb = new StringBuffer();
		try {
			rawBr = new BufferedReader(new InputStreamReader(new FileInputStream(rawFilePath), "UTF-8"));
			int readbyte;
			while ((readbyte = rawBr.read()) != -1) {
				char ch = (char) readbyte;
				sb.append(ch);
			}
			originalLine = new ArrayList<String>(Arrays.asList(sb.toString().split("\n")));	// clearPairLine에서 비울 수 있도록
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		finally {
		if (rawBr != null)
			try {rawBr.close();} catch (IOException e) {}
		}
		return sb.toString();
	}

	
	public void loadParsingEntityToBrat(String filePath, String rawFilePath){
		String text = readRawData(rawFilePath);
		List<String> lineList = FileUtil.readToList(filePath);
		// Guarantees a trailing blank line so the last sentence is also flushed into
		// lineForAnnoTation.
		if(!lineList.get(lineList.size()-1).equals("") || !lineList.get(lineList.size()-1).isEmpty() ){
			lineList.add("");
		}
		// Walks backwards so an insertion at i only shifts lines already visited; a blank at 5
		// moves to 6 and the loop continues at 4.
		for(int i = lineList.size()-1; i >= 0; i--){	// 문장 끝의 개체명도 그 문장에 들어가도록 빈 줄 앞마다 O 형태소를 넣음
			if("".equals(lineList.get(i).trim())) lineList.add(i, ". SF 0 O");
		}
		
		int mapIdx = 0;
		StringBuffer annotationSb = new StringBuffer();
		List<String> annotationText = new ArrayList<String>();
		int lineNo = 0;
		
		String entityName = "";
		int eojSeq = -1;
		
		for(String buf : lineList){
			// Excluded prefixes are token lines whose word is semicolon punctuation tagged SP or
			// SS; they fall through as ordinary tokens, while other ";" lines are sentence score
			// headers.
			if(buf.startsWith(";")){			
				if(!buf.startsWith("; SP") && !buf.startsWith("; SS")
						&& !buf.startsWith(";;; SP") && !buf.startsWith(";; SP") && !buf.startsWith(";;;; SP") && !buf.startsWith(";;;; SS")
						&& !buf.startsWith(";, SP") && !buf.startsWith(";/ SP") && !buf.startsWith(";;; SS") && !buf.startsWith(";; SS")
						&& !buf.startsWith(";, SS") && !buf.startsWith(";/ SS")){
					String[] lineInfoArr = buf.split("\t");
					double score = 0.0;
					// A header without a tab-separated score keeps 0.0 and is graded B.
					if(lineInfoArr.length > 1)
						score = Double.parseDouble(lineInfoArr[1]);
					String gabTag = "";
					
					if(score >= 0.95){
						gabTag = ((mapIdx+1) + "G");
					}else if(score < 0.95 && score >= 0.9){
						gabTag = ((mapIdx+1) + "A");
					}else{
						gabTag = ((mapIdx+1) + "B");
					}
					gabTagStr += gabTag + "|";
					continue;
				}
			}else if("".equals(buf.trim())){ // 라인이 끝났으므로,,,
				lineForAnnoTation.put(lineNo, annotationText);
				annotationSb.setLength(0);
				annotationText = new ArrayList<String>();
				lineNo++;
				mapIdx++;
				continue;
			}
			// A token line must have at least four space-separated fields, otherwise indexing
			// throws.
			String[] wordInfo = buf.split(" ");
			String word = wordInfo[0];
			String morph = wordInfo[1];
			int wordSeq = Integer.parseInt(wordInfo[2]);
			String wordEntity = wordInfo[3];
			
			
			//시작 부분
			if(wordEntity.startsWith("B-")){
				// A new B- label closes the previous open entity before starting its own.
				if(annotationSb.length() > 0){
					String term = annotationSb.toString().trim();
					// Pieces split at the marker go to decoderHangul; if it throws, the markers
					// are simply removed and the pieces stay concatenated.
					String [] terms = term.split("ⓐⓐⓐ");
					if (terms.length > 1) {
						try {
							term = decoderHangul(terms);
						} catch (Exception e) {
							term = term.replaceAll("ⓐⓐⓐ", "");
						}
					}
					annotationText.add(term + "||||" + entityName);
					annotationSb.setLength(0);
					entityName = "";
				}
				annotationSb.append(word);
				entityName = wordEntity.substring(2);
			//시작이 아닌경우
			}else if(wordEntity.startsWith("I-")){
				// A token from a new eojeol is separated by a space; in the same eojeol it is
				// glued on, with a marker first when it is a lone consonant jamo.
				if(wordSeq != eojSeq){
					annotationSb.append(" ");
				}else if(word.matches("[ㄱ-ㅎ]+")){
					annotationSb.append("ⓐⓐⓐ");  // 후처리를 위해,, 어절이 분리되는듯...
				}
				annotationSb.append(word);
				entityName = wordEntity.substring(2);
			//끝
			}else if("O".equals(wordEntity)){
				if(annotationSb.length() > 0){
					String term = annotationSb.toString().trim();
					String [] terms = term.split("ⓐⓐⓐ");
					if (terms.length > 1) {
						try {
							term = decoderHangul(terms);
						} catch (Exception e) {
							term = term.replaceAll("ⓐⓐⓐ", "");
						}
					}				
					annotationText.add(term + "||||" + entityName);
					annotationSb.setLength(0);
					entityName = "";
				}		
			}
			
			// Records the current token's eojeol so the next I- token can tell whether it starts a
			// new one.
			if(wordSeq != eojSeq){
				eojSeq = wordSeq;
			}
		}

		gabTagStr = gabTagStr.isEmpty() ? "" : gabTagStr.substring(0, gabTagStr.length()-1);

		int termId = 1;
		int nextIndex = 0;
		System.out.println(originalLine.size());
		for(Integer lineIdx : lineForAnnoTation.keySet()){
			List<String> annList = lineForAnnoTation.get(lineIdx);
			String oriText = originalLine.get(lineIdx);
			if(annList.isEmpty()){
				// For annotated lines nextIndex moves only past each found term, so searching in
				// the next line resumes right after the last match.
				nextIndex += oriText.length() + 1;	// 줄바꿈(\n)까지
				continue;
			}
			
			for(String ann : annList){
				if(ann.trim().length() < 1){
					continue;
				}
				String[] annArr = ann.split("\\|\\|\\|\\|");
				String word = annArr[0];
				String ent = annArr[1];
				// A term not found from nextIndex onward is dropped without consuming a T id.
				int startIndex = text.indexOf(word, nextIndex);
				int endIndex = -1;
				String annId = "";
				if(startIndex != -1){
					// Example: "서울" found at 10 gives end 12, the line "T1\tLOC\t10\t12\t서울", and
					// a next search starting at 13.
					endIndex = startIndex + word.length();
					annId = "T"+termId;
					// id \t entity \t start \t end \t word
					String annInfoStr = annId + "\t" + ent + "\t"+startIndex+"\t"+endIndex+"\t"+word;
					bratData.add(annInfoStr);
					nextIndex = endIndex + 1; // 공백 + 1
					
					termId++;
				}
			}			
		}
	}


	/**
	 * Folds the pieces left to right into termSum. A piece starting with a consonant jamo has it
	 * moved into the final-consonant slot of the previous syllable, recomposed via HangulDecoder.
	 * Otherwise the pieces are concatenated: ["AB","ㄴ"] gives "ABㄴ" because B is alphanumeric. An
	 * empty piece makes charAt throw, which both callers catch.
	 */
	public String decoderHangul(String [] terms){
		String termSum = "";
		String startTerm = "";
		for(int i=0; i<terms.length-1; i++){
			if(startTerm.length() < 1){
				startTerm = terms[i];
			}else{
				startTerm = termSum;
			}
			String endTerm = terms[i+1];
			
			char frontEndChar = startTerm.charAt(startTerm.length()-1);
			char [] jamo = null;
			String checkStr = String.valueOf(frontEndChar);
			char endStartChar = endTerm.charAt(0);
			char convert = ' ';
			if(
					(!HangulDecoder.isHangulJamo(frontEndChar)) && (!checkStr.matches("[0-9a-zA-Z]+")) &&
					String.valueOf(endStartChar).matches("[ㄱ-ㅎ]+") 
					){
				jamo = HangulDecoder.getJamo(frontEndChar);
				jamo[HangulDecoder.JAMO_FIANL_CONSONANT] = ' ';
			}
			
			if(String.valueOf(endStartChar).matches("[ㄱ-ㅎ]+")  && jamo != null){
				jamo[HangulDecoder.JAMO_FIANL_CONSONANT] = endStartChar;
				convert = HangulDecoder.toHangul(jamo);
			}
			// Merges only when toHangul returned a real char, neither space nor NUL.
			if(jamo != null && convert != ' ' && convert != '\0'){
				if(startTerm.length() > 1){
					termSum = startTerm.substring(0,startTerm.length()-1) + HangulDecoder.toHangul(jamo);
				}else{
					termSum = String.valueOf(HangulDecoder.toHangul(jamo));
				}
				if(endTerm.length() > 1){
					termSum += endTerm.substring(1);
				}
			}else{
				termSum =  startTerm + endTerm;
			}
		}
		return termSum;
	}
	
	
	/**
	 * Leaves bratData and gabTagStr untouched, so those keep accumulating across calls on the same
	 * instance.
	 */
	public void clearPairLine(){
		originalLine.clear();
		lineForAnnoTation.clear();
	}
	



	
	
	/**
	 * Converts one tagged/raw file pair and writes the resulting brat lines with
	 * FileUtil.ListToWrite.
	 */
	public static void main(String[] args) {
		EntityResultParsingGAB gab = new EntityResultParsingGAB();
		gab.loadParsingEntityToBrat("D:\\project_document\\2018\\lableing_project\\작년 REST API 모듈\\temp\\labeled" + "5997296598759593444" + "tmp" , "D:\\project_document\\2018\\lableing_project\\작년 REST API 모듈\\temp\\raw" + "424511085578116316" + "tmp");
		List<String> resultList = gab.bratData;
		FileUtil.ListToWrite("d:\\brat.txt", resultList);
	}
}
