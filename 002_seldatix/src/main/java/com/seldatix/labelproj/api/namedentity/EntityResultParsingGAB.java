/*
 * Parses blocks and rearranges B-/I- tags the same way as the plain entity parser, but sentence
 * lines also carry a tab-separated score that becomes a per-sentence grade.
 * loadParsingEntityToBrat fills originalLine, entityTagLine (keyed by block order from 0) and
 * gabTagStr, then prints the tag map to standard output. Tag lines are rebuilt from their first
 * four space-separated fields, so any further fields are dropped.
 */
package com.seldatix.labelproj.api.namedentity;

import com.seldatix.file.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityResultParsingGAB {
	public List<String> originalLine;
	//key : mapIndex, value=형태소 분석 결과 (line)
	public Map<Integer, List<String>> entityTagLine;
	/**
	 * Grades joined by '|', such as "1G|2A|3B", where each number is a 1-based sentence position.
	 */
	public String gabTagStr;
	
	public EntityResultParsingGAB() {
		this.originalLine = new ArrayList<String>();
		this.entityTagLine = new HashMap<Integer, List<String>>();
		this.gabTagStr = "";
	}
	public void loadParsingEntityToBrat(String filePath) {
		List<String> lineList = FileUtil.readToList(filePath);
		// Appends a blank line when the last line is not empty, so the final block is closed and
		// stored.
		if( !lineList.get(lineList.size()-1).equals("") || !lineList.get(lineList.size()-1).isEmpty() ) {
			lineList.add("");
		}
		List<String> tempEntityTagLine = new ArrayList<String>();	//tag정렬이 되지 않은 tag정보
		int mapIdx = 0;
		for( String buf : lineList ) {
			// lines starting with ";" hold the original sentence and its score, unless they are ";" punctuation morphemes (SP/SS)
			if( buf.startsWith(";") ) {
				if( buf.startsWith("; SP") || buf.startsWith("; SS") || buf.startsWith(";;; SP") || buf.startsWith(";; SP") 
						|| buf.startsWith(";, SP") || buf.startsWith(";/ SP") || buf.startsWith(";;; SS") || buf.startsWith(";; SS")
						|| buf.startsWith(";, SS") || buf.startsWith(";/ SS") ) {
					String[] lineInfoArr = buf.split(" ");
					String term = lineInfoArr[0];
					String morTag = lineInfoArr[1];
					String eojNum = lineInfoArr[2];
					String bioTag = lineInfoArr[3];
					tempEntityTagLine.add(term + " " + morTag + " " + eojNum + " " + bioTag);	
				} else {
					// Sentence lines are ';' plus text, a tab, then a score parsed as a double; a
					// missing or non-numeric score throws here.
					String[] lineInfoArr = buf.split("\t");
					String inputLine = lineInfoArr[0];
					double score = Double.parseDouble(lineInfoArr[1]);
					String gabTag = "";
					// sentence grade: G >= 0.95, A >= 0.9, otherwise B
					if( score >= 0.95 ) {
						// mapIdx counts the blocks closed so far, so mapIdx+1 is this sentence's
						// 1-based number. Example: scores 0.97, 0.92 and 0.5 for three sentences
						// build "1G|2A|3B|" before trimming.
						gabTag = (mapIdx+1) + "G";
					} else if ( score < 0.95 && score >= 0.9 ) {
						gabTag = (mapIdx+1) + "A";
					} else {
						gabTag = (mapIdx+1) + "B";
					}
					gabTagStr += gabTag + "|";
					this.originalLine.add(inputLine.substring(1));
				}
			} else if( !buf.equals("") && !buf.isEmpty() && !buf.equals(" ")) {
				String[] lineInfoArr = buf.split(" ");
				String term = lineInfoArr[0];
				String morTag = lineInfoArr[1];
				String eojNum = lineInfoArr[2];
				String bioTag = lineInfoArr[3];
				tempEntityTagLine.add(term + " " + morTag + " " + eojNum + " " + bioTag);
			} else {
				// Every blank line closes a block, even an empty one, storing an empty list and
				// advancing mapIdx.
				List<String> arrangeMentTagList = new ArrayList<String>();	//tag정렬이 끝난 tag정보
				arrangeMentTagList = setTagArrangement(tempEntityTagLine);
				this.entityTagLine.put(mapIdx, arrangeMentTagList);
				mapIdx++;
				tempEntityTagLine = new ArrayList<String>();
			} 
		}
		tempEntityTagLine.clear();
		// Removes the final '|'; if no sentence line was graded the string is empty and this
		// substring call throws.
		this.gabTagStr = this.gabTagStr.substring(0, this.gabTagStr.length()-1);
		System.out.println(this.entityTagLine);
	}
	
	/** tag 정렬 하는 method (형태소 분석기 결과의 경우 2개 이상의 tag가 2개 이상의 어절에 걸쳐있을 경우 별도로 tag정렬을 해줘야 함) */
	private List<String> setTagArrangement(List<String> lineList) {
		List<String> resultList = new ArrayList<String>();
		List<String> tempBioTagList = new ArrayList<String>();	// "index\ttag"
		int indx = 0;
		lineList.add(". SF 0 O");	// 문장 끝에서 태그가 붙은 term 들도 정렬되도록 O term 을 덧붙였다가 결과에서 뺀다
		for( String line : lineList ) {
			String[] lineSplit = line.split(" ");
			String term = lineSplit[0].trim();
			String morTag = lineSplit[1].trim();
			String eojNum = lineSplit[2].trim();
			// Example: "B-PER" yields "PER", while "O" has no '-' and stays "O".
			String bioTag = lineSplit[3].trim().substring( lineSplit[3].trim().indexOf("-")+1 );	// entity type, or O
			// Non-O tokens are held by index until the next O token ends their run and they can be
			// rewritten in resultList.
			if( !bioTag.equals("O") ) {
				tempBioTagList.add(indx+"\t"+bioTag);
			} else {
				if( tempBioTagList.size() > 0 ) {
					boolean checkTag = false;
					int tempNum = -1;
					String tempTag = "";
					for( int i = 0; i < tempBioTagList.size(); i++ ) {
						String[] tempBioTagListSplit = tempBioTagList.get(i).split("\t");
						int num = Integer.parseInt(tempBioTagListSplit[0]);
						String tag = tempBioTagListSplit[1];
						// The first token of a run gets B-, and each following token with the same
						// type as its predecessor gets I-; a type change starts a new B-.
						if( tempTag.equals(tag) ) {
							String[] setListStr = resultList.get(num).split(" ");
							String setStr = setListStr[0];
							String setPosTag = setListStr[1];
							String setEojNum = setListStr[2];
							String setElement = setStr + " " + setPosTag + " " + setEojNum + " " + "I-" + tag;
							resultList.set( num, setElement);
							tempNum = num;
							tempTag = tag;
						} else {
							String[] setListStr = resultList.get(num).split(" ");
							String setStr = setListStr[0];
							String setPosTag = setListStr[1];
							String setEojNum = setListStr[2];
							String setElement = setStr + " " + setPosTag + " " + setEojNum + " " + "B-" + tag;
							resultList.set( num, setElement );
							tempNum = num;
							tempTag = tag;
						} 
					}
					tempBioTagList.clear();
				}	
			}
			resultList.add(line);
			indx++;
		}
		// Drops the sentinel from the result and from the caller's list.
		resultList.remove(resultList.size() - 1);
		lineList.remove(lineList.size() - 1);
		return resultList;
	}
	/**
	 * gabTagStr is left as it is, so grades from a later load are appended to the earlier ones.
	 */
	public void clearPairLine() {
		this.originalLine.clear();
		this.entityTagLine.clear();
	}	
}
