/*
 * Reads a morpheme and entity analysis file and a brat annotation file and groups both by
 * sentence. A line starting with ";" that holds no "; SP" or "; SS" opens a sentence: its text
 * goes to originalLine and each space-separated eojeol gets "start,end" character offsets that
 * keep counting on from the previous sentence. Other non-blank lines are collected until a blank
 * line closes the block and they are sorted into posEntityTag by eojeol number, with terms stored
 * as jamo and mapped back in jamoToStringMap. Each brat line is then attached to the sentence
 * whose offset range covers it. Results build up across calls until clearResult.
 */
package com.seldatix.labelproj.api.namedentity;

import com.seldatix.file.FileUtil;
import com.seldatix.hangul.HangulEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InverseEntityResultParsing {
	
	public Map<Integer, String> originalLine = new HashMap<Integer, String>();

	public Map<Integer, Map<Integer, List<String>>>posEntityTag = new HashMap<Integer, Map<Integer, List<String>>>();
	
	public Map<Integer, List<String>> resultBratTag = new HashMap<Integer, List<String>>();
	
	public Map<String, String> jamoToStringMap = new HashMap<String, String>();
	
	public Map<Integer, List<String>> idxSenMap = new HashMap<Integer, List<String>>();
	
	private FileUtil fu = new FileUtil();
	
	/**
	 * posTag parsing 결과 구조 <br>
	 *   posEntityTag : 문장 인덱스 -> (어절 인덱스 -> "자모\t형태소태그\t어절번호\tBIO태그" 리스트) <br>
	 *   idxSenMap : 문장 인덱스 -> 어절별 "시작,끝" 오프셋 리스트 <br>
	 *   resultBratTag : 문장 인덱스 -> 해당 문장 범위에 속하는 brat 태그 리스트 <br>
	 *   jamoToStringMap : 자모 분해 결과 -> 원래 문자열
	 * @param posResultFilePath
	 * @param bratResultFile
	 */
	public void loadInverseParsingEntityToBrat(String posResultFilePath, String bratResultFile) {
		
		List<String> posLineList = fu.readToList(posResultFilePath);
		List<String> bratLineList = fu.readToList(bratResultFile);
		// The condition is false only for an empty last line, so a blank line is always there at
		// the end and the final block is still flushed by the else branch.
		if (!posLineList.get(posLineList.size() - 1).equals("") || !posLineList.get(posLineList.size() - 1).isEmpty()) {
			posLineList.add("");
		}

		int mapIdx = 0;
		int startEoj = 0;
		List<String> posTagList = new ArrayList<String>();
		for (String buf : posLineList) {
			
			if (buf.startsWith(";")) {
				if (buf.contains("; SP") == true || buf.contains("; SS") == true) {
					posTagList.add(buf);
				} else {
					// substring(1) drops only the leading ";" character; the offsets below are
					// computed from this stored text.
					originalLine.put(mapIdx, buf.substring(1));
					List<String> bratTempList = new ArrayList<String>();
					resultBratTag.put(mapIdx, bratTempList);
					
					Map<Integer, List<String>> tempPosTagMap = new HashMap<Integer, List<String>>();
					posEntityTag.put(mapIdx, tempPosTagMap);
					
					String sen = originalLine.get(mapIdx);
					String[] eojs = sen.split(" ");
					
					// 어절 별 인덱스 값 넣어 놓음 
					List<String> tempList = new ArrayList<String>();
					idxSenMap.put(mapIdx, tempList);
					
					
				
					// Example: "ab cde" starting at 0 gives "0,2" and "3,6", and the next sentence
					// then starts at 8 because of the extra increment after the loop.
					for(String eoj : eojs) {
						int tmpStartEoj = startEoj; 
						int tmpEndEoj = startEoj + eoj.length();
						
						idxSenMap.get(mapIdx).add(tmpStartEoj+","+tmpEndEoj);
						startEoj = tmpEndEoj;
						startEoj++;
					}
					startEoj++;
				}


			} else if (!(buf.equals("") || buf.isEmpty() || buf.equals(" "))) {
				posTagList.add(buf);
				
			} else {
				String sen = originalLine.get(mapIdx);
				if (sen == null) continue;	// 문장 줄이 없는 빈 블록(연속된 빈 줄)은 건너뜀
				String[] sizeCheckArr = sen.split(" ");
				
				Map<Integer, List<String>> tempEojMap = new HashMap<Integer, List<String>>();
				for(int i=0;i<sizeCheckArr.length;i++) {
					List<String> tempList = new ArrayList<String>();
					tempEojMap.put(i, tempList);
				}
			
				for(String tmpStr : posTagList) {
					String[] tmpStrSp = tmpStr.split(" ");
					String term = tmpStrSp[0];
					String morTag = tmpStrSp[1];
					// eojNum is 1-based, so entries are filed under key eojNum-1; values from 1 up
					// to the sentence's eojeol count are expected.
					int eojNum = Integer.parseInt(tmpStr.split(" ")[2]);
					String bioTag = tmpStrSp[3];
					String jamoResult = HangulEncoder.decomposeHangul(term);
					jamoToStringMap.put(jamoResult, term);
					String resultStr = jamoResult + "\t" + morTag + "\t" + eojNum + "\t" + bioTag; 
					tempEojMap.get((eojNum-1)).add(resultStr);
				}
				posEntityTag.put(mapIdx, tempEojMap);
				posTagList.clear();
				
				// mapIdx advances only here, so a sentence line and the morpheme lines after it
				// share one index.
				mapIdx++;
			}

		}

		for(int i=0;i<bratLineList.size();i++) {
			if(bratLineList.get(i).equals("") || bratLineList.get(i).equals(" ") || bratLineList.get(i).isEmpty()) {
				continue;
				
			}else {
				// 번호, 태그, 시작, 끝, term 이 탭으로 구분됨
				String[] bratSp = bratLineList.get(i).split("\t");
				String termNum = bratSp[0];
				String tag = bratSp[1];
				int bratTermStart = Integer.parseInt(bratSp[2]);
				int bratTermEnd = Integer.parseInt(bratSp[3]);
				String term = bratSp[4];
				String jamoResult = HangulEncoder.decomposeHangul(term);
				jamoToStringMap.put(jamoResult, term);
				String resultBuf = termNum + "\t" + tag + "\t" + bratTermStart + "\t" + bratTermEnd + "\t" + jamoResult;
				
				// Keys run from 0 upward without gaps because mapIdx is assigned in order, which
				// lets this loop use j directly as the key.
				for(int j=0; j<idxSenMap.keySet().size(); j++) {
					List<String> eojNumList = new ArrayList<String>();
					eojNumList = idxSenMap.get(j);
					
					int checkStartSenIdx = Integer.parseInt(eojNumList.get(0).split(",")[0]);
					int checkEndSenIdx = Integer.parseInt(eojNumList.get((eojNumList.size()-1)).split(",")[1]);
					// A tag is kept only if both ends fall inside the span from the first eojeol's
					// start to the last eojeol's end, e.g. for span 0..6 a tag at 3..6 is kept and
					// one at 5..9 is not.
					if(checkStartSenIdx <= bratTermStart && checkEndSenIdx >= bratTermEnd) {
						resultBratTag.get(j).add(resultBuf);
					}
					
				}

			}
			
		}
	}
	
	/**
	 * 결과 값 초기화
	 * */
	public void clearResult() {
		this.originalLine.clear();
		this.posEntityTag.clear();
		this.resultBratTag.clear();
		this.jamoToStringMap.clear();
		this.idxSenMap.clear();
	}
	
	


}
