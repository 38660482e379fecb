/*
 * Converts between per-sentence morpheme tagging and brat-style annotation rows, in both
 * directions, for named entities and for eojeol dependencies. The entity-to-brat methods compute
 * character offsets from the space-separated eojeols of each sentence. They then fold B-/I- tagged
 * morphemes into "T id, label, start, end, text" rows. parsingBratEntity reverses this by matching
 * brat rows against eojeol offsets and rewriting the morphemes' BIO tags in place. The dependency
 * methods either split a file into sentence blocks and hand each block to a parser object through
 * its fields, or rebuild per-eojeol dependency rows from brat terms and relations.
 */
package com.seldatix.labelproj.api;

import com.seldatix.file.FileUtil;
import com.seldatix.hangul.HangulDecoder;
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

/**
 * Holds no state besides the FileUtil; every method takes its input from the fields of the
 * parameter object and returns or writes the converted lines.
 */
public class Parsing {
	
	/**
	 * Used only by the two dependency-to-brat methods to read the input file and write the result
	 * file.
	 */
	private FileUtil fu = new FileUtil();
	
	/**
	 * Parsing Entity Brat
	 * tab을 기준으로 txt를 생성
	 * @param erpgab
	 * @return
	 */
	public List<String> parsingEntityBratGAB(EntityResultParsingGAB erpgab) {
		
		//결과문장 txt
		ArrayList<String> resultList = new ArrayList<>();
		
		//추출된 라벨 카운트
		int termIndx = 1;
		//어절 시작점 
		int startIdx = 0;
		//어절 끝 인덱스  = 시작인덱스 + 어절의 글자수 
		int endIdx = 0;
		
		//문장의 어절 라벨링 갯수 체크
		List<String> checkList = new ArrayList<>();
		
		// Sentence i pairs originalLine.get(i) with entityTagLine.get(i). Tag rows are "term pos
		// eojeolNo bio", split on single spaces, with 1-based eojeol numbers. The character
		// offsets keep running across sentences instead of restarting at zero.
		for(int i = 0; i < erpgab.originalLine.size(); i++ ) {
			int check = 1;
			
			
			// An empty token produced by two adjacent spaces still takes an eojeol number and one
			// offset position.
			String[] originalLineEojArr = erpgab.originalLine.get(i).split(" ");
			
			int eojIdx = 1;
			Map<Integer, String> eojMap = new HashMap<>();
			
			for(String eoj : originalLineEojArr) {
				
				// Each end offset is the start plus the eojeol length, and the next start skips
				// one position for the joining space. For example, "ab cd" starting at 0 gives ab
				// 0..2 and cd 3..5, and leaves startIdx at 6.
				endIdx = startIdx + eoj.length();
				String inputValue = eoj+ "\t" + startIdx + "\t" + endIdx;
				eojMap.put(eojIdx, inputValue);
				startIdx = endIdx + 1;
				
				eojIdx++;
			}
			
			List<String> tempTagList = new ArrayList<>();
			List<String> tagList = new ArrayList<>();
			tagList = erpgab.entityTagLine.get(i);
			
			String eojTerm = "";
			
			int convertEojNum = 0;
			
			// Only rows whose BIO field contains a dash (B-X, I-X) get a position. O rows are
			// skipped and leave the masked eojeol text untouched.
			for(String tag : tagList) {
				
				String[] paramArr = tag.split(" ");
				
				String term = paramArr[0];
				String morTag = paramArr[1];
				int eojNum = Integer.parseInt(paramArr[2]);
				String bioTag = paramArr[3];
				
				
				if(bioTag.contains("-")) {
					
					check++;
					
					// eojNum is used directly as the eojMap key, so it must lie between 1 and the
					// number of eojeols in this sentence.
					String[] eojInfo = eojMap.get(eojNum).split("\t");
					
					
					// The eojeol text is reloaded only when the eojeol number changes, so masking
					// done for earlier morphemes of the same eojeol carries over.
					if(eojNum != convertEojNum) {
						eojTerm = eojInfo[0];
					}
					
					
					int eojStartIdx = Integer.parseInt(eojInfo[1]);
					int eojEndIdx = Integer.parseInt(eojInfo[2]);
					
					// When the morpheme appears verbatim, its offset is the first occurrence in
					// the not-yet-masked text plus the eojeol's document offset.
					if(eojTerm.contains(term)) {
						
						int wriStartIdx = eojTerm.indexOf(term) + eojStartIdx;
						int wriEndIdx = wriStartIdx + term.length();
						
						tempTagList.add(bioTag+"\t"+wriStartIdx+"\t"+wriEndIdx+"\t"+term+"\t"+eojNum);
						
						// Masking the matched characters with ▩ makes a repeated morpheme resolve
						// to its next occurrence. For example, two 하 morphemes in "하하" at offset
						// 10 map to 10..11 and then 11..12.
						String replaceStr = "";
						
						//처리된 글자는 교체 문자(▩)로 치환...
						for(int k = 0 ; k < term.length(); k++  ) {
							replaceStr += "▩";
						}
						
						//단어가 정규식 특문 한 글자일 경우 \\를 붙여서 replaceFirst로 처리...
						if( term.equals("(") || term.equals(")") || term.equals("[") || 
								term.equals("]") || term.equals("{") || term.equals("}") ||
								term.equals("^") || term.equals("$") || term.equals(".") ||
								term.equals("*") || term.equals("+") || term.equals("?") ||
								term.equals("|") || term.equals("\\")) {
							
							// The single-character regex metacharacters are escaped by hand and
							// every other term goes through Pattern.quote. Either way,
							// replaceFirst treats the term literally.
							term = "\\" + term;
							eojTerm = eojTerm.replaceFirst(term, replaceStr);
							
							
						} else {
							eojTerm = eojTerm.replaceFirst(Pattern.quote(term), replaceStr);
						}
						
						// convertEojNum changes only after a verbatim match, so the reset check
						// compares against the last eojeol that was actually masked.
						convertEojNum = eojNum;
						
						
					} else {
						
						// When the morpheme text is not found in the eojeol, the start falls back
						// to the first occurrence of its first character and the end to start plus
						// the morpheme length. Nothing is masked in this case.
						int wriStartIdx = eojTerm.indexOf(term.charAt(0)) + eojStartIdx;
						int wriEndIdx =  wriStartIdx + term.length();
						
						tempTagList.add(bioTag+"\t"+wriStartIdx+"\t"+wriEndIdx+"\t"+term+"\t"+eojNum);
						
					}
					
				}
				
			}
			
			//문장별 라벨 태깅 갯수 체크를 위함...
			checkList.add(String.valueOf(check));
			
			List<String> tempPopTagList = new ArrayList<>();
			
			int startEojNum = -1;
			
			// Merges positioned rows into spans: a B- row opens a span, and each following I- row
			// extends the most recent one. Example: eojeol "서울시청" at 0..4 tagged 서울 B-LC and 시청
			// I-LC gives the rows 0..2 and 2..4. These fold into one span T1 LC 0..4 whose text
			// comes from decoderHangul.
			for(String tagLine : tempTagList) {
				
				String[] tagLineParam = tagLine.split("\t");
				
				int tempEojNum = Integer.parseInt(tagLineParam[4]);
				
				// The label is the text after the dash. termIndx is not reset per sentence, so T
				// ids are unique across the whole result.
				if(tagLineParam[0].startsWith("B")) {
					
					startEojNum = tempEojNum;
					
					tempPopTagList.add("T"+termIndx+"\t"+ tagLineParam[0].split("-")[1] + "\t" + 
							tagLineParam[1]+ "\t" + tagLineParam[2] + "\t" + tagLineParam[3] + 
							"\t" + tempEojNum + "\t" + (i+1));
					termIndx++;
					
					continue;
				}
				
				// Pops the span to extend, which requires every I- row to follow a B- row in the
				// same sentence; an empty list here makes remove(-1) throw.
				String popTag = tempPopTagList.remove(tempPopTagList.size()-1);
				String[] popTagArr = popTag.split("\t");
				
				int tempPopEojNum = -1;
				
				//어절번호가 두개이상인값은 맨뒤의 것 사용...
				if(popTagArr[5].contains(",")) {
					String[] split = popTagArr[5].split(",");
					tempPopEojNum = Integer.parseInt(split[split.length-1]);
				} else {
					tempPopEojNum = Integer.parseInt(popTagArr[5]);
				}
				
				String termSum = "";
				
				// Parts within the same eojeol are joined with no space through decoderHangul.
				// Parts in different eojeols are joined with one space, matching the sentence's
				// spacing.
				if(tempEojNum == tempPopEojNum) {
					
					termSum = decoderHangul(tagLineParam, popTagArr);
					
				} else {
					termSum = popTagArr[4] + " " + tagLineParam[3];
				}
				
				// The span keeps its T id, label and start offset, takes the end offset of this I-
				// row, and records "startEojeol,currentEojeol".
				tempPopTagList.add(popTagArr[0] + "\t" + popTagArr[1] + 
						"\t" + popTagArr[2] + "\t" + tagLineParam[2] + "\t" + 
						termSum + "\t" + startEojNum + "," + tempEojNum +
						"\t" + (i+1) );
				
			}
			
			//결과리스트 저장
			resultList.addAll(tempPopTagList);
			
			// This extra step leaves a gap of two between sentences, so after "ab cd" the next
			// sentence starts at 7 rather than 6.
			startIdx++;
		}
		
		//어절번호 + 문장번호 삭제 
		for(int i = 0; i < resultList.size(); i++) {
			// Cuts every row back to the five brat fields: T id, label, start, end, text, for
			// example "T1\tLC\t0\t4\t서울시청". The eojeol and sentence numbers are only needed during
			// merging.
			String[] tmpSP = resultList.get(i).split("\t");
			String str = tmpSP[0] + "\t" + tmpSP[1] + "\t" + tmpSP[2] + "\t" + tmpSP[3] + "\t" + tmpSP[4];
			resultList.set(i, str);
		}
		
		int i = 1;
		for(String str : checkList) {
			i++;
		}
		
		return resultList;
		
		
		
	}
	
	/**
	 * Parsing Entity Brat
	 * tab을 기준으로 txt를 생성
	 * @param erp
	 * @return
	 */
	public List<String> parsingEntityBrat(EntityResultParsing erp) {
		
		//결과문장 txt
		ArrayList<String> resultList = new ArrayList<>();
		
		//추출된 라벨 카운트
		int termIndx = 1;
		//어절 시작점 
		int startIdx = 0;
		//어절 끝 인덱스  = 시작인덱스 + 어절의 글자수 
		int endIdx = 0;
		
		//문장의 어절 라벨링 갯수 체크
		List<String> checkList = new ArrayList<>();
		
		// Performs the same steps as parsingEntityBratGAB, reading originalLine and entityTagLine
		// from an EntityResultParsing. Offsets again run across sentences.
		for(int i = 0; i < erp.originalLine.size(); i++ ) {
			int check = 1;
			
			
			String[] originalLineEojArr = erp.originalLine.get(i).split(" ");
			
			int eojIdx = 1;
			Map<Integer, String> eojMap = new HashMap<>();
			
			for(String eoj : originalLineEojArr) {
				
				endIdx = startIdx + eoj.length();
				String inputValue = eoj+ "\t" + startIdx + "\t" + endIdx;
				eojMap.put(eojIdx, inputValue);
				// Each next start skips the joining space, as in the GAB variant.
				startIdx = endIdx + 1;
				
				eojIdx++;
			}
			
			List<String> tempTagList = new ArrayList<>();
			List<String> tagList = new ArrayList<>();
			tagList = erp.entityTagLine.get(i);
			
			String eojTerm = "";
			
			int convertEojNum = 0;
			
			for(String tag : tagList) {
				
				String[] paramArr = tag.split(" ");
				
				String term = paramArr[0];
				String morTag = paramArr[1];
				int eojNum = Integer.parseInt(paramArr[2]);
				String bioTag = paramArr[3];
				
				
				// Only B-/I- rows are positioned; the others are ignored.
				if(bioTag.contains("-")) {
					
					check++;
					
					String[] eojInfo = eojMap.get(eojNum).split("\t");
					
					
					if(eojNum != convertEojNum) {
						eojTerm = eojInfo[0];
					}
					
					
					int eojStartIdx = Integer.parseInt(eojInfo[1]);
					int eojEndIdx = Integer.parseInt(eojInfo[2]);
					
					if(eojTerm.contains(term)) {
						
						int wriStartIdx = eojTerm.indexOf(term) + eojStartIdx;
						int wriEndIdx = wriStartIdx + term.length();
						
						tempTagList.add(bioTag+"\t"+wriStartIdx+"\t"+wriEndIdx+"\t"+term+"\t"+eojNum);
						
						String replaceStr = "";
						
						//처리된 글자는 교체 문자(▩)로 치환...
						for(int k = 0 ; k < term.length(); k++  ) {
							replaceStr += "▩";
						}
						
						//단어가 정규식 특문 한 글자일 경우 \\를 붙여서 replaceFirst로 처리...
						if( term.equals("(") || term.equals(")") || term.equals("[") || 
								term.equals("]") || term.equals("{") || term.equals("}") ||
								term.equals("^") || term.equals("$") || term.equals(".") ||
								term.equals("*") || term.equals("+") || term.equals("?") ||
								term.equals("|") || term.equals("\\")) {
							
							term = "\\" + term;
							eojTerm = eojTerm.replaceFirst(term, replaceStr);
							
							
						} else {
							// Pattern.quote makes replaceFirst mask the literal term on its first
							// occurrence only.
							eojTerm = eojTerm.replaceFirst(Pattern.quote(term), replaceStr);
						}
						
						convertEojNum = eojNum;
						
						
					} else {
						
						int wriStartIdx = eojTerm.indexOf(term.charAt(0)) + eojStartIdx;
						int wriEndIdx =  wriStartIdx + term.length();
						
						tempTagList.add(bioTag+"\t"+wriStartIdx+"\t"+wriEndIdx+"\t"+term+"\t"+eojNum);
						
					}
					
				}
				
			}
			
			//문장별 라벨 태깅 갯수 체크를 위함...
			checkList.add(String.valueOf(check));
			
			List<String> tempPopTagList = new ArrayList<>();
			
			int startEojNum = -1;
			
			for(String tagLine : tempTagList) {
				
				String[] tagLineParam = tagLine.split("\t");
				
				int tempEojNum = Integer.parseInt(tagLineParam[4]);
				
				// A B- row opens a new span with a document-wide T id. Later I- rows pop and
				// extend it.
				if(tagLineParam[0].startsWith("B")) {
					
					startEojNum = tempEojNum;
					
					tempPopTagList.add("T"+termIndx+"\t"+ tagLineParam[0].split("-")[1] + "\t" + 
							tagLineParam[1]+ "\t" + tagLineParam[2] + "\t" + tagLineParam[3] + 
							"\t" + tempEojNum + "\t" + (i+1));
					termIndx++;
					
					continue;
				}
				
				String popTag = tempPopTagList.remove(tempPopTagList.size()-1);
				String[] popTagArr = popTag.split("\t");
				
				int tempPopEojNum = -1;
				
				//어절번호가 두개이상인값은 맨뒤의 것 사용...
				if(popTagArr[5].contains(",")) {
					String[] split = popTagArr[5].split(",");
					tempPopEojNum = Integer.parseInt(split[split.length-1]);
				} else {
					tempPopEojNum = Integer.parseInt(popTagArr[5]);
				}
				
				String termSum = "";
				
				if(tempEojNum == tempPopEojNum) {
					
					// Morphemes that meet inside one eojeol are merged by decoderHangul.
					termSum = decoderHangul(tagLineParam, popTagArr);
					
				} else {
					termSum = popTagArr[4] + " " + tagLineParam[3];
				}
				
				tempPopTagList.add(popTagArr[0] + "\t" + popTagArr[1] + 
						"\t" + popTagArr[2] + "\t" + tagLineParam[2] + "\t" + 
						termSum + "\t" + startEojNum + "," + tempEojNum +
						"\t" + (i+1) );
				
			}
			
			//결과리스트 저장
			resultList.addAll(tempPopTagList);
			
			// Gives the same two-position gap between sentences as the GAB variant.
			startIdx++;
		}
		
		//어절번호 + 문장번호 삭제 
		for(int i = 0; i < resultList.size(); i++) {
			String[] tmpSP = resultList.get(i).split("\t");
			String str = tmpSP[0] + "\t" + tmpSP[1] + "\t" + tmpSP[2] + "\t" + tmpSP[3] + "\t" + tmpSP[4];
			resultList.set(i, str);
		}
		
		int i = 1;
		for(String str : checkList) {
			i++;
		}
		
		return resultList;
		
		
		
	}

	//같은 어절의 앞 형태소 끝음절에 뒤 형태소의 자음(받침)을 합쳐서 단어를 만듦
	private String decoderHangul(String[] tagLineParam, String[] popTagArr) {
		
		// front is the span text built so far, and its last syllable may absorb a consonant that
		// begins the next morpheme.
		String front = popTagArr[4];
		char last = front.charAt(front.length()-1);
		
		char[] jamo = null;
		
		//숫자/영문은 자모 분리 대상에서 제외
		String checkStr = String.valueOf(last);
		
		// The last syllable is decomposed only if it is neither a lone jamo nor a digit or Latin
		// letter. The decomposition is kept only if its final-consonant slot is blank.
		if(!HangulDecoder.isHangulJamo(last) && !checkStr.matches("[0-9a-zA-Z]+")) {
			
			char[] tmpJamo = HangulDecoder.getJamo(last);
			//한글형태가 아니고(자모따리) 마지막글자가 받침이 없으면 다음칸 공백임...
			if(tmpJamo[HangulDecoder.JAMO_FIANL_CONSONANT] == ' ') {
				jamo = tmpJamo;
			}
		}
		
		
		String end = tagLineParam[3];
		char first = end.charAt(0);
		
		char conv = ' ';
		
		// Merging happens only when the next morpheme starts with a consonant jamo in ㄱ..ㅎ and the
		// front syllable had an open final slot. For example, front "가" and next "ㄴ다" compose 간
		// and give "간다".
		if(String.valueOf(first).matches("[ㄱ-ㅎ]+") && jamo != null ) {
			jamo[HangulDecoder.JAMO_FIANL_CONSONANT] = first;
			conv = HangulDecoder.toHangul(jamo);
		}
		
		String termSum;
		
		// A blank or NUL composition result counts as a failure and falls through to plain
		// concatenation.
		if(jamo != null && conv != ' ' && conv != '\0') {
			
			//앞 글자가 한글자 이상이면 끝음절을 대체하고 아니면 결과글자는 jamo밖에 없는 케이스...
			if(front.length() > 1) {
				// The composed syllable replaces only the last character of front; when front is
				// one character, the result starts with the composed syllable alone.
				termSum = front.substring(0, front.length()-1) + HangulDecoder.toHangul(jamo);
			} else {
				termSum = String.valueOf(HangulDecoder.toHangul(jamo));
			}
			
			//뒷글자가 1글자 이상이면 나머지를 붙임
			if(end.length() > 1) {
				termSum += end.substring(1);
			}
			
		} else {
			// Without a merge, the two parts are concatenated with no space, because both lie in
			// the same eojeol.
			termSum = popTagArr[4] + tagLineParam[3];
		}
		
		return termSum;
	}
	
	
	/**
	 * Parsing Brat to Entity
	 * 
	 * 1. 원문장 형태소와 전체 매칭 
	 * 2. 단어 하나일때 확인 -> 전체적으로 (같은 어절번호가 다른문장에 있을수도 있음....)
	 * 3. 합쳤을때만 일치 -> 전체적으로
	 * 
	 * @param ipl
	 * @return
	 */
	public List<String> parsingBratEntity(InverseEntityResultParsing ipl) {
		
		ArrayList<String> resultList = new ArrayList<>();
		
		List<String> checkList = new ArrayList<>();
		
		// Sentences are read by index from 0 up to the number of posEntityTag keys. resultBratTag,
		// idxSenMap and originalLine must therefore answer get(i) for each of those indexes.
		for(int i = 0; i < ipl.posEntityTag.keySet().size(); i++) {
			
			Map<Integer, List<String>> posEojMapList = new HashMap<>();
			List<String> resultBratList = new ArrayList<>();
			List<String> eojNumPointList = new ArrayList<>();
			
			// Maps the eojeol index to morpheme rows "term\tpos\teojeolNo\tbio". The step helpers
			// overwrite these rows in place, and the output loop below reads their edits.
			posEojMapList = ipl.posEntityTag.get(i);
			resultBratList = ipl.resultBratTag.get(i);
			// Holds one "start,end" entry per eojeol, under the same index as the posEojMapList
			// keys.
			eojNumPointList = ipl.idxSenMap.get(i);
			
			boolean runStepTwo = false;
			
			int bratConvertSize = 0;
			
			for(int j = 0; j < resultBratList.size(); j++) {
				
				// Each brat row is "Tn\tlabel\tstart\tend\ttext", with offsets in the same
				// document-wide scale as eojNumPointList.
				String[] resultBratSp = resultBratList.get(j).split("\t");
				
				String termNum = resultBratSp[0];
				String bratTag = resultBratSp[1];
				int bratStartPoint = Integer.parseInt(resultBratSp[2]);
				int bratEndPoint = Integer.parseInt(resultBratSp[3]);
				String bratTerm = resultBratSp[4];
				
				// Step one looks only at the eojeol whose start equals the brat start. The break
				// at the end of the body means only the first such eojeol is handled.
				for(int k = 0; k < eojNumPointList.size(); k++ ) {
					
					String[] eojNumpointSp = eojNumPointList.get(k).split(",");
					
					int eojStartPoint = Integer.parseInt(eojNumpointSp[0]);
					int eojEndPoint = Integer.parseInt(eojNumpointSp[1]);
					
					if(bratStartPoint != eojStartPoint) {
						continue;
					}
					
					// The brat text runs past this eojeol. It counts as converted when the rebuilt
					// morpheme text equals the brat text once all spaces are removed.
					if(bratEndPoint > eojEndPoint) {
						
						String tmpStr = stepOneCase1(ipl, posEojMapList, bratTag, bratTerm, k);
						
						if(bratTerm.replaceAll(" ", "").equals(tmpStr.replaceAll(" ", ""))) {
							bratConvertSize++;
						}
						
					}
					
					
					// The brat text starts with this eojeol but ends inside it, so only some of
					// its morphemes are tagged.
					if(bratEndPoint < eojEndPoint) {
						
						bratConvertSize = stepOneCase2(ipl, posEojMapList, bratConvertSize, bratTag, bratTerm, k);
						
					}
					
					
					// The brat text covers the eojeol exactly. The returned term, possibly
					// suffixed with "&&", replaces bratTerm for the step-two checks below.
					if(bratEndPoint == eojEndPoint) {
						
						bratTerm = stepOneCase3(ipl, posEojMapList, bratTag, bratTerm, k);
						
					}
					
					break;
				}
				
				// Once the converted count reaches the number of brat rows, the remaining rows of
				// the sentence are skipped. Only cases 1 and 2 raise the count.
				if(bratConvertSize == resultBratList.size()) {
					break;
				}
				
				//단어하나로는 안될때 체크
				for(int k = 0; k < eojNumPointList.size(); k++ ) {
					
					String[] eojNumpointSp = eojNumPointList.get(k).split(",");
					
					int eojStartPoint = Integer.parseInt(eojNumpointSp[0]);
					int eojEndPoint = Integer.parseInt(eojNumpointSp[1]);
					
					// Step two handles brat rows that start after an eojeol's start. Case 1 is a
					// row ending inside that eojeol; case 2 is a row starting inside it and
					// reaching or passing its end. This runs for every remaining brat row,
					// including rows that step one already placed.
					if(bratStartPoint > eojStartPoint) {
						
						if(bratEndPoint < eojEndPoint) {
							
							stepTwoCase1(ipl, posEojMapList, bratTag, bratTerm, k);
							
							
						}
					} else {
						continue;
					}
					
					
					if(bratStartPoint > eojStartPoint) {
						
						if(bratEndPoint >= eojEndPoint && bratStartPoint < eojEndPoint) {
							
							stepTwoCase2(ipl, posEojMapList, bratTag, bratTerm, k);
						}
						
					} else {
						continue;
					}
					
				}
			}
			
			int check = 1;
			
			// Each output block is ";" plus the original sentence, then one line "term pos
			// eojeolNo bio" per morpheme, then a blank line.
			resultList.add(";"+ipl.originalLine.get(i));
			
			// Reads posEojMapList by keys 0..size-1, so eojeol indexes must be consecutive from 0.
			for(int k = 0; k < posEojMapList.keySet().size(); k++) {
				
				for(int o = 0; o < posEojMapList.get(k).size(); o++) {
					String str = posEojMapList.get(k).get(o);
					
					String[] posStr = str.split("\t");
					
					String posTerm = posStr[0];
					String posTag = posStr[1];
					String eojNum = posStr[2];
					String bioTag = posStr[3];
					
					// Terms found in jamoToStringMap are written in their mapped form; all other
					// terms are written as stored.
					if(ipl.jamoToStringMap.containsKey(posTerm)) {
						resultList.add(ipl.jamoToStringMap.get(posTerm)+" "+posTag+ " "+eojNum+" "+bioTag);
					} else {
						resultList.add(posTerm+" "+posTag+ " "+eojNum+" "+bioTag);
					}
					
					
					if(str.contains("B-") || str.contains("I-")) {
						check++;
					}
				}
				
			}
			
			checkList.add(String.valueOf(check));
			
			resultList.add("");
		}
		
		return resultList;
	}
	
	//stepOne에서 case3만 처리 따로...
	private String stepOneCase3(InverseEntityResultParsing ipl, Map<Integer, List<String>> posEojMapList,
			String bratTag, String bratTerm, int k) {
		
		List<String> tmpPosMapList = new ArrayList<>();
		
		tmpPosMapList = posEojMapList.get(k);
		
		// Relabels every morpheme of eojeol k. A morpheme whose text begins the brat term gets B-
		// and the rest get I-. Each stored term is replaced by its jamoToStringMap value.
		for(int o = 0 ; o < tmpPosMapList.size(); o++) {
			
			String[] eojPosInfoSp = tmpPosMapList.get(o).split("\t");
			
			String eojTerm = eojPosInfoSp[0];
			String posTag = eojPosInfoSp[1];
			int eojNum = Integer.parseInt(eojPosInfoSp[2]);
			String bioTag = eojPosInfoSp[3];
			
			if(bratTerm.indexOf(eojTerm) == 0) {
				posEojMapList.get(k).set(o, (ipl.jamoToStringMap.get(eojTerm)+"\t"+posTag+"\t"+eojNum+"\tB-"+bratTag));
				// "&&" is appended after a B- assignment, and the caller keeps this altered term.
				bratTerm += "&&";
			} else {
				posEojMapList.get(k).set(o, (ipl.jamoToStringMap.get(eojTerm)+"\t"+posTag+"\t"+eojNum+"\tI-"+bratTag));
			}
			
			
		}
		
		return bratTerm;
		
	}
	
	//stepOne에서 case2만 처리 따로...
	private int stepOneCase2(InverseEntityResultParsing ipl, Map<Integer, List<String>> posEojMapList, int bratConvertSize, String bratTag,
			String bratTerm, int k) {
		
		List<String> tmpPosMapList = new ArrayList<>();
		
		tmpPosMapList = posEojMapList.get(k);
		
		//같은 어절에서 태깅 
		for(int o = 0 ; o < tmpPosMapList.size(); o++) {
			
			String[] eojPosInfoSp = tmpPosMapList.get(o).split("\t");
			
			String eojTerm = eojPosInfoSp[0];
			String posTag = eojPosInfoSp[1];
			int eojNum = Integer.parseInt(eojPosInfoSp[2]);
			String bioTag = eojPosInfoSp[3];
			
			// A morpheme equal to the whole brat text is tagged B- on its own and counted as one
			// conversion.
			if(bratTerm.equals(eojTerm)) {
				posEojMapList.get(k).set(o, (ipl.jamoToStringMap.get(eojTerm)+"\t"+posTag+"\t"+eojNum+"\tB-"+bratTag));
				bratConvertSize++;
			}
		}
		
		//여러 어절에 걸쳐 태깅
		for(int o = 0 ; o < tmpPosMapList.size(); o++) {
			
			String[] eojPosInfoSp = tmpPosMapList.get(o).split("\t");
			
			String eojTerm = eojPosInfoSp[0];
			String posTag = eojPosInfoSp[1];
			int eojNum = Integer.parseInt(eojPosInfoSp[2]);
			String bioTag = eojPosInfoSp[3];
			
			// Handles a brat text built from several morphemes. Example: eojeol "서울시청에서" with 서울,
			// 시청, 에서 and brat "서울시청". 서울 starts the text, then 시청 completes "서울시청", so 서울 gets B-
			// and 시청 gets I-.
			if(bratTerm.startsWith(eojTerm)) {
				String tmpStr = "";
				
				Map<Integer, List<Integer>> updateInfoMap = new HashMap<>();
				
				boolean firstCheck = false;
				
				// Scans from eojeol k to the last eojeol. Once a morpheme that begins the brat
				// text is seen (firstCheck), each morpheme contained in the text is appended and
				// its position recorded.
				for(int f = k; f < posEojMapList.keySet().size(); f++ ) {
					
					List<Integer> tempList = new ArrayList<>();
					updateInfoMap.put(f, tempList);
					
					for(int g = 0; g < posEojMapList.get(f).size(); g++) {
						
						if(bratTerm.contains(posEojMapList.get(f).get(g).split("\t")[0])) {
							
							if(bratTerm.startsWith(posEojMapList.get(f).get(g).split("\t")[0])) {
								firstCheck = true;
							}
							
							if(firstCheck) {
								tmpStr += posEojMapList.get(f).get(g).split("\t")[0];
								updateInfoMap.get(f).add(g);
							}
						}
						
						// The comparison ignores spaces in the brat text because the rebuilt
						// string joins morphemes without them.
						if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
							firstCheck = false;
							break;
						}
						
					}
					
					if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
						break;
					}
					
				}
				
				// On a full match, the first recorded position visited gets B- and all later ones
				// get I-. Positions recorded before the first prefix morpheme was seen are never
				// added.
				if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
					
					Iterator<Integer> iterator = updateInfoMap.keySet().iterator();
					
					int f = 0;
					
					while(iterator.hasNext()) {
						
						Integer key = iterator.next();
						
						List<Integer> tempEojInfoList = new ArrayList<>();
						tempEojInfoList = updateInfoMap.get(key);
						
						for(Integer listVal : tempEojInfoList) {
							
							String[] eojPosInfoArr = posEojMapList.get(key).get(listVal).split("\t");
							
							String tmpEojTerm = eojPosInfoArr[0];
							String tmpPosTag  = eojPosInfoArr[1];
							String tmpEojNum = eojPosInfoArr[2]; 
							
							if(f == 0) {
								posEojMapList.get(key).set(listVal,  ipl.jamoToStringMap.get(tmpEojTerm)+"\t"+tmpPosTag+"\t"+tmpEojNum+"\tB-"+bratTag);
							} else {
								posEojMapList.get(key).set(listVal, ipl.jamoToStringMap.get(tmpEojTerm)+"\t"+tmpPosTag+"\t"+tmpEojNum+"\tI-"+bratTag);
							}
							
							f++;
							
						}
						
					}
					
					
					// Stops after the first prefix morpheme that leads to a full match, so a later
					// candidate in the same eojeol is not tried.
					break;
					
				}

			}
			
		}
		// Returns the count raised by the exact-match loop only; the multi-morpheme path tags rows
		// without counting.
		return bratConvertSize;
	}
	
	//stepOne에서 case1만 처리 따로...
	private String stepOneCase1(InverseEntityResultParsing ipl, Map<Integer, List<String>> posEojMapList, String bratTag, String bratTerm,
			int k) {
		
		// Accumulates morpheme texts from eojeol k onward and puts one space between eojeols.
		String tmpStr = "";
		
		Map<Integer, List<Integer>> updateInfoMap = new HashMap<>();
		
		// Example: brat "서울 시청" over eojeols "서울" and "시청". The text after eojeol k is "서울 " and
		// then becomes "서울 시청" inside the next eojeol, which matches, so both morphemes are
		// tagged.
		for(int o = k; o < posEojMapList.keySet().size();  o++) {
			
			List<Integer> tempList = new ArrayList<>();
			updateInfoMap.put(o, tempList);
			
			for(int f = 0; f < posEojMapList.get(o).size(); f++) {
				
				tmpStr += posEojMapList.get(o).get(f).split("\t")[0];
				updateInfoMap.get(o).add(f);
				
				
				// This exact comparison includes spaces, so a match needs the brat text's spaces
				// to fall on eojeol boundaries. Ignoring spaces is left to the caller.
				if(tmpStr.equals(bratTerm)) {
					break;
				}
				
			}
			
			// Every morpheme appended so far is relabelled, the first visited getting B- and the
			// rest I-, with terms mapped through jamoToStringMap.
			if(tmpStr.equals(bratTerm)) {
				
				Iterator<Integer> iterator = updateInfoMap.keySet().iterator();
				
				int f = 0;
				
				while(iterator.hasNext()) {
					
					Integer key = iterator.next();
					
					List<Integer> tempEojInfoList = new ArrayList<>();
					tempEojInfoList = updateInfoMap.get(key);
					
					for(Integer listVal : tempEojInfoList) {
						
						String[] eojPosInfoArr = posEojMapList.get(key).get(listVal).split("\t");
						
						String eojTerm = eojPosInfoArr[0];
						String posTag  = eojPosInfoArr[1];
						String eojNum = eojPosInfoArr[2]; 
						
						
						if(f == 0) {
							posEojMapList.get(key).set(listVal,  ipl.jamoToStringMap.get(eojTerm)+"\t"+posTag+"\t"+eojNum+"\tB-"+bratTag);
						} else {
							posEojMapList.get(key).set(listVal, ipl.jamoToStringMap.get(eojTerm)+"\t"+posTag+"\t"+eojNum+"\tI-"+bratTag);
						}
						
						f++;
						
					}
					
				}
				
				break;
			}
			
			// The space is added only after a whole eojeol was appended without a match.
			tmpStr += " ";
			
		}
		// Returns the accumulated text: the matching text on success, otherwise everything from
		// eojeol k to the end with trailing spaces, which the caller's comparison rejects.
		return tmpStr;
	}
	
	//2step(단어가 하나일때 안되는 애들) Case2 처리 따로...
	private void stepTwoCase2(InverseEntityResultParsing ipl, Map<Integer, List<String>> posEojMapList,
			String bratTag, String bratTerm, int k) {
		List<String> tmpPosMapList = new ArrayList<>();
		
		tmpPosMapList = posEojMapList.get(k);
		
		// Works like the multi-morpheme path of stepOneCase2 but starts from untagged morphemes of
		// eojeol k, because the brat text begins inside that eojeol.
		for(int o = 0 ; o < tmpPosMapList.size(); o++) {
			
			String[] eojPosInfoSp = tmpPosMapList.get(o).split("\t");
			
			String eojTerm = eojPosInfoSp[0];
			String posTag = eojPosInfoSp[1];
			int eojNum = Integer.parseInt(eojPosInfoSp[2]);
			String bioTag = eojPosInfoSp[3];
			
			//B-나 I-가 이미 붙은 태그는 건너뜀
			if(bioTag.contains("B-") || bioTag.contains("I-")) {
				continue;
			}
			
			//여러 어절에 걸쳐 태깅
			if(bratTerm.startsWith(eojTerm)) {
				String tmpStr = "";
				
				Map<Integer, List<Integer>> updateInfoMap = new HashMap<>();
				
				boolean firstCheck = false;
				
				for(int f = k; f < posEojMapList.keySet().size(); f++ ) {
					
					List<Integer> tempList = new ArrayList<>();
					updateInfoMap.put(f, tempList);
					
					for(int g = 0; g < posEojMapList.get(f).size(); g++) {
						
						if(bratTerm.contains(posEojMapList.get(f).get(g).split("\t")[0])) {
							
							//첫 단어로 시작하면 temp str 추가...
							if(bratTerm.startsWith(posEojMapList.get(f).get(g).split("\t")[0])) {
								firstCheck = true;
							}
							
							if(firstCheck) {
								tmpStr += posEojMapList.get(f).get(g).split("\t")[0];
								updateInfoMap.get(f).add(g);
							}
						}
						
						if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
							firstCheck = false;
							break;
						}
						
					}
					
					if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
						break;
					}
					
				}
				
				// On a full match, the first recorded position visited gets B- and later ones get
				// I-, then the search in eojeol k ends.
				if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
					
					Iterator<Integer> iterator = updateInfoMap.keySet().iterator();
					
					int f = 0;
					
					while(iterator.hasNext()) {
						
						Integer key = iterator.next();
						
						List<Integer> tempEojInfoList = new ArrayList<>();
						tempEojInfoList = updateInfoMap.get(key);
						
						for(Integer listVal : tempEojInfoList) {
							
							String[] eojPosInfoArr = posEojMapList.get(key).get(listVal).split("\t");
							
							String tmpEojTerm = eojPosInfoArr[0];
							String tmpPosTag  = eojPosInfoArr[1];
							String tmpEojNum = eojPosInfoArr[2]; 
							
							if(f == 0) {
								posEojMapList.get(key).set(listVal,  ipl.jamoToStringMap.get(tmpEojTerm)+"\t"+tmpPosTag+"\t"+tmpEojNum+"\tB-"+bratTag);
							} else {
								posEojMapList.get(key).set(listVal, ipl.jamoToStringMap.get(tmpEojTerm)+"\t"+tmpPosTag+"\t"+tmpEojNum+"\tI-"+bratTag);
							}
							
							f++;
							
						}
						
					}
					
					
					break;
					
				}
				
				
				

			}
			
		}
		
	}
	
	//2step(단어가 하나일때 안되는 애들) Case1 처리 따로...
	private void stepTwoCase1(InverseEntityResultParsing ipl, Map<Integer, List<String>> posEojMapList, String bratTag, String bratTerm,
			int k) {
		
		List<String> tmpPosMapList = new ArrayList<>();
		
		tmpPosMapList = posEojMapList.get(k);
		
		// Handles a brat text lying inside eojeol k, starting after its first character. Morphemes
		// that already carry a B- or I- tag are left alone.
		for(int o = 0 ; o < tmpPosMapList.size(); o++) {
			
			String[] eojPosInfoSp = tmpPosMapList.get(o).split("\t");
			
			String eojTerm = eojPosInfoSp[0];
			String posTag = eojPosInfoSp[1];
			int eojNum = Integer.parseInt(eojPosInfoSp[2]);
			String bioTag = eojPosInfoSp[3];
			
			//B-나 I-가 이미 붙은 태그는 건너뜀
			if(bioTag.contains("B-") || bioTag.contains("I-")) {
				continue;
			}
			
			//어절통채로 태깅이 가능할 때
			if(bratTerm.equals(eojTerm)) {
				posEojMapList.get(k).set(o, (ipl.jamoToStringMap.get(eojTerm)+"\t"+posTag+"\t"+eojNum+"\tB-"+bratTag));
				break;
			}
			
			//여러 어절에 걸쳐 태깅
			if(bratTerm.startsWith(eojTerm)) {
				String tmpStr = "";
				
				Map<Integer, List<Integer>> updateInfoMap = new HashMap<>();
				
				boolean firstCheck = false;
				
				for(int f = k; f < posEojMapList.keySet().size(); f++ ) {
					
					List<Integer> tempList = new ArrayList<>();
					updateInfoMap.put(f, tempList);
					
					for(int g = 0; g < posEojMapList.get(f).size(); g++) {
						
						if(bratTerm.contains(posEojMapList.get(f).get(g).split("\t")[0])) {
							
							//첫 단어로 시작하면 temp str 추가...
							if(bratTerm.startsWith(posEojMapList.get(f).get(g).split("\t")[0])) {
								firstCheck = true;
							}
							
							if(firstCheck) {
								tmpStr += posEojMapList.get(f).get(g).split("\t")[0];
								updateInfoMap.get(f).add(g);
							}
						}
						
						if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
							firstCheck = false;
							break;
						}
						
					}
					
					if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
						break;
					}
					
				}
				
				if(tmpStr.equals(bratTerm.replaceAll(" ", ""))) {
					
					Iterator<Integer> iterator = updateInfoMap.keySet().iterator();
					
					int f = 0;
					
					while(iterator.hasNext()) {
						
						Integer key = iterator.next();
						
						List<Integer> tempEojInfoList = new ArrayList<>();
						tempEojInfoList = updateInfoMap.get(key);
						
						for(Integer listVal : tempEojInfoList) {
							
							String[] eojPosInfoArr = posEojMapList.get(key).get(listVal).split("\t");
							
							String tmpEojTerm = eojPosInfoArr[0];
							String tmpPosTag  = eojPosInfoArr[1];
							String tmpEojNum = eojPosInfoArr[2]; 
							
							
							if(f == 0) {
								posEojMapList.get(key).set(listVal,  ipl.jamoToStringMap.get(tmpEojTerm)+"\t"+tmpPosTag+"\t"+tmpEojNum+"\tB-"+bratTag);
							} else {
								posEojMapList.get(key).set(listVal, ipl.jamoToStringMap.get(tmpEojTerm)+"\t"+tmpPosTag+"\t"+tmpEojNum+"\tI-"+bratTag);
							}
							
							f++;
							
						}
						
					}
					
					
					break;
					
				}
				
				
				
				
			}
			
		}
		
	}

	
	/**
	 * Parsing eojeol dependency to brat
	 * 
	 * @param dprp
	 * @param inputPath
	 * @param outputPath
	 */
	public void parsingDependencyBrat(
			DependencyResultParsing dprp, String inputPath, String outputPath) {
		
		List<String> fileDPRList = new ArrayList<>();
		fileDPRList = this.fu.readToList(inputPath);
		// The extra blank line makes the final sentence block reach the flush branch even when the
		// file does not end with a blank line.
		if(!fileDPRList.isEmpty() && !fileDPRList.get(fileDPRList.size() - 1).isEmpty()) {
			fileDPRList.add("");	//마지막 문장도 변환되도록 빈 줄 추가
		}
		
		//파싱에 사용하는 arc와 어휘 리스트
		List<String> tempArcAndEntityList = new ArrayList<>();
		
		String tempOriLine = "";
		
		List<String> oriLineList = new ArrayList<>();
		List<String> arcResultList = new ArrayList<>();
		
		int lineIdx = 0;
		
		// The file is a sequence of blocks: a ";" line holding the original sentence, arc/entity
		// lines, then a blank line that triggers parsing of the block.
		for(String line : fileDPRList) {
			
			//원본 문장 입력
			if(line.startsWith(";")) {
				
				// Drops the leading ";" and trims the surrounding whitespace before storing the
				// sentence.
				String resultLine = line.substring(1, line.length()).trim();
				oriLineList.add(resultLine);
				tempOriLine = resultLine;
				continue;
			} 
			
			//빈 문자열일때
			if(line.equals("") || line.isEmpty()) {
				
				//파라미터객체에 셋팅
				dprp.originalLine = tempOriLine;
				// The parser receives the same list object that is cleared below. It therefore has
				// to consume the lines during parsingDependencyResultToBrat, since the list is
				// emptied afterwards.
				dprp.arcAndEntityList = tempArcAndEntityList;
				//파싱 메소드 실행
				arcResultList.addAll(dprp.parsingDependencyResultToBrat());
				
				//참조 벗어난 변수들 초기화 - 다음 줄을위해
				tempOriLine = "";
				// The list is cleared rather than replaced. Consecutive blank lines therefore call
				// the parser with an empty sentence and an empty list.
				tempArcAndEntityList.clear();
				
				continue;
			}
			
			// Every other line is collected unchanged for the current block.
			tempArcAndEntityList.add(line);
			
		}
		
		// All blocks' brat lines are written in one call, after the whole file has been processed.
		this.fu.ListToWrite(outputPath, arcResultList);
		
		// The parser's per-run state is reset only after the output has been written.
		dprp.exceptionLineList.clear();
		
		dprp.clearClassParam();
		
	}
	/**
	 *  Parsing eojeol dependency to brat
	 * - GAB : 성적
	 * @param dprp
	 * @param inputPath
	 * @param outputPath
	 */
	public void parsingDependencyBratGAB(
			DependencyResultParsingGAB dprp, String inputPath, String outputPath) {
		
		// Follows the same block flow as parsingDependencyBrat, and also collects one grade per
		// sentence.
		List<String> fileDPRList = new ArrayList<>();
		fileDPRList = fu.readToList(inputPath);
		if(!fileDPRList.isEmpty() && !fileDPRList.get(fileDPRList.size() - 1).isEmpty()) {
			fileDPRList.add("");	//마지막 문장도 변환되도록 빈 줄 추가
		}
		
		//파싱에 사용하는 arc와 어휘 리스트
		List<String> tempArcAndEntityList = new ArrayList<>();
		
		String tempOriLine = "";
		
		//GAB 태그목록
		String tempGABTag = "";
		
		List<String> oriLineList = new ArrayList<>();
		List<String> arcResultList = new ArrayList<>();
		
		//GAB 라인정보를 위해...
		int lineIdx = 1;
		
		for(String line : fileDPRList) {
			 
			//원본 문장 입력
			if(line.startsWith(";")) {
				// The ";" line here is tab-separated, so it needs extra parsing beyond dropping
				// the leading ";".
				String resultLine = line.substring(1, line.length()).trim();
				
				oriLineList.add(resultLine);
				// The parser gets only the first field as the sentence. The grade is the text
				// after "grade:" in the last field; for example, the first block's ";문장\tgrade:a"
				// adds "1A|" to tempGABTag.
				tempOriLine = resultLine.split("\t")[0];
			
				//성적정보 파싱
				String tempGABStr = resultLine.split("\t")[resultLine.split("\t").length - 1].substring(resultLine.split("\t")[resultLine.split("\t").length - 1].indexOf("grade:") + 6);
				
				//라인 등급추가(줄번호 추가해줌.) 대소문자 처리
				tempGABTag += lineIdx + tempGABStr.toUpperCase() + "|";
				continue;
			} 
			
			//빈 문자열일때
			if(line.equals("") || line.isEmpty()) {
							
				//파라미터객체에 셋팅
				dprp.originalLine = tempOriLine;
				// The block list is shared with the parser and cleared after the call, as in
				// parsingDependencyBrat.
				dprp.arcAndEntityList = tempArcAndEntityList;
				
				//파싱 메소드 실행
				arcResultList.addAll(dprp.parsingDependencyResultToBrat());
				
				//줄번호 넘겨줌...
				lineIdx++;
				
				//참조 벗어난 변수들 초기화 - 다음 줄을위해
				tempOriLine = "";
				// lineIdx advances on every blank line. Grade numbers therefore follow sentence
				// order only when each block ends with exactly one blank line.
				tempArcAndEntityList.clear();
							
				continue;
			}
			
			tempArcAndEntityList.add(line);
			
		}
		
		// The output is written before gabTagStr is stored, so the parse calls above run before
		// this file's grade string is set on dprp. The trailing "|" is cut afterwards, turning
		// "1A|2B|" into "1A|2B".
		fu.ListToWrite(outputPath, arcResultList);
		
		//마지막 구분자(|) 제거
		dprp.gabTagStr = tempGABTag.isEmpty() ? "" : tempGABTag.substring(0, tempGABTag.length()-1);
		dprp.exceptionLineList.clear();
		
		dprp.clearClassParam();
		
	}
	
	/**
	 * Parsing brat to eojeol dependency
	 * inverseDependencyResultParsing으로 넘어온 정보들을 조합해서 형태소 arc Relation을
	 * 합성하여 new dependency tag를 만드는 메소드
	 * 
	 * @param ipl
	 * @return
	 */
	public List<String> parsingBratDependency(InverseDependencyResultParsing ipl){
		
		List<String> resultList = new ArrayList<>();
		
		//라인 카운트만큼
		for(int i = 0; i < ipl.originalLine.keySet().size(); i++) {
			
			// Sentences are read by index from 0 up to the number of originalLine keys. Indexes
			// with no sentence are skipped and produce no output.
			if(ipl.originalLine.get(i) != null) {
				
				//원본 문장 insert
				resultList.add("; "+ipl.originalLine.get(i));
				
				Map<String, String> termNumToDpTag = new HashMap<>();
				
				//종속태그 설정을 위해서
				for(int j = 0; j < ipl.bratTermList.get(i).size(); j++) {
					
					// Term rows are "Tn\tlabel"; the row's position j+1 is taken as its eojeol
					// number, so term rows must appear in eojeol order.
					String[] bratTermSp = ipl.bratTermList.get(i).get(j).split("\t");
					
					//T숫자 문자열 인덱스 
					String termNum = bratTermSp[0].trim();
					String dpTag = bratTermSp[1];
					
					termNumToDpTag.put(termNum, ((j+1) + "\t" + dpTag));
					
				}
				
				//bratTerm index로 정렬하기 위함...
				TreeMap<String, String> treeMapConvert = new TreeMap<>(termNumToDpTag);
				
				//트리맵에서 key값을 가져오기위한 iterator
				Iterator<String> iteratorKey = treeMapConvert.keySet().iterator();
				
				// Relations are keyed by their 1-based position and later looked up by eojeol
				// number, so relation n is read as belonging to eojeol n.
				Map<String, String> termNumToDpRelationTag = new HashMap<>();
				
				for(int j = 0; j < ipl.bratRelationList.get(i).size(); j++) {
					
					//T숫자 문자열 인덱스 
					String[] bratRelationSp = ipl.bratRelationList.get(i).get(j).split("\t");
					
					String termNum = bratRelationSp[0].trim();
					String dpTag = bratRelationSp[1];
					String arc1 = bratRelationSp[2];
					String arc2 = bratRelationSp[3];
					
					termNumToDpRelationTag.put(String.valueOf(j+1), (dpTag + "\t" + arc1 + "\t" + arc2));
				}
				
				//TXX따라가는 str
				Map<String, String> termNumEojNum = new HashMap<>();
				
				Map<String, String> eojNumToTag = new HashMap<>();
				
				
				
				TreeMap<String, String> treeMapRelationConvert = new TreeMap<>(termNumToDpRelationTag);
				
				// Builds two lookups: term id to eojeol number, and eojeol number to term label.
				// The TreeMap's string ordering (T1, T10, T2) does not affect them because both
				// targets are hash maps.
				while( iteratorKey.hasNext() ) {
					
					String key = iteratorKey.next();
					
					
					termNumEojNum.put(key, treeMapConvert.get(key).split("\t")[0]);
					
					
					eojNumToTag.put(treeMapConvert.get(key).split("\t")[0], treeMapConvert.get(key).split("\t")[1]);
					
				}
				
				//어절단위로 dependency 태깅 결과 내놓기
				for(int j = 0; j < ipl.posDependencyTag.get(i).size(); j++) {
					
					// Morpheme rows are "eojeolNo\tarc\ttag\ttext". Example: terms T1 NP and T2 VP
					// with relation "R1\tNP_SBJ\tT1\tT2". Eojeol 1 then gets NP_SBJ with arc 2,
					// and eojeol 2, having no relation, gets VP with arc 0.
					String[] posDPTag = ipl.posDependencyTag.get(i).get(j).split("\t");
					
					//형태소단위(음절)의 어절 번호
					String eojNum = posDPTag[0];
					//형태소가 속한 어절이 참조관계에 있는 어절번호
					String arc2 = posDPTag[1];
					//해당 어절이 TXX인지  태그 알기위해 가져옴...
					String tag = posDPTag[2];
					//새로 만들어질 new dependency 태그에 형태소 부여
					String eojTerm = posDPTag[3];
					
					//treeMap에 걸려서 넘어온 태그가 없는 경우(태깅이 안된 경우)	
					if(!treeMapRelationConvert.containsKey(eojNum)) {
						//해당 참조관계는 삭제해야함 - 0 할당
						arc2 = "0";
						
						//eojNumToTag는 Map이기 때문에 형태소 순서는 망가져있을 수 있음...(키 값 입력순서 참조관계와 매핑이 안됨.우연히 순서가 지켜질 경우도 있음.)
						tag =  eojNumToTag.get(eojNum);
										
					} else {
						
						//bratRelationMap(treeMapRelationConvert)에 걸려서 넘어온 태그가 있는 경우
						//new arc2(종속관계)에 태그가 부여되어야함. 종속관계의 태그를 가져와야함.
						
						String[] relationInfo = treeMapRelationConvert.get(eojNum).split("\t");
						
						//#1.DP관계 태그
						tag =  relationInfo[0];
						
						//TXX에 해당하는 termNumEojNum(어절번호)을 뽑아야함.
						arc2 = termNumEojNum.get(relationInfo[2]);
						
					}
					
					//태그 뒤에 붙은 _T 이후 제거
					if(tag.contains("_T")) {
						// Everything from the first "_T" on is dropped, so "NP_SBJ_T3" becomes
						// "NP_SBJ".
						tag = tag.substring(0, tag.indexOf("_T"));
					}
					
					//어절번호, arc2, DP관계 태그, 형태소	
					resultList.add(eojNum+"\t"+arc2+"\t"+tag+"\t"+eojTerm);
					
				}
				
				//한문장 파싱 끝나면 엔터 주입       
		        resultList.add("");
		        
			}
		}
		
		// Each sentence contributes a "; " line, one row per morpheme, and a blank line.
		return resultList;
		
	}
	
	
	
	
}
