/*
 * Converts annotation results between brat-style term and relation records and line-based tagged
 * text for causality, named-entity and dependency data. parsingBratCausalityResult walks
 * paragraphs of a causality result and uses eojProcess and senProcess to write eojeol-level and
 * sentence-level lines. parsingEntityBrat and parsingEntityBratGAB turn morpheme BIO tags into
 * entity records with character offsets, joining pieces through decoderHangul. parsingBratEntity
 * goes the other way: the stepOne and stepTwo helpers rewrite the morpheme map in place with B-/I-
 * tags. The dependency methods read blank-line-separated blocks from a file, hand each block to a
 * converter object, and rebuild dependency rows from brat terms and relations.
 */
package com.seldatix.labelproj.api;

import com.seldatix.file.FileUtil;
import com.seldatix.hangul.HangulDecoder;
import com.seldatix.labelproj.api.causation.InverseCausalityResultParsing;
import com.seldatix.labelproj.api.dependency.DependencyResultParsing;
import com.seldatix.labelproj.api.dependency.DependencyResultParsingGAB;
import com.seldatix.labelproj.api.dependency.InverseDependencyResultParsing;
import com.seldatix.labelproj.api.namedentity.EntityResultParsing;
import com.seldatix.labelproj.api.namedentity.EntityResultParsingGAB;
import com.seldatix.labelproj.api.namedentity.InverseEntityResultParsing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class Parsing {
	/**
	 * File reader and writer used only by the two dependency file methods.
	 */
	private FileUtil fu = new FileUtil();
	/**
	 * callusality 관련 출력 파싱하는 함수
	 * Brat 활용하기 위함
	 */
	public List<String> parsingBratCausalityResult(InverseCausalityResultParsing icrp){
		// Each paragraph adds a "# 단락 n" header, its source lines, and three sections (sentence,
		// eojeol, sentence-eojeol); a section with no result is followed by a "-1" line, and a
		// blank line closes the paragraph.
		List<String> resultList = new ArrayList<String>();
		// Relation values are tab-separated, with the start and end term ids in fields 1 and 2;
		// bratTermMap maps each term id to "tag\tstartEoj\tendEoj".
		Map<String,String> tempBratInfoRelation = icrp.bratRelationMap;
		List<Integer> lineInEojNumList = new ArrayList<Integer>();
		
		List<String> checkDumList = new ArrayList<String>();
		StringBuilder resultEojSb = new StringBuilder();
		StringBuilder resultSenSb = new StringBuilder();
		StringBuilder resultSenEojSb = new StringBuilder();
		for(int i=0;i <icrp.originalParagraphLineNum.size();i++) {
			
			String paraStartLineNum = null,paraEndLineNum = null;
			String[] paraLineNumArr = icrp.originalParagraphLineNum.get(i).split(" ");
			paraStartLineNum = paraLineNumArr[0];
			paraEndLineNum = paraLineNumArr[paraLineNumArr.length-1];
			
			resultList.add("# 단락 "+(i+1));
			for(int j=Integer.parseInt(paraStartLineNum);j<Integer.parseInt(paraEndLineNum);j++) {
				
				resultList.add(icrp.originalLine.get(j));
			}
			//*** 단락 해석 부분 끝 ***
			

			//*** 문장 단위 해석 부분 sb 추가***
			resultSenSb.append("# 문장 단위").append(System.getProperty("line.separator"));
			//*** 어절 단위 해석 부분 sb 추가***
			resultEojSb.append("# 어절 단위").append(System.getProperty("line.separator"));
			//*** 문장 어절 단위***
			resultSenEojSb.append("# 문장 어절 단위").append(System.getProperty("line.separator"));

			////////////// 단어와 어절 번호 비교하는 부분 시작 //////////////
			for(int j=Integer.parseInt(paraStartLineNum);j<Integer.parseInt(paraEndLineNum);j++) {
				
				// Eojeol numbers of line j; eojProcess and senProcess compare relation term spans
				// against this list.
				lineInEojNumList = icrp.originalLineEojList.get(j);
				//두번째 부분
				eojProcess(icrp,tempBratInfoRelation,resultEojSb,resultSenEojSb,paraStartLineNum,paraEndLineNum,j,lineInEojNumList);
				
				//-------------------------문장-----------------------------//////////////////////
				senProcess(icrp,tempBratInfoRelation,resultSenSb, paraStartLineNum,paraEndLineNum,j,lineInEojNumList);
			}


			/////////////////////////해석 결과 출력 부분 //////////////////////////////////
			if(resultSenSb.toString().trim().equals("# 문장 단위")) {
				resultList.add(resultSenSb.toString().trim());
				resultList.add("-1");
			}else
				resultList.add(resultSenSb.toString().trim());
			// New builders for each paragraph keep one paragraph's results out of the next
			// paragraph's sections.
			resultSenSb = new StringBuilder();
			
			if(resultEojSb.toString().trim().equals("# 어절 단위")) {
				resultList.add(resultEojSb.toString().trim());
				resultList.add("-1");
			}else
				resultList.add(resultEojSb.toString().trim());
			resultEojSb = new StringBuilder();
			
			if(resultSenEojSb.toString().trim().equals("# 문장 어절 단위")) {
				resultList.add(resultSenEojSb.toString().trim());
				resultList.add("-1");
			}else
				resultList.add(resultSenEojSb.toString().trim());
			resultSenEojSb = new StringBuilder();
			resultList.add("");
			
		}
		return resultList;
	
	}
	
	private void senProcess(InverseCausalityResultParsing icrp,Map<String, String> tempBratInfoRelation, StringBuilder resultSenSb,
			String paraStartLineNum, String paraEndLineNum, int j, List<Integer> lineInEojNumList) {
		// Set once the relation's span matches line j; it makes the paragraph search below run and
		// is cleared when that search succeeds.
		boolean senCheck = false;
		for(String relKey: tempBratInfoRelation.keySet()) {
			String relVal = tempBratInfoRelation.get(relKey);
			String[] relValArr = relVal.split("\t");
			String startTerm = relValArr[1];
			String endTerm = relValArr[2];
			String startTermInfo = icrp.bratTermMap.get(startTerm);
			String[] startTermInfoArr = startTermInfo.split("\t");
			String stTag = startTermInfoArr[0];
			String stStartEoj = startTermInfoArr[1];
			String stEndEoj = startTermInfoArr[2];
			String endTermInfo = icrp.bratTermMap.get(endTerm);
			String[] endTermInfoArr = endTermInfo.split("\t");
			String entTag = endTermInfoArr[0];
			String entStartEoj = endTermInfoArr[1];
			String entEndEoj = endTermInfoArr[2];
//=========문장======
			if(Integer.parseInt(stStartEoj)==lineInEojNumList.get(0) && Integer.parseInt(entEndEoj)==lineInEojNumList.get(lineInEojNumList.size()-1)) {
				
				// Line number within the paragraph, 1-based: j=7 with paragraph start 5 gives 3.
				int lineIdx = (j-Integer.parseInt(paraStartLineNum))+1;
				senCheck = true;
				String result = (lineIdx+" "+stTag);
				resultSenSb.append(result+" ");
			}
			// The span test does not depend on k except through the line's list, and line j itself
			// passes it. So this search stops at the first matching line, no later than j, and
			// appends the end term's tag and a line break.
			if(senCheck) {
				for(int k=Integer.parseInt(paraStartLineNum);k<Integer.parseInt(paraEndLineNum);k++) {
					List<Integer> tmplineInEojNumList = icrp.originalLineEojList.get(k);
					int lineIdx = (k-Integer.parseInt(paraStartLineNum))+1;
					if(Integer.parseInt(stStartEoj)==tmplineInEojNumList.get(0) && Integer.parseInt(entEndEoj)==tmplineInEojNumList.get(tmplineInEojNumList.size()-1)) {
						String result = (lineIdx+" "+entTag);
						resultSenSb.append(result+" ");
						resultSenSb.append(System.getProperty("line.separator"));
						senCheck = false;
						break;
					}		
				}
			}
		}
	}

	/**
	 * For every relation, writes eojeol positions to resultEojSb when both terms fall in line j.
	 * It also writes to resultSenEojSb when the start term is in line j, using whichever paragraph
	 * line holds the end term.
	 */
	private void eojProcess(InverseCausalityResultParsing icrp,Map<String, String> tempBratInfoRelation, StringBuilder resultEojSb,
			StringBuilder resultSenEojSb, String paraStartLineNum, String paraEndLineNum, int j,
			List<Integer> lineInEojNumList) {
		
		for(String relKey: tempBratInfoRelation.keySet()) {
			String relVal = tempBratInfoRelation.get(relKey);
			String[] relValArr = relVal.split("\t");
			String startTerm = relValArr[1];
			String endTerm = relValArr[2];
			String startTermInfo = icrp.bratTermMap.get(startTerm);
			String[] startTermInfoArr = startTermInfo.split("\t");
			String stTag = startTermInfoArr[0];
			String stStartEoj = startTermInfoArr[1];
			String stEndEoj = startTermInfoArr[2];
			String endTermInfo = icrp.bratTermMap.get(endTerm);
			String[] endTermInfoArr = endTermInfo.split("\t");
			String entTag = endTermInfoArr[0];
			String entStartEoj = endTermInfoArr[1];
			String entEndEoj = endTermInfoArr[2];
			// Start and end eojeol numbers of both terms; all four must be in line j for the
			// same-line output.
			List<Integer> checkEojNumList = new ArrayList<Integer>();
			checkEojNumList.add(Integer.parseInt(stStartEoj));
			checkEojNumList.add(Integer.parseInt(stEndEoj));
			checkEojNumList.add(Integer.parseInt(entStartEoj));
			checkEojNumList.add(Integer.parseInt(entEndEoj));

			//properArgument와 temporal이 같은 문장에 있는 경우
			if(lineInEojNumList.containsAll(checkEojNumList)) {
				int startEojIdx = -1,endEojIdx = -1;
				int lineIdx = (j-Integer.parseInt(paraStartLineNum))+1;
				// The end match breaks the scan, so a start eojeol found after it is ignored; an
				// index that is never matched stays -1 in the output.
				for(int k=0;k<lineInEojNumList.size();k++) {
					if(lineInEojNumList.get(k)==Integer.parseInt(stStartEoj)) {
						startEojIdx = k+1;
					}
					if(lineInEojNumList.get(k)==Integer.parseInt(stEndEoj)) {
						endEojIdx = k+1;
						break;
					}
				}
				String result = (lineIdx+"-"+startEojIdx)+" "+(lineIdx+"-"+endEojIdx)+" "+stTag;
				resultEojSb.append((result+" "));
				startEojIdx = -1;
				endEojIdx = -1;
				for(int k=0;k<lineInEojNumList.size();k++) {
					if(lineInEojNumList.get(k)==Integer.parseInt(entStartEoj)) {
						startEojIdx = k+1;
					}
					if(lineInEojNumList.get(k)==Integer.parseInt(entEndEoj)) {
						endEojIdx = k+1;
						break;
					}
				}
				result = (lineIdx+"-"+startEojIdx)+" "+(lineIdx+"-"+endEojIdx)+" "+entTag;
				resultEojSb.append(result+" ");
				resultEojSb.append(System.getProperty("line.separator"));
			}
			List<Integer> checkFirEojNumList = new ArrayList<Integer>();
			checkFirEojNumList.add(Integer.parseInt(stStartEoj));
			checkFirEojNumList.add(Integer.parseInt(stEndEoj));
			
			List<Integer> checkSecEojNumList = new ArrayList<Integer>();
			checkSecEojNumList.add(Integer.parseInt(entStartEoj));
			checkSecEojNumList.add(Integer.parseInt(entEndEoj));
			//properArgument가 이 문장에 있으면 temporal은 단락 안에서 포함된 문장을 찾아 붙임
			if(lineInEojNumList.containsAll(checkFirEojNumList) && ((lineInEojNumList.containsAll(checkSecEojNumList)) || (!lineInEojNumList.containsAll(checkSecEojNumList)))) {
				int startEojIdx = -1,endEojIdx = -1;
				int lineIdx = (j-Integer.parseInt(paraStartLineNum))+1;
				for(int k=0;k<lineInEojNumList.size();k++) {
					if(lineInEojNumList.get(k)==Integer.parseInt(stStartEoj)) {
						startEojIdx = k+1;
					}
					if(lineInEojNumList.get(k)==Integer.parseInt(stEndEoj)) {
						endEojIdx = k+1;
						break;
					}
				}
				String result = (lineIdx+"-"+startEojIdx)+" "+(lineIdx+"-"+endEojIdx)+" "+stTag;
				resultSenEojSb.append((result+" "));
				// Takes the first paragraph line that contains both end-term eojeols. If none
				// does, the start-term entry is left without its end term or a line break.
				for(int tmpIdx = Integer.parseInt(paraStartLineNum);tmpIdx<Integer.parseInt(paraEndLineNum);tmpIdx++) {
					List<Integer> tmplineInEojNumList = icrp.originalLineEojList.get(tmpIdx);
					if(tmplineInEojNumList.containsAll(checkSecEojNumList)) {
						int tmplineIdx = (tmpIdx-Integer.parseInt(paraStartLineNum))+1;
						int tmpStartEojIdx = -1;
						int tmpEndEojIdx = -1;
						for(int o=0;o<tmplineInEojNumList.size();o++) {
							if(tmplineInEojNumList.get(o)==Integer.parseInt(entStartEoj)) {
								tmpStartEojIdx = o+1;
							}
							if(tmplineInEojNumList.get(o)==Integer.parseInt(entEndEoj)) {
								tmpEndEojIdx = o+1;
								break;
							}
						}
						result = (tmplineIdx+"-"+tmpStartEojIdx)+" "+(tmplineIdx+"-"+tmpEndEojIdx)+" "+entTag;
						resultSenEojSb.append(result+" ");
						resultSenEojSb.append(System.getProperty("line.separator"));
						break;
					}						
				}			
			}
		}
	}
	/**
	 * 개체명 인식 관련 부분을 파싱하기 위함
	 */
	public List<String> parsingEntityBratGAB(EntityResultParsingGAB erpgab){
		// Term ids continue across all lines, so every record in the returned list gets a distinct
		// T number.
		ArrayList<String> resultList = new ArrayList<String>();
		int termIndx = 1;
		

		// Character offset running across the whole text rather than per line. Words in a line are
		// one apart, and the next line starts two past the last word's end: "ab cd" spans 0..2 and
		// 3..5, and the next line starts at 7.
		int startIdx = 0;
		int endIdx = 0;
		
		List<String> checkList = new ArrayList<String>();
		for(int i=0;i<erpgab.originalLine.size();i++) {
			int eojIdx = 1;
			int check = 1;
			// Maps each 1-based eojeol number to "word\tstart\tend" for this line.
			Map<Integer,String> eojMap = new HashMap<Integer,String>();
			String[] originalLineEojArr = erpgab.originalLine.get(i).split(" ");
			//==================== bratTerm idx정보 start =========================//////////////////
			for(String eoj:originalLineEojArr) {
				endIdx = startIdx+eoj.length();
				String inputValue = eoj+"\t"+(startIdx)+"\t"+(endIdx);
				eojMap.put(eojIdx,inputValue);
				startIdx = endIdx+1;
				eojIdx++;
			}
			//==================== bratTerm idx정보 end =========================//////////////////
			//=================== bratTerm 각 어절 결과 정제 영역 start ==============/////////////////
			List<String> tempTagList = new ArrayList<String>();
			List<String> tagList = new ArrayList<String>();
			tagList = erpgab.entityTagLine.get(i);
			/* 0: 형태소
			 * 1: 품사
			 * 2: 어절번호
			 * 3: 엔티티 태그 */
			//=======================첫번째 결과 들어갈 부분 시작=================///////////////////////
			String eojTerm = "";
			int convertEojNum = 0;
			// Each tag row is "morpheme pos eojeolNumber bioTag" separated by spaces; only tags
			// with a "-" (B-x or I-x) produce offsets.
			for(String tag:tagList) {
				String[] paramArr = tag.split(" ");
				String term = paramArr[0];
				String morTag = paramArr[1];
				int eojNum = Integer.parseInt(paramArr[2]);
				String bioTag = paramArr[3];
				if(bioTag.contains("-")) {
					check += 1;
					// The morpheme's eojeol number must be a key of eojMap; an unknown number
					// makes get return null and the split fail.
					String[] eojInfo = eojMap.get(eojNum).split("\t");
					int eojStartIdx = 0;
					int eojEndIdx = 0;
					// The working copy of the eojeol text is reloaded only when the morpheme moves
					// to another eojeol, so earlier masking in the same eojeol carries over.
					if(eojNum!=convertEojNum) {
						eojTerm = eojInfo[0];
					}
						
					eojStartIdx = Integer.parseInt(eojInfo[1]);
					eojEndIdx = Integer.parseInt(eojInfo[2]);
					// Found morphemes are masked with ▩ of the same length so a repeated morpheme
					// maps to its next occurrence. In "가가", the first "가" gets index 0 and the
					// second, after masking to "▩가", gets index 1.
					if(eojTerm.contains(term)) {
						int wriStartIdx = eojTerm.indexOf(term) + eojStartIdx;
						int wriEndIdx = wriStartIdx+term.length();
						tempTagList.add(bioTag+"\t"+wriStartIdx+"\t"+wriEndIdx+"\t"+term+"\t"+eojNum);
						String replaceStr = "";
						for(int k=0;k<term.length();k++) {
							replaceStr+="▩";
						}
						// A single regex metacharacter is escaped by hand and any other term is
						// quoted. The ▩ replacement holds no $ or \, so it needs no escaping.
						if((term.equals("(")||term.equals(")")||term.equals("[")||term.equals("]")||
								term.equals("{")||term.equals("}")||term.equals("^")||term.equals("$")||term.equals(".")||term.equals("*")||
								term.equals("+")||term.equals("?")||term.equals("|")||term.equals("\\"))) {
							term = "\\"+term;
							eojTerm = eojTerm.replaceFirst(term, replaceStr);
						}else {
							eojTerm = eojTerm.replaceFirst(Pattern.quote(term), replaceStr);
						}
					
						convertEojNum = eojNum;
					}else {
						// When the morpheme text is not in the eojeol, the offset falls back to
						// its first character; the eojeol copy is not masked and convertEojNum is
						// not updated.
						int wriStartIdx = eojTerm.indexOf(term.charAt(0))+eojStartIdx;
						int wriEndIdx = wriStartIdx+term.length();
						tempTagList.add(bioTag+"\t"+wriStartIdx+"\t"+wriEndIdx+"\t"+term+"\t"+eojNum);
						continue;
					}
				}
			}
			
			checkList.add(String.valueOf(check));
			
			List<String> tempPopTagList = new ArrayList<String>();
			int startEojNum = -1; 
			
			// A B- tag opens a record "Tn\ttype\tstart\tend\tterm\teojeol\tline". Each following
			// tag merges into the last open record, so a line's first entity tag must be a B- or
			// the remove on an empty list throws.
			for(String tagLine:tempTagList) {
				String[] tagLineParam = tagLine.split("\t");
				int tempEojNum = Integer.parseInt(tagLineParam[4]);
				if(!tagLineParam[0].startsWith("B")) {
					String popTag = tempPopTagList.remove(tempPopTagList.size()-1);
					String[] popTagArr = popTag.split("\t");
					int tempPopEojNum = -1;
					// After a merge the eojeol field is "first,last", so the last number decides
					// whether the new piece is in the same eojeol.
					if(popTagArr[5].contains(",")) {
						String[] split = popTagArr[5].split(",");
						tempPopEojNum = Integer.parseInt(split[split.length-1]);
					}else {
						tempPopEojNum = Integer.parseInt(popTagArr[5]);				
					}
					
					String termSum = "";
					
					// Pieces in the same eojeol are joined without a space through decoderHangul,
					// and pieces in different eojeols with a space. "서울" B-LC 0..2 plus "시" I-LC
					// 2..3 in eojeol 1 gives "T1 LC 0 3 서울시 1,1 1".
					if(tempEojNum==tempPopEojNum) {
						termSum = decoderHangul(tagLineParam, popTagArr);
						
					}else {
						termSum = popTagArr[4]+" "+tagLineParam[3];
					}
					tempPopTagList.add(popTagArr[0]+"\t"+popTagArr[1]+"\t"+popTagArr[2]+"\t"+tagLineParam[2]+"\t"+termSum+"\t"+startEojNum+","+tempEojNum+"\t"+(i+1));
				
				}else {
					startEojNum = tempEojNum;
					tempPopTagList.add("T"+termIndx+"\t"+tagLineParam[0].split("-")[1]+"\t"+tagLineParam[1]+"\t"+tagLineParam[2]+"\t"+tagLineParam[3]+"\t"+tempEojNum+"\t"+(i+1));
					termIndx += 1;
				}
		
			}
			resultList.addAll(tempPopTagList);
			
			// Together with the +1 after the last word, this puts a two-character gap between
			// lines in the offsets.
			startIdx += 1;
		}
		//엔티티 배열 키값 다시 적용
		for(int i=0;i<resultList.size();i++) {
			String[] tmpSP = resultList.get(i).split("\t");
			String str = tmpSP[0]+"\t"+tmpSP[1]+"\t"+tmpSP[2]+"\t"+tmpSP[3]+"\t"+tmpSP[4];
			resultList.set(i, str);
			
		}
		int i = 1;
		for(String str:checkList) {
			i+=1;
		}
		return resultList;
	}
	/**
	 * 개체명 인식 관련 부분을 파싱하기 위함
	 */
	public List<String> parsingEntityBrat(EntityResultParsing erp){
		// Same steps as parsingEntityBratGAB on an EntityResultParsing input: offsets run across
		// lines with a two-character gap, and B- opens a record that later tags extend.
		ArrayList<String> resultList = new ArrayList<String>();
		int termIndx = 1;
		

		int startIdx = 0;
		int endIdx = 0;
		
		List<String> checkList = new ArrayList<String>();
		for(int i=0;i<erp.originalLine.size();i++) {
			int eojIdx = 1;
			int check = 1;
			Map<Integer,String> eojMap = new HashMap<Integer,String>();
			String[] originalLineEojArr = erp.originalLine.get(i).split(" ");
			//==================== bratTerm idx정보 start =========================//////////////////
			for(String eoj:originalLineEojArr) {
				endIdx = startIdx+eoj.length();
				String inputValue = eoj+"\t"+(startIdx)+"\t"+(endIdx);
				eojMap.put(eojIdx,inputValue);
				startIdx = endIdx+1;
				eojIdx++;
			}
			//==================== bratTerm idx정보 end =========================//////////////////
			//=================== bratTerm 각 어절 결과 정제 영역 start ==============/////////////////
			List<String> tempTagList = new ArrayList<String>();
			List<String> tagList = new ArrayList<String>();
			tagList = erp.entityTagLine.get(i);
			/* 0: 형태소
			 * 1: 품사
			 * 2: 어절번호
			 * 3: 엔티티 태그 */
			//=======================첫번째 결과 들어갈 부분 시작=================///////////////////////
			String eojTerm = "";
			int convertEojNum = 0;
			for(String tag:tagList) {
				String[] paramArr = tag.split(" ");
				String term = paramArr[0];
				String morTag = paramArr[1];
				int eojNum = Integer.parseInt(paramArr[2]);
				String bioTag = paramArr[3];
				if(bioTag.contains("-")) {
					check += 1;
					// Fails if the morpheme's eojeol number is not a key of this line's eojMap.
					String[] eojInfo = eojMap.get(eojNum).split("\t");
					int eojStartIdx = 0;
					int eojEndIdx = 0;
					if(eojNum!=convertEojNum) {
						eojTerm = eojInfo[0];
					}
						
					eojStartIdx = Integer.parseInt(eojInfo[1]);
					eojEndIdx = Integer.parseInt(eojInfo[2]);
					// Masking with ▩ moves repeated morphemes in one eojeol to their next
					// occurrence.
					if(eojTerm.contains(term)) {
						int wriStartIdx = eojTerm.indexOf(term) + eojStartIdx;
						int wriEndIdx = wriStartIdx+term.length();
						tempTagList.add(bioTag+"\t"+wriStartIdx+"\t"+wriEndIdx+"\t"+term+"\t"+eojNum);
						String replaceStr = "";
						for(int k=0;k<term.length();k++) {
							replaceStr+="▩";
						}
						if((term.equals("(")||term.equals(")")||term.equals("[")||term.equals("]")||
								term.equals("{")||term.equals("}")||term.equals("^")||term.equals("$")||term.equals(".")||term.equals("*")||
								term.equals("+")||term.equals("?")||term.equals("|")||term.equals("\\"))) {
							term = "\\"+term;
							eojTerm = eojTerm.replaceFirst(term, replaceStr);
						}else {
							eojTerm = eojTerm.replaceFirst(Pattern.quote(term), replaceStr);
						}
					
						convertEojNum = eojNum;
					}else {
						int wriStartIdx = eojTerm.indexOf(term.charAt(0))+eojStartIdx;
						int wriEndIdx = wriStartIdx+term.length();
						tempTagList.add(bioTag+"\t"+wriStartIdx+"\t"+wriEndIdx+"\t"+term+"\t"+eojNum);
						continue;
					}
				}
			}
			
			checkList.add(String.valueOf(check));
			
			List<String> tempPopTagList = new ArrayList<String>();
			int startEojNum = -1; 
			
			// A non-B tag with no open record in this line makes the remove throw.
			for(String tagLine:tempTagList) {
				String[] tagLineParam = tagLine.split("\t");
				int tempEojNum = Integer.parseInt(tagLineParam[4]);
				if(!tagLineParam[0].startsWith("B")) {
					String popTag = tempPopTagList.remove(tempPopTagList.size()-1);
					String[] popTagArr = popTag.split("\t");
					int tempPopEojNum = -1;
					if(popTagArr[5].contains(",")) {
						String[] split = popTagArr[5].split(",");
						tempPopEojNum = Integer.parseInt(split[split.length-1]);
					}else {
						tempPopEojNum = Integer.parseInt(popTagArr[5]);				
					}
					
					String termSum = "";
					
					if(tempEojNum==tempPopEojNum) {
						termSum = decoderHangul(tagLineParam, popTagArr);
						
					}else {
						termSum = popTagArr[4]+" "+tagLineParam[3];
					}
					tempPopTagList.add(popTagArr[0]+"\t"+popTagArr[1]+"\t"+popTagArr[2]+"\t"+tagLineParam[2]+"\t"+termSum+"\t"+startEojNum+","+tempEojNum+"\t"+(i+1));
				
				}else {
					startEojNum = tempEojNum;
					tempPopTagList.add("T"+termIndx+"\t"+tagLineParam[0].split("-")[1]+"\t"+tagLineParam[1]+"\t"+tagLineParam[2]+"\t"+tagLineParam[3]+"\t"+tempEojNum+"\t"+(i+1));
					termIndx += 1;
				}
		
			}
			resultList.addAll(tempPopTagList);
			
			startIdx += 1;
		}
		//엔티티 배열 키값 다시 적용
		for(int i=0;i<resultList.size();i++) {
			String[] tmpSP = resultList.get(i).split("\t");
			String str = tmpSP[0]+"\t"+tmpSP[1]+"\t"+tmpSP[2]+"\t"+tmpSP[3]+"\t"+tmpSP[4];
			resultList.set(i, str);
			
		}
		int i = 1;
		for(String str:checkList) {
			i+=1;
		}
		return resultList;
	}

	/**
	 * Joins the accumulated term with the next piece. When the previous text ends in a syllable
	 * whose jamo array has a blank final-consonant slot, and the next piece starts with a
	 * consonant jamo ㄱ-ㅎ, that jamo goes into the slot and the rebuilt character replaces the last
	 * one. For 하 followed by ㄴ, ㄴ is placed in 하's final slot before toHangul. Otherwise the two
	 * strings are simply concatenated.
	 */
	private String decoderHangul(String[] tagLineParam, String[] popTagArr) {
		String termSum;
		String front = popTagArr[4];
		char last = front.charAt(front.length()-1);
		char[] jamo = null;
		String checkStr = String.valueOf(last);
		// Standalone jamo and ASCII letters or digits are never decomposed, so they always fall
		// through to plain concatenation.
		if(!HangulDecoder.isHangulJamo(last) && !checkStr.matches("[0-9a-zA-Z]+")) {
			char[] tmpJamo = HangulDecoder.getJamo(last);
			if(tmpJamo[HangulDecoder.JAMO_FIANL_CONSONANT]==' ') {
				jamo = tmpJamo;
			}
		}
		String end = tagLineParam[3];
		char first = end.charAt(0);
		char conv = ' ';
		if(String.valueOf(first).matches("[ㄱ-ㅎ]+") && jamo!=null) {
			jamo[HangulDecoder.JAMO_FIANL_CONSONANT]=first;
			conv = HangulDecoder.toHangul(jamo);
		}
		// A conv of ' ' or '\0' means no consonant was placed or rebuilding gave nothing, and both
		// use plain concatenation.
		if(jamo!=null && conv!=' ' && conv!='\0') {
			if(front.length()>1)
				termSum = front.substring(0, front.length()-1)+HangulDecoder.toHangul(jamo);
			else
				termSum = HangulDecoder.toHangul(jamo)+"";
			
			if(end.length()>1)
				termSum += end.substring(1);
		}
		else {
			termSum = popTagArr[4] + tagLineParam[3];
		}
		return termSum;
	}
	/**
	 * Brat 개체명 결과를 형태소 단위 BIO 태그로 변환하기 위함
	 */
	public List<String> parsingBratEntity(InverseEntityResultParsing ipl){
		// For each sentence, tags morphemes from the sentence's brat entities, then writes
		// ";sentence", one "morpheme pos eojeol bio" row per morpheme, and a blank line.
		ArrayList<String> resultList = new ArrayList<String>();
		List<String> checkList = new ArrayList<String>();
		// Assumes sentence keys run 0..n-1. Index k in eojNumPointList ("start,end" offsets) must
		// line up with key k in the per-sentence morpheme map.
		for(int i=0;i<ipl.posEntityTag.keySet().size();i++) {
			Map<Integer,List<String>> posEojMapList = new HashMap<Integer,List<String>>();
			List<String> resultBratList = new ArrayList<String>();
			List<String> eojNumPointList = new ArrayList<String>();
			posEojMapList = ipl.posEntityTag.get(i);
			resultBratList = ipl.resultBratTag.get(i);
			eojNumPointList = ipl.idxSenMap.get(i);
			boolean runStepTwo = false;
			// Counts entities tagged in step one. Once it equals the entity count, the entity loop
			// stops, and that entity skips step two.
			int bratConvertSize = 0;
			for(int j=0;j<resultBratList.size();j++) {
				String[] resultBratSp = resultBratList.get(j).split("\t");
				String termNum = resultBratSp[0];
				String bratTag = resultBratSp[1];
				int bratStartPoint = Integer.parseInt(resultBratSp[2]);
				int bratEndPoint = Integer.parseInt(resultBratSp[3]);
				String bratTerm = resultBratSp[4];
				/**
				 * 1단계 : 어절 point가 같은 경우를 먼저 처리해주는 작업
				 */
				for(int k=0;k<eojNumPointList.size();k++) {
					String[] eojNumpointSp = eojNumPointList.get(k).split(",");
					int eojStartPoint = Integer.parseInt(eojNumpointSp[0]);
					int eojEndPoint = Integer.parseInt(eojNumpointSp[1]);
					// Step one handles only entities starting exactly at an eojeol start, choosing
					// a helper by whether the entity ends after, before or at that eojeol's end;
					// the first eojeol with a matching start ends the search.
					if(bratStartPoint==eojStartPoint) {
						if(bratEndPoint>eojEndPoint) {
							String tmpStr = stepOneCase1(ipl, posEojMapList, bratTag, bratTerm, k);
							// The concatenation from stepOneCase1 contains spaces between eojeols,
							// so both sides are compared without spaces before counting.
							if(bratTerm.replaceAll(" ", "").equals(tmpStr.replaceAll(" ", ""))) {
								bratConvertSize += 1;
							}
						}
						if(bratEndPoint<eojEndPoint) { //어절이 짧은 경우
							bratConvertSize = stepOneCase2(ipl, posEojMapList, bratConvertSize, bratTag, bratTerm, k);
						}
						if(bratEndPoint==eojEndPoint) {
							// The returned term carries "&&" once a B- was given, and step two
							// below then matches against that suffixed text for this entity.
							bratTerm = stepOneCase3(ipl, posEojMapList, bratTag, bratTerm, k);
						}
						break;
					}
				}
				if(bratConvertSize==resultBratList.size()) {
					break;
				}
				/* 2단계 : brat 시작점이 어절 안쪽에 있는 경우 */
				for(int k=0;k<eojNumPointList.size();k++) {
					String[] eojNumpointSp = eojNumPointList.get(k).split(",");
					int eojStartPoint = Integer.parseInt(eojNumpointSp[0]);
					int eojEndPoint = Integer.parseInt(eojNumpointSp[1]);
					// Only starts strictly inside an eojeol reach step two: a span inside the
					// eojeol goes to stepTwoCase1, and one reaching its end or later goes to
					// stepTwoCase2.
					if(bratStartPoint>eojStartPoint && bratEndPoint<eojEndPoint) {
						stepTwoCase1(ipl, posEojMapList, bratTag, bratTerm, k);
					}
					if(bratStartPoint>eojStartPoint && bratStartPoint<eojEndPoint && bratEndPoint>=eojEndPoint) {
						stepTwoCase2(ipl, posEojMapList, bratTag, bratTerm, k);
					}
				}
			}
			//////결과를 출력하는 부분///////////////////////////
			int check = 1;
			resultList.add(";"+ipl.originalLine.get(i));
			// Walks eojeol keys 0..size-1 in order, so the map keys must be contiguous from 0.
			for(int k=0;k<posEojMapList.keySet().size();k++) {
				for(int o=0;o<posEojMapList.get(k).size();o++) {
					String str = posEojMapList.get(k).get(o);
					String[] posStr = str.split("\t");
					String posTerm = posStr[0];
					String posTag = posStr[1];
					String eojNum = posStr[2];
					String bioTag = posStr[3];
					// Morpheme text found in jamoToStringMap is written in its mapped form.
					if(ipl.jamoToStringMap.containsKey(posTerm)) {
						resultList.add(ipl.jamoToStringMap.get(posTerm)+" "+posTag+" "+eojNum+" "+bioTag);
					}else {
						resultList.add(posTerm+" "+posTag+" "+eojNum+" "+bioTag);
					}
					if(str.contains("B-") || str.contains("I-")) {
						check += 1;	
					}
					
				}
			}
			checkList.add(String.valueOf(check));
			resultList.add("");
		}
	
		return resultList;
	}

	/**
	 * brat과 어절의 끝이 같은 경우: brat 단어로 시작하는 형태소에 B-, 나머지 형태소에 I-를 붙임
	 */
	private String stepOneCase3(InverseEntityResultParsing ipl, Map<Integer,List<String>> posEojMapList,
			String bratTag, String bratTerm, int k) {
		List<String> tmpPosMapList = new ArrayList<String>();
		tmpPosMapList = posEojMapList.get(k);
		for(int o=0;o<tmpPosMapList.size();o++) {
			String[] eojPosInfoSp = tmpPosMapList.get(o).split("\t");
			String eojTerm = eojPosInfoSp[0];
			String posTag = eojPosInfoSp[1];
			int eojNum = Integer.parseInt(eojPosInfoSp[2]);
			String bioTag = eojPosInfoSp[3];
			if(bratTerm.indexOf(eojTerm)==0) {
				posEojMapList.get(k).set(o, ipl.jamoToStringMap.get(eojTerm)+"\t"+posTag+"\t"+eojNum+"\tB-"+bratTag);
				bratTerm = bratTerm+"&&";
			}else {
				posEojMapList.get(k).set(o, ipl.jamoToStringMap.get(eojTerm)+"\t"+posTag+"\t"+eojNum+"\tI-"+bratTag);
			}
		}
		return bratTerm;
	}

	/**
	 * brat이 어절보다 짧은 경우: 같은 형태소에 B-를 붙이고, brat 단어를 이루는 형태소들을 찾아 B-/I-를 붙임
	 */
	private int stepOneCase2(InverseEntityResultParsing ipl, Map<Integer,List<String>> posEojMapList,
			int bratConvertSize, String bratTag, String bratTerm, int k) {
		List<String> tmpPosMapList = new ArrayList<String>();
		tmpPosMapList = posEojMapList.get(k);
		for(int o=0;o<tmpPosMapList.size();o++) {
			String[] eojPosInfoSp = tmpPosMapList.get(o).split("\t");
			String eojTerm = eojPosInfoSp[0];
			String posTag = eojPosInfoSp[1];
			int eojNum = Integer.parseInt(eojPosInfoSp[2]);
			String bioTag = eojPosInfoSp[3];
			if(bratTerm.equals(eojTerm)) {
				posEojMapList.get(k).set(o, ipl.jamoToStringMap.get(eojTerm)+"\t"+posTag+"\t"+eojNum+"\tB-"+bratTag);
				bratConvertSize+=1;
			}
		}
		for(int o=0;o<tmpPosMapList.size();o++) {
			String[] eojPosInfoSp = tmpPosMapList.get(o).split("\t");
			String eojTerm = eojPosInfoSp[0];
			String posTag = eojPosInfoSp[1];
			int eojNum = Integer.parseInt(eojPosInfoSp[2]);
			String bioTag = eojPosInfoSp[3];
			if(bratTerm.startsWith(eojTerm)) {
				String tmpStr = "";
				Map<Integer,List<Integer>> updateInfoMap = new HashMap<Integer,List<Integer>>();
				boolean firstCheck = false;
				for(int f=k;f<posEojMapList.keySet().size();f++) {
					List<Integer> tempList = new ArrayList<Integer>();
					updateInfoMap.put(f, tempList);
					for(int g=0;g<posEojMapList.get(f).size();g++) {
						// Collection starts at the first morpheme that begins the term; after
						// that, every morpheme contained anywhere in the term is appended, in
						// order.
						if(bratTerm.contains(posEojMapList.get(f).get(g).split("\t")[0])) { //if brat에 형태소가 존재한다면
							if(bratTerm.startsWith(posEojMapList.get(f).get(g).split("\t")[0]))
								firstCheck=true;
							if(firstCheck) {
								tmpStr += posEojMapList.get(f).get(g).split("\t")[0] ;
								updateInfoMap.get(f).add(g);
							}
						}
						if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) { //brat과 형태소 결과가 같다면
							firstCheck=false;
							break;
						}
					}
					if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
						break;
					}
				}
				//같다면 맵을 돌면서 term 재설정하고, 첫 형태소에는 B-를 붙이고 나머지에는 I-를 붙임
				if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
					int f = 0;
					for(Integer key : updateInfoMap.keySet()) { //맵을 돌면서 term 업데이트 함
						List<Integer> tempEojInfoList = new ArrayList<Integer>();
						tempEojInfoList = updateInfoMap.get(key);
						for(Integer listVal : tempEojInfoList) {
							String[] eojPosInfoArr = posEojMapList.get(key).get(listVal).split("\t");
							String tmpEojTerm = eojPosInfoArr[0];
							String tmpPosTag = eojPosInfoArr[1];
							String tmpEojNum = eojPosInfoArr[2];
							if(f==0) { //B-를 붙이고
								posEojMapList.get(key).set(listVal, ipl.jamoToStringMap.get(tmpEojTerm)+"\t"+tmpPosTag+"\t"+tmpEojNum+"\tB-"+bratTag);
							}else { //나머지에는 I-를 붙임
								posEojMapList.get(key).set(listVal, ipl.jamoToStringMap.get(tmpEojTerm)+"\t"+tmpPosTag+"\t"+tmpEojNum+"\tI-"+bratTag);
							}
							f++;
						}
					}
					return bratConvertSize;
				}
			}
		}
		return bratConvertSize;
	}

	/**
	 * brat이 어절보다 긴 경우: k번째 어절부터 형태소를 이어 붙여 brat 단어와 같아지면 B-/I-를 붙임
	 * 이어 붙인 문자열을 돌려줌
	 */
	private String stepOneCase1(InverseEntityResultParsing ipl, Map<Integer,List<String>> posEojMapList,
			String bratTag, String bratTerm, int k) {
		String tmpStr = "";
		Map<Integer,List<Integer>> updateInfoMap = new HashMap<Integer,List<Integer>>();
		for(int o=k;o<posEojMapList.keySet().size();o++) {
			List<Integer> tempList = new ArrayList<Integer>();
			updateInfoMap.put(o, tempList);
			for(int f=0;f<posEojMapList.get(o).size();f++) {
				// Every morpheme on the way is recorded, so on a match all of them are tagged, the
				// first with B- and the rest with I-.
				tmpStr += posEojMapList.get(o).get(f).split("\t")[0];
				updateInfoMap.get(o).add(f);
				if(tmpStr.equals(bratTerm)) {
					break;
				}
			}
			if(tmpStr.equals(bratTerm)) {
				int f = 0;
				for(Integer key : updateInfoMap.keySet()) {
					List<Integer> tempEojInfoList = new ArrayList<Integer>();
					tempEojInfoList = updateInfoMap.get(key);
					for(Integer listVal : tempEojInfoList) {
						String[] eojPosInfoArr = posEojMapList.get(key).get(listVal).split("\t");
						String eojTerm = eojPosInfoArr[0];
						String posTag = eojPosInfoArr[1];
						String eojNum = eojPosInfoArr[2];
						if(f==0) {
							posEojMapList.get(key).set(listVal, ipl.jamoToStringMap.get(eojTerm)+"\t"+posTag+"\t"+eojNum+"\tB-"+bratTag);
						}else {
							posEojMapList.get(key).set(listVal, ipl.jamoToStringMap.get(eojTerm)+"\t"+posTag+"\t"+eojNum+"\tI-"+bratTag);
						}
						f++;
					}
				}
				return tmpStr;
			}
			tmpStr+=" ";
		}
		// With no match, the whole remaining concatenation with a trailing space is returned, and
		// the caller's space-free comparison does not count it.
		return tmpStr;
	}

	/**
	 * brat이 어절 안에서 시작해 어절 끝 이후에 끝나는 경우: brat 단어를 이루는 형태소들을 찾아 B-/I-를 붙임
	 */
	private void stepTwoCase2(InverseEntityResultParsing ipl, Map<Integer,List<String>> posEojMapList, String bratTag,
			String bratTerm, int k) {
		List<String> tmpPosMapList = new ArrayList<String>();
		tmpPosMapList = posEojMapList.get(k);
		for(int o=0;o<tmpPosMapList.size();o++) {
			String[] eojPosInfoSp = tmpPosMapList.get(o).split("\t");
			String eojTerm = eojPosInfoSp[0];
			String posTag = eojPosInfoSp[1];
			int eojNum = Integer.parseInt(eojPosInfoSp[2]);
			String bioTag = eojPosInfoSp[3];
			if((!bioTag.contains("B-") && !bioTag.contains("I-")) && bratTerm.startsWith(eojTerm)) {
				String tmpStr = "";
				Map<Integer,List<Integer>> updateInfoMap = new HashMap<Integer,List<Integer>>();
				boolean firstCheck = false;
				// Joins morphemes contained in the term from eojeol k onward until the space-free
				// term is matched.
				for(int f=k;f<posEojMapList.keySet().size();f++) {
					List<Integer> tempList = new ArrayList<Integer>();
					updateInfoMap.put(f, tempList);
					for(int g=0;g<posEojMapList.get(f).size();g++) {
						if(bratTerm.contains(posEojMapList.get(f).get(g).split("\t")[0])) { //if brat에 형태소가 존재한다면
							if(bratTerm.startsWith(posEojMapList.get(f).get(g).split("\t")[0]))
								firstCheck=true;
							if(firstCheck) {
								tmpStr += posEojMapList.get(f).get(g).split("\t")[0] ;
								updateInfoMap.get(f).add(g);
							}
						}
						if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) { //brat과 형태소 결과가 같다면
							firstCheck=false;
							break;
						}
					}
					if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
						break;
					}
				}
				// Tags only after a full match: B- on the first collected morpheme, I- on the
				// rest, then stops at the first successful start.
				if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
					int f = 0;
					for(Integer key : updateInfoMap.keySet()) { //맵을 돌면서 term 업데이트 함
						List<Integer> tempEojInfoList = new ArrayList<Integer>();
						tempEojInfoList = updateInfoMap.get(key);
						for(Integer listVal : tempEojInfoList) {
							String[] eojPosInfoArr = posEojMapList.get(key).get(listVal).split("\t");
							String tmpEojTerm = eojPosInfoArr[0];
							String tmpPosTag = eojPosInfoArr[1];
							String tmpEojNum = eojPosInfoArr[2];
							if(f==0) { //B-를 붙이고
								posEojMapList.get(key).set(listVal, ipl.jamoToStringMap.get(tmpEojTerm)+"\t"+tmpPosTag+"\t"+tmpEojNum+"\tB-"+bratTag);
							}else { //나머지에는 I-를 붙임
								posEojMapList.get(key).set(listVal, ipl.jamoToStringMap.get(tmpEojTerm)+"\t"+tmpPosTag+"\t"+tmpEojNum+"\tI-"+bratTag);
							}
							f++;
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * brat이 어절 안쪽에 들어가는 경우: 같은 형태소에 B-를 붙이거나, brat 단어를 이루는 형태소들을 찾아 B-/I-를 붙임
	 */
	private void stepTwoCase1(InverseEntityResultParsing ipl, Map<Integer,List<String>> posEojMapList, String bratTag,
			String bratTerm, int k) {
		List<String> tmpPosMapList = new ArrayList<String>();
		tmpPosMapList = posEojMapList.get(k);
		for(int o=0;o<tmpPosMapList.size();o++) {
			String[] eojPosInfoSp = tmpPosMapList.get(o).split("\t");
			String eojTerm = eojPosInfoSp[0];
			String posTag = eojPosInfoSp[1];
			int eojNum = Integer.parseInt(eojPosInfoSp[2]);
			String bioTag = eojPosInfoSp[3];
			if(!bioTag.contains("B-") && !bioTag.contains("I-")) {
				if(bratTerm.equals(eojTerm)) {
					posEojMapList.get(k).set(o, ipl.jamoToStringMap.get(eojTerm)+"\t"+posTag+"\t"+eojNum+"\tB-"+bratTag);
					return;
				}
				if(bratTerm.startsWith(eojTerm)) {
					String tmpStr = "";
					Map<Integer,List<Integer>> updateInfoMap = new HashMap<Integer,List<Integer>>();
					boolean firstCheck = false;
					// Collection can run past eojeol k into later eojeols until the space-free
					// term is matched.
					for(int f=k;f<posEojMapList.keySet().size();f++) {
						List<Integer> tempList = new ArrayList<Integer>();
						updateInfoMap.put(f, tempList);
						for(int g=0;g<posEojMapList.get(f).size();g++) {
							if(bratTerm.contains(posEojMapList.get(f).get(g).split("\t")[0])) { //if brat에 형태소가 존재한다면
								if(bratTerm.startsWith(posEojMapList.get(f).get(g).split("\t")[0]))
									firstCheck=true;
								if(firstCheck) {
									tmpStr += posEojMapList.get(f).get(g).split("\t")[0] ;
									updateInfoMap.get(f).add(g);
								}
							}
							if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) { //brat과 형태소 결과가 같다면
								firstCheck=false;
								break;
							}
						}
						if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
							break;
						}
					}
					// A partial collection leaves the map unchanged and the scan moves on to the
					// next morpheme of eojeol k.
					if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
						int f = 0;
						for(Integer key : updateInfoMap.keySet()) { //맵을 돌면서 term 업데이트 함
							List<Integer> tempEojInfoList = new ArrayList<Integer>();
							tempEojInfoList = updateInfoMap.get(key);
							for(Integer listVal : tempEojInfoList) {
								String[] eojPosInfoArr = posEojMapList.get(key).get(listVal).split("\t");
								String tmpEojTerm = eojPosInfoArr[0];
								String tmpPosTag = eojPosInfoArr[1];
								String tmpEojNum = eojPosInfoArr[2];
								if(f==0) { //B-를 붙이고
									posEojMapList.get(key).set(listVal, ipl.jamoToStringMap.get(tmpEojTerm)+"\t"+tmpPosTag+"\t"+tmpEojNum+"\tB-"+bratTag);
								}else { //나머지에는 I-를 붙임
									posEojMapList.get(key).set(listVal, ipl.jamoToStringMap.get(tmpEojTerm)+"\t"+tmpPosTag+"\t"+tmpEojNum+"\tI-"+bratTag);
								}
								f++;
							}
						}
						return;
					}
				}
			}
		}
	}

	/**
	 * 의존성 분석 관련 부분을 파싱하기 위함
	 */
	public void parsingDependencyBrat(DependencyResultParsing dprp, String inputPath, String outputPath){
		List<String> fileDPRList = new ArrayList<String>();
		fileDPRList = fu.readToList(inputPath);
		// Without a trailing blank line the final block would never reach the conversion branch.
		if(!fileDPRList.isEmpty() && !fileDPRList.get(fileDPRList.size() - 1).isEmpty()) {
			fileDPRList.add("");	//마지막 문장도 변환되도록 빈 줄 추가
		}
		List<String> tempArcAndEntityList = new ArrayList<String>();
		String tempOriLine = "";
		
		List<String> oriLineList = new ArrayList<String>();
		
		List<String> arcResultList = new ArrayList<String>();
		int lineIdx = 0;
		for(String line:fileDPRList) {
			if(line.startsWith(";")) {
				String resultLine = line.substring(1, line.length()).trim();
				oriLineList.add(resultLine);
				tempOriLine = resultLine;
			}else if(line.equals("") || line.isEmpty()) {
				dprp.originalLine = tempOriLine;
				dprp.arcAndEntityList = tempArcAndEntityList;
				arcResultList.addAll(dprp.parsingDependencyResultToBrat());
				tempOriLine = "";
				tempArcAndEntityList.clear();
			}else {
				tempArcAndEntityList.add(line);
			}
			
		}
		fu.ListToWrite(outputPath, arcResultList);
		dprp.exceptionLineList.clear();
		dprp.clearClassParam();
	}
	/**
	 * 의존성 분석 관련 부분을 파싱하기 위함
	 */
	public void parsingDependencyBratGAB(DependencyResultParsingGAB dprp, String inputPath, String outputPath){
		List<String> fileDPRList = new ArrayList<String>();
		fileDPRList = fu.readToList(inputPath);
		if(!fileDPRList.isEmpty() && !fileDPRList.get(fileDPRList.size() - 1).isEmpty()) {
			fileDPRList.add("");	//마지막 문장도 변환되도록 빈 줄 추가
		}
		List<String> tempArcAndEntityList = new ArrayList<String>();
		String tempOriLine = "";
		String tempGABTag = "";
		
		List<String> oriLineList = new ArrayList<String>();
		
		List<String> arcResultList = new ArrayList<String>();
		
		int lineIdx = 1; //GAB를 위한 루프변수
		for(String line:fileDPRList) {
			if(line.startsWith(";")) {
				String resultLine = line.substring(1, line.length()).trim();
				oriLineList.add(resultLine);
				// Only the first tab field is the sentence text passed to the converter.
				tempOriLine = resultLine.split("\t")[0];
				
				// Takes the text after "grade:" (6 characters) in the last tab field.
				String tempGABStr = resultLine.split("\t")[resultLine.split("\t").length-1].substring(resultLine.split("\t")[resultLine.split("\t").length-1].indexOf("grade:")+6);

				// Builds entries like "1A|2B|", with the block number from lineIdx and the grade
				// in upper case.
				tempGABTag += (lineIdx+tempGABStr.toUpperCase()+"|");
			}else if(line.equals("") || line.isEmpty()) {
				dprp.originalLine = tempOriLine;
				dprp.arcAndEntityList = tempArcAndEntityList;
				arcResultList.addAll(dprp.parsingDependencyResultToBrat());
				// Incremented on every blank line, so the numbers in the grade string count blocks
				// and blank lines, not sentences.
				lineIdx+=1;
				tempOriLine = "";
				tempArcAndEntityList.clear();
				
			}else {
				tempArcAndEntityList.add(line);
			}
			
		}
		fu.ListToWrite(outputPath, arcResultList);
		// Set only after every block is converted; the trailing "|" is dropped. With no ";" line
		// the string is empty and substring(0,-1) throws.
		dprp.gabTagStr = tempGABTag.substring(0,tempGABTag.length()-1);
		dprp.exceptionLineList.clear();
		dprp.clearClassParam();
	}
	/**
	 * 의존성 분석 관련 부분을 파싱하기 위함
	 */
	public List<String> parsingBratDependency(InverseDependencyResultParsing ipl){
		// Rebuilds "eojeol\thead\ttag\tword" rows per sentence; sentence keys with no original
		// line are skipped.
		List<String> resultList = new ArrayList<String>();
		for(int i=0;i<ipl.originalLine.keySet().size();i++) {
			
			if(ipl.originalLine.get(i)!=null) {
				resultList.add("; "+ipl.originalLine.get(i)); //문장
				
				Map<String,String> termNumToDpTag = new HashMap<String,String>();
				// A term's 1-based position in the list serves as its eojeol number:
				// "position\ttag" is keyed by term id.
				for(int j=0;j<ipl.bratTermList.get(i).size();j++) 
				{
					
					String[] bratTermSp = ipl.bratTermList.get(i).get(j).split("\t");
					String termNum = bratTermSp[0].trim();
					String dpTag = bratTermSp[1];
					termNumToDpTag.put(termNum, (j+1)+"\t"+dpTag);
				}
			
				TreeMap<String,String> treeMapConvert = new TreeMap<String,String>(termNumToDpTag);
				Iterator<String> iteratorKey = treeMapConvert.keySet().iterator();
				Map<String,String> termNumToDpRelationTag = new HashMap<String,String>();
				// Relations are keyed by their 1-based order, not by a term id. The row loop looks
				// them up by eojeol number, so relation n must belong to eojeol n.
				for(int j=0;j<ipl.bratRelationList.get(i).size();j++) {
					
					String[] bratRelationSp = ipl.bratRelationList.get(i).get(j).split("\t");
					String termNum = bratRelationSp[0].trim();
					String dpTag = bratRelationSp[1];
					String arc1 = bratRelationSp[2];
					String arc2 = bratRelationSp[3];
					termNumToDpRelationTag.put(String.valueOf(j+1), dpTag+"\t"+arc1+"\t"+arc2);
				}
				Map<String,String> termNumEojNum = new HashMap<String,String>();
				Map<String,String> eojNumToTag = new HashMap<String,String>();
				TreeMap<String,String> treeMapRelationConvert = new TreeMap<String,String>(termNumToDpRelationTag);
				
				// Builds term id → position and position → tag. The map order does not affect the
				// result.
				while (iteratorKey.hasNext()) {
					String key = iteratorKey.next();
					termNumEojNum.put(key, treeMapConvert.get(key).split("\t")[0]);
					eojNumToTag.put(treeMapConvert.get(key).split("\t")[0], treeMapConvert.get(key).split("\t")[1]);
				}
				for(int j=0;j<ipl.posDependencyTag.get(i).size();j++) {
					String[] posDPTag = ipl.posDependencyTag.get(i).get(j).split("\t");
					String eojNum = posDPTag[0];
					String arc2 = posDPTag[1];
					String tag = posDPTag[2];
					String eojTerm = posDPTag[3];
					// An eojeol with no relation of its number gets head "0" and the tag of the
					// term at that position.
					if(!treeMapRelationConvert.containsKey(eojNum)) {
						arc2 = "0";
						tag = eojNumToTag.get(eojNum);
					}else {
						String[] relationInfo = treeMapRelationConvert.get(eojNum).split("\t");
						tag = relationInfo[0];
						// The relation's last field must equal a term id as stored in
						// termNumEojNum; that term's position becomes the head.
						arc2 = termNumEojNum.get(relationInfo[2]);
					}
					// Everything from the first "_T" on is removed, so "X_T2" becomes "X".
					if(tag.contains("_T")) {
						tag = tag.substring(0,tag.indexOf("_T"));
					}
					resultList.add(eojNum+"\t"+arc2+"\t"+tag+"\t"+eojTerm);
				}
				resultList.add("");
			}
		}
		return resultList;
	}
}
