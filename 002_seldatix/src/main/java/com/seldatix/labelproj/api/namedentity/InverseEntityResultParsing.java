/*
 * Aligns brat entity annotations with morphological-analysis output sentence by sentence. A first
 * pass over the analysis file records each sentence's text, the character span of every
 * space-separated eojeol on a running offset that continues across sentences, and each block's
 * morphemes grouped by eojeol with their forms decomposed to jamo. A second pass over the brat
 * file adds each entity to every sentence whose span contains it. All maps share the same sentence
 * index and keep growing across calls until clearResult.
 */
package com.seldatix.labelproj.api.namedentity;

import com.seldatix.file.FileUtil;
import com.seldatix.hangul.HangulEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InverseEntityResultParsing {
	/**
	 * Sentence text by index, without the leading ';' and without anything after the first tab.
	 */
	public Map<Integer, String> originalLine;
	//key : mapIndex, value=형태소 분석 결과 (line)
	public Map<Integer, Map<Integer, List<String>>> posEntityTag;
	public Map<Integer, List<String>> resultBratTag; // key:line [term number, tag 종류, 시작어절의 첫 문자가 시작되는 index, 끝어절의 마지막 문자가 끝나는 +1index]
	public Map<String, String> jamoToStringMap; //key : jamo(form), value : string(original)
	public Map<Integer, List<String>> idxSenMap; // key : lineIdx, term info(시작 어절의 시작되는 idx,끝 어절에 마지막되는 인덱스)
	
	public InverseEntityResultParsing() {
		this.originalLine = new HashMap<Integer, String>();
		this.posEntityTag = new HashMap<Integer, Map<Integer, List<String>>>();
		this.resultBratTag = new HashMap<Integer, List<String>>();
		this.jamoToStringMap = new HashMap<String, String>();
		this.idxSenMap = new HashMap<Integer, List<String>>();
	}
	
	public void loadInverseParsingEntityToBrat(String posResultFilePath, String bratResultFile) {
		List<String> posLineList = FileUtil.readToList(posResultFilePath);
		List<String> bratLineList = FileUtil.readToList(bratResultFile);
		// Appends a blank line when the last line is not empty, so the final block is closed and
		// stored.
		if( !posLineList.get(posLineList.size()-1).equals("") || !posLineList.get(posLineList.size()-1).isEmpty() ) {
			posLineList.add("");
		}
		int mapIdx = 0;
		int startEoj = 0;
		List<String> posTagList = new ArrayList<String>();	//tag정렬이 되지 않은 tag정보
		for( String buf : posLineList ) {
			// lines starting with ";" hold the original sentence, unless they are ";" punctuation morphemes (SP/SS)
			if( buf.startsWith(";") ) {
				if( buf.startsWith("; SP") || buf.startsWith("; SS") || buf.startsWith(";;; SP") || buf.startsWith(";; SP") 
						|| buf.startsWith(";, SP") || buf.startsWith(";/ SP") || buf.startsWith(";;; SS") || buf.startsWith(";; SS")
						|| buf.startsWith(";, SS") || buf.startsWith(";/ SS") ) {
					posTagList.add(buf);	
				} else {
					String[] lineInfoArr = buf.split("\t");
					String inputLine = lineInfoArr[0];
					
					this.originalLine.put( mapIdx, inputLine.substring(1) );
					List<String> bratTempList = new ArrayList<String>();
					// Every sentence gets an empty brat list here even if no entity falls inside
					// it; the posEntityTag entry is replaced when the block closes.
					this.resultBratTag.put(mapIdx, bratTempList);
					
					Map<Integer, List<String>> tempPosTagMap = new HashMap<Integer, List<String>>();
					this.posEntityTag.put(mapIdx, tempPosTagMap);
					
					String sen = this.originalLine.get(mapIdx);
					String[] eojs = sen.split(" ");
					List<String> tempList = new ArrayList<String>();
					this.idxSenMap.put(mapIdx,tempList);
					// Example: with startEoj at 0 and the sentence "ab cde", "ab" gets "0,2" and
					// "cde" gets "3,6", startEoj ends at 7, and the step after the loop moves it
					// to 8, where the next sentence starts.
					for( String eoj : eojs ) {
						int tmpStartEoj = startEoj;
						int tmpEndEoj = startEoj + eoj.length();
						this.idxSenMap.get(mapIdx).add(tmpStartEoj + "," + tmpEndEoj);	//[0,2] -> , 전이 startn 이고 , 후가 endEoj
						startEoj = tmpEndEoj;
						startEoj += 1;
					}
					startEoj += 1;
				}
			} else if( !buf.equals("") && !buf.isEmpty() && !buf.equals(" ")) {
				posTagList.add(buf);
			} else {
				String sen = this.originalLine.get(mapIdx);
				if( sen == null ) continue;	// 문장 줄이 없는 빈 블록(연속된 빈 줄)은 건너뜀
				String[] sizeCheckArr = sen.split(" ");
				Map<Integer, List<String>> tempEojMap = new HashMap<Integer, List<String>>(); 
				
				//key : 어절 순서(0,1,2..) -> index eoj idx, value : 각 어절별 자모조합(jamo(형태) \t 형태소태그 \t 어절번호 \t 개체명 태그)
				for(int i=0;i<sizeCheckArr.length;i++) {
					List<String> tempList = new ArrayList<String>();
					tempEojMap.put(i,tempList);
				}
				for( String tmpStr : posTagList ) {
					String[] tmpStrSp = tmpStr.split(" ");
					String term = tmpStrSp[0];
					String morTag = tmpStrSp[1];
					int eojNum = Integer.parseInt( tmpStr.split(" ")[2] );
					String bioTag = tmpStrSp[3];
					String jamoResult = HangulEncoder.decomposeHangul(term);
					// Keeps the reverse mapping from jamo form to surface form; a repeated form
					// overwrites the entry with the same value.
					jamoToStringMap.put(jamoResult, term);
					String resultStr = jamoResult + "\t" + morTag + "\t" + eojNum + "\t" + bioTag;
					tempEojMap.get(eojNum-1).add(resultStr); //-1 해주는 이유는 form eojNum가 1부터 시작하기 때문
				}
				this.posEntityTag.put(mapIdx, tempEojMap);
				// mapIdx advances only for blocks that had a sentence line, which keeps keys
				// aligned with originalLine.
				posTagList.clear();
				mapIdx++;
			}
		}
		
		
		for (int i=0;i<bratLineList.size();i++) {
			if(bratLineList.get(i).equals("") || bratLineList.get(i).equals(" ") || bratLineList.get(i).isEmpty() ) {
				continue;
			} else {
				// Brat lines are tab-separated: term number, entity type, start offset, end
				// offset, surface text.
				String[] bratSp = bratLineList.get(i).split("\t");
				String termNum = bratSp[0];
				String tag = bratSp[1];
				int bratTermStart = Integer.parseInt(bratSp[2]);
				int bratTermEnd = Integer.parseInt(bratSp[3]);
				String term = bratSp[4];
				String jamoResult = HangulEncoder.decomposeHangul(term);
				jamoToStringMap.put(jamoResult, term);
				String resultBuf = termNum + "\t" + tag + "\t" + bratTermStart + "\t" + bratTermEnd + "\t" + jamoResult;
				// Walks keys 0..size-1, which the first pass creates in order. An entity joins
				// every sentence whose first eojeol start is at or before its start and whose last
				// eojeol end is at or after its end. Example: with "ab cde" spanning 0..6, an
				// entity at 3..6 is added to sentence 0.
				for (int j = 0 ; j < this.idxSenMap.keySet().size();j++) {
					List<String> eojNumList = new ArrayList<String>();
					eojNumList = idxSenMap.get(j);
					int checkStartSenIdx = Integer.parseInt(eojNumList.get(0).split(",")[0]);
					int checkEndSenIdx = Integer.parseInt(eojNumList.get(eojNumList.size()-1).split(",")[1]);
					
					if( ( checkStartSenIdx <= bratTermStart && checkEndSenIdx >= bratTermEnd) ) {
						this.resultBratTag.get(j).add(resultBuf);
					}
				}
			}
		}
	}

	/**
	 * Resets all five maps, including the jamo map, so the next load starts empty.
	 */
	public void clearResult() {
		this.originalLine.clear();
		this.posEntityTag.clear();
		this.resultBratTag.clear();
		this.jamoToStringMap.clear();
		this.idxSenMap.clear();
	}	
}
