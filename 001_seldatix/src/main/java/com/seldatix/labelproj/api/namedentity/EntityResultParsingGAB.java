package com.seldatix.labelproj.api.namedentity;

import com.seldatix.file.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the same way as EntityResultParsing and also builds a per-sentence grade string from the
 * score on each sentence line.
 */
public class EntityResultParsingGAB {
	
	public List<String> originalLine = new ArrayList<String>();

	public Map<Integer, List<String>> entityTagLine = new HashMap<Integer, List<String>>();
	
	/**
	 * Holds grades such as "1G|2A|3B", one for each sentence line in file order.
	 */
	public String gabTagStr = "";
	
	private FileUtil fu = new FileUtil();
	
	/**
	 * 개체명 결과내부 구조 
	 * originalLine : 어절 단위로 split한 후 어절 아래에 어절에 대한 형태소와 개체명 label이 나옴 
	 * 그라서 parsing에 필요로한 값은 <br>
	 * 세종코퍼스기반 -> "; "로 시작하는 라인에 어절이 있음 
	 * Map구조로 key: 인덱스, value:리스트 형태로 어절단위 라인 별 형태소/태그 리스트 
	 * 어절단위로 끊어서 어절단위로 리스트에 입력한후 , key 값인 인덱스를 증가시켜 한 라인의 어절 / 태그를 맵 형태로 입력
	 * 문장 라인의 점수로 문장별 G/A/B 등급을 gabTagStr에 "|"로 구분하여 기록
	 * @param filePath
	 */
	public void loadParsingEntityToBrat(String filePath) {
		
		List<String> lineList = fu.readToList(filePath);
		if (!lineList.get(lineList.size() - 1).equals("") || !lineList.get(lineList.size() - 1).isEmpty()) {
			lineList.add("");
		}

		List<String> tempEntityTagLine = new ArrayList<String>();
		int mapIdx = 0;
		for (String buf : lineList) {
			
			if (buf.startsWith(";")) {
				if (buf.contains("; SP") == true || buf.contains("; SS") == true) {
					// Keeps exactly the first four space-separated fields. Extra fields are
					// dropped, and fewer than four throw.
					String[] lineInfoArr = buf.split(" ");
					String term = lineInfoArr[0];
					String morTag = lineInfoArr[1];
					String eojNum = lineInfoArr[2];
					String bioTag = lineInfoArr[3];
					tempEntityTagLine.add(term + " " + morTag + " " +  eojNum + " " + bioTag);
				} else {
					// A sentence line is the text and a score separated by a tab. Without a tab,
					// reading the score throws.
					String[] lineInfoArr = buf.split("\t");
					String inputLine = lineInfoArr[0];
					double score = Double.parseDouble(lineInfoArr[1]);
					String gabTag = "";
					// A score of 0.95 or more gives G, 0.9 up to 0.95 gives A, and anything lower,
					// NaN included, gives B. The number is the count of blocks seen so far plus
					// one, so a score of 0.93 before the first block becomes "1A".
					if(score >= 0.95) {
						gabTag = (mapIdx+1) + "G";
					}else if (score < 0.95 && score >= 0.9) {
						gabTag = (mapIdx+1) + "A";
					}else {
						gabTag = (mapIdx+1)+ "B";
					}
					gabTagStr += gabTag + "|";
					
					// Drops only the ';' marker.
					originalLine.add(inputLine.substring(1));
				}


			} else if (!(buf.equals("") || buf.isEmpty() || buf.equals(" "))) {
				String[] lineInfoArr = buf.split(" ");
				String term = lineInfoArr[0];
				String morTag = lineInfoArr[1];
				String eojNum = lineInfoArr[2];
				String bioTag = lineInfoArr[3];
				tempEntityTagLine.add(term + " " + morTag + " " +  eojNum + " " + bioTag);
				
			} else {
				// Consecutive blank lines also advance the index, so later grade numbers count
				// those empty blocks too.
				List<String> arrangeMentTagList = new ArrayList<String>();
				arrangeMentTagList = setTagArrangement(tempEntityTagLine);
				entityTagLine.put(mapIdx, arrangeMentTagList);
				mapIdx++;
				// 병합 작업
				tempEntityTagLine = new ArrayList<String>();
			}

		}

		tempEntityTagLine.clear();
		// Drops the trailing '|'. With no sentence line the string is empty and this substring
		// throws.
		gabTagStr = gabTagStr.substring(0, gabTagStr.length()-1);
		System.out.println(entityTagLine);
	}
	
	private List<String> setTagArrangement(List<String> lineList){
		
		List<String> resultList = new ArrayList<String>();
		List<String> tempBioTagList = new ArrayList<String>();
		int indx = 0;
		
		lineList.add(". SF 0 O");	// 문장 끝에서 태그가 붙은 term 들도 정렬되도록 O term 을 덧붙였다가 결과에서 뺀다
		for(String line : lineList) {
			String[] lineSplit = line.split(" ");

			String term = lineSplit[0].trim(); 
			String posTag = lineSplit[1].trim();
			String eojNum = lineSplit[2].trim();
			String bioTag = lineSplit[3].trim().substring(lineSplit[3].trim().indexOf("-")+1); // E-term => term...
			if(bioTag.equals("O")) {
				// 태그가 붙어있지 않는 term 인경우
				if(tempBioTagList.size() > 0) {
					boolean checkTag = false;
					int tempNum = -1;
					String tempTag = "";
					for(int i=0; i<tempBioTagList.size();i++) {
						String[] tempBioTagListSplit = tempBioTagList.get(i).split("\t");
						
						int num = Integer.parseInt(tempBioTagListSplit[0]);
						String tag = tempBioTagListSplit[1];
						if(tempTag.equals(tag)) {
							// 이전 태그와 같을 경우
							// I-Tag 붙이기
							String[] setListStr = resultList.get(num).split(" ");
							
							String setStr = setListStr[0];
							String setPosTag = setListStr[1];
							String setEojNum = setListStr[2];
							
							String setElement = setStr + " " + setPosTag + " " + setEojNum + " " + "I-" + tag; 
							resultList.set(num, setElement);
							tempNum = num;
							tempTag = tag;
						}else {
							String[] setListStr = resultList.get(num).split(" ");
							
							String setStr = setListStr[0];
							String setPosTag = setListStr[1];
							String setEojNum = setListStr[2];
							
							String setElement = setStr + " " + setPosTag + " " + setEojNum + " " + "B-" + tag; 
							resultList.set(num, setElement);
							tempNum = num;
							tempTag = tag;
							
							// B-Tag 붙이기
						}
						
					}
					tempBioTagList.clear();
				}
				
			}else {
				// 태그가 붙어있는 term인경우
				
				tempBioTagList.add(indx+"\t"+bioTag);
			}
			
			resultList.add(line);
			indx++;
		}
		resultList.remove(resultList.size() - 1);
		lineList.remove(lineList.size() - 1);
		return resultList;
		
	}
	
	/**
	 * 페어의 라인을 초기화하는 메서드 
	 */
	public void clearPairLine() {
		this.originalLine.clear();
		this.entityTagLine.clear();
	}
	
	


}
