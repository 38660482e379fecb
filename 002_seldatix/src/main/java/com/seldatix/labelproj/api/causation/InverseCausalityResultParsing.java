package com.seldatix.labelproj.api.causation;

import com.seldatix.file.FileUtil;
import com.seldatix.labelproj.api.Parsing;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps brat character offsets back to word (eojeol) indices of the raw text. Two characters are
 * counted between lines.
 */
public class InverseCausalityResultParsing {
	
	public Map<Integer,String> originalLine= new LinkedHashMap<>();
	
	public Map<Integer,String> originalParagraphCharNum= new LinkedHashMap<>(); // 전체 파일 혹은 한 문서(paragraph)에 대하여 라인 단위가 아닌 글자 단위로 카운트 시작 
	
	public Map<Integer,String> originalParagraphEojNum= new LinkedHashMap<>(); // 라인 구분 없이 띄어쓰기 단위 숫자로 생각하고 전체 파일 혹은 한 문서(paragraph)에 대한 어절 카운트 값
	
	public Map<Integer,String> originalParagraphLineNum= new LinkedHashMap<>(); // 전체 파일 혹은 한 문서(paragraph)에 대한 라인 카운트
	
	public Map<Integer,List<Integer>> originalLineEojList= new LinkedHashMap<>(); // 라인 별 여러개의 어절들이 있을 때 그 어절들의 리스트
	
	public Map<String,Integer> originalStartLineNum= new LinkedHashMap<>();// 라인에 대한 시작 글자 수 값과 라인값 리스트  
	
	public Map<String,Integer> originalEndLineNum= new LinkedHashMap<>();// 라인에 끝 글자 수 값과 라인값 리스트
	
	public Map<Integer,String> originalEojMap= new LinkedHashMap<>();// 어절 값과 시작 글자 수 값 및 끝 글자 수 값과 라인값 리스트
	
	public Map<String,Integer> originalStartEojNum= new LinkedHashMap<>();// 시작 글자 수 값과 어절 값 리스트
	
	public Map<String,Integer> originalEndEojNum= new LinkedHashMap<>();// 끝 글자 수 값과 어절 값 리스트
	
	public Map<String,Integer> originalStartEndEojNum= new LinkedHashMap<>();// 시작 글자 수 값, 끝 글자 수 값 및 어절 값 리스트 
	
	public Map<String,String> bratTermMap= new LinkedHashMap<>();// gnerw tag, 시작 어절 값, 마지막 어절 값 및 term value 값과 T number 값 
	
	public Map<String,String> bratRelationMap= new LinkedHashMap<>();// gnerw label, start value 값과 end value 값 및 R number 값
	
	/**
	 * 1. 먼저 전체 텍스트에 대한 영역 별(=라인 별) 어절의 번호(id)값, 시작,마지막 글자 수 값, 문서(=paragraph) 별 글자 및 라인, 어절 수에 대해서
	 * 각각의 변수를 이용하여 데이터 구조화 
	 * 1-1.라인 별 어절 데이터(어절 데이터,시작글자 수, 끝 글자 수 ) key-value 형태로 originalEojMap 변수에 저장하고 
	 * 문장 내 어절 리스트는 originalLineEojList 변수에 저장
	 * 1-2.문서(paragraph) 내 총글자수(charNum), 총어절수(eojNum), 총라인수(lineNum)
	 * 2.분석된 라벨 파일을 배열로 읽어서 각 라인 데이터를 처리 
	 * 2-1. term 데이터 시작 어절과 마지막 어절을 체크하고 각각 시작 원본 어절 리스트와 마지막 원본 어절 리스를 이용하여 
	 * 어절의 시작 글자 수 값과 문서에 대해서 0번째 부터 글자 수 카운트
	 * @param originalFilePath
	 * @param bratResultFile
	 */
	public void loadInverseCausalRelationshToBrat(String originalFilePath, String bratResultFile){
		
		List<String> lineList =FileUtil.readToList(originalFilePath);// 입력파일
		
		List<String> bratList =FileUtil.readToList(bratResultFile);// 분석결과 파일
	
		// The trailing empty line makes sure the last paragraph is written into the paragraph
		// maps.
		lineList.add("");//TODO::add empty string (Last Row String Add)
		
		int lineStartNum=0;
		int lineEndNum=0;
		int eojStartNum=0;
		int eojEndNum=0;
		List<Integer> tempEojList=new ArrayList<>();
		
		StringBuffer paragraphCharNumValue= new StringBuffer();
		StringBuffer paragraphEojNumValue= new StringBuffer();
		StringBuffer paragraphLineNumValue= new StringBuffer();
		
		int j=0;	
		int p=0;// paragraph 다음 문장 값 카운팅 
		
		for(int i=0;i<lineList.size();i++){//입력파일 라인 카운트
			
			// Line and word counters are recorded for blank lines as well.
			paragraphLineNumValue.append(i+" ");//문서 내 라인 수 
			paragraphEojNumValue.append(j+" ");//문서 내  어절 수 
			
			String line=lineList.get(i);
			
			String []lineEoj=line.split(" ");//원본파일의 띄어쓰기 단위로 끊어서 배열의 요소로 설정
			if(!line.trim().equals("")){// line 이 빈 라인(공백만 있는 줄 포함)이 아닐 때 		
				lineEndNum=lineStartNum+line.length();// 문장의 시작값과 끝값
				
				originalLine.put(i, line);// 라인 값과 문장 값
				
				originalStartLineNum.put(String.valueOf(lineStartNum),i);//문장의 시작 글자 값
				
				originalEndLineNum.put(String.valueOf(lineEndNum),i);//문장의 끝 글자 값
				
				for(String eoj:lineEoj){//띄어쓰기 단위 반복문					
					eojEndNum=eojStartNum+eoj.length();// 어절의 끝값   
					
					originalEojMap.put(j,eoj+"\t"+eojStartNum+"\t"+eojEndNum+"\t"+i);// j는 어절 개수 카운팅
					
					originalStartEojNum.put(String.valueOf(eojStartNum),j);//어절의 시작 값
					
					originalEndEojNum.put(String.valueOf(eojEndNum),j);//어절의 끝 값
					
					originalStartEndEojNum.put(String.valueOf(eojStartNum)+","+String.valueOf(eojEndNum),j);//어절의 시작 글자,마지막 글자 같은 인덱스로 매칭 
					
					tempEojList.add(j);
					j++;//j는 문서 내 어절 인덱스 처리를 위한 값 
									
					eojStartNum=eojEndNum+1;
					
				}
				// After the loop eojStartNum is lineEnd+1, and this makes it lineEnd+2, the same
				// as the next lineStartNum. For example, "ab cd" starting at 0 ends at 5, and the
				// next line starts at 7.
				eojStartNum=eojStartNum+1;//TODO::line 간의 처리 경우 (2칸 뛰어넘음)
				
				// split drops trailing empty strings, so the word loop skips trailing spaces. Up
				// to three of them are added back here. The charAt indexes stay in range because
				// the line holds at least one non-space character.
				if(line.charAt(line.length()-1)==' '){
					if(line.charAt(line.length()-2)==' '){
						if(line.charAt(line.length()-3)==' '){
							eojStartNum=eojStartNum+3;
						}else{
							eojStartNum=eojStartNum+2;
						}
					}else{
						eojStartNum=eojStartNum+1;
					}
				}
				originalLineEojList.put(i, tempEojList);
				paragraphCharNumValue.append(lineStartNum+","+lineEndNum+" ");
				tempEojList=new ArrayList<>();
				lineStartNum=lineEndNum+2;
			}else{ // line 빈 라인일 때 초기값 설정
							
				// Blank and whitespace-only lines end a paragraph and realign the word offset with
				// the line offset.
				lineStartNum=lineStartNum+line.length()+2;
				eojStartNum=lineStartNum;
				originalParagraphCharNum.put(p, paragraphCharNumValue.toString().trim());// 문서 내 글자의 시작값과 끝값(line 구분이 없는 문장에 대하여 0번째 글자부터 그 문서에 대한 글자수를 구하여 그 값을 저장 )
				originalParagraphLineNum.put(p, paragraphLineNumValue.toString().trim());// 문서 내 라인 차수 
				originalParagraphEojNum.put(p, paragraphEojNumValue.toString().trim());// 문서 내 어절 차수(어절의 총개수에 대해서 원본 중심의)
				p++;//다음 문서의 n번째의 라인을 의미
				
				paragraphCharNumValue=new StringBuffer();
				paragraphEojNumValue=new StringBuffer();
				paragraphLineNumValue=new StringBuffer();
			}
			
		}	
		String []bratLineEoj;
	
		for(int i=0;i<bratList.size();i++){//gnerw result 결과 분석파일 처리
		
			String bratLine=bratList.get(i);
		
			if(bratLine.startsWith("T")){
				
				// Expects tab-separated id, type, start, end and text, as CausalityResultParsing
				// writes them.
				bratLineEoj=bratLine.split("\t");
				
				String bratTag=bratLineEoj[0];
				
				String tag=bratLineEoj[1];
				
				String startNum=bratLineEoj[2];
				
				String endNum=bratLineEoj[3];
				
				String str=bratLineEoj[4];
				
				String startEoj=null;
				
				String endEoj=null;
				
				// Offsets are matched as exact decimal strings. A start that is not a word start
				// leaves startEoj null, which is written as "null".
				if(originalStartEojNum.containsKey(startNum)){//분석결과의 단어 시작 값이 어절 시작 값에서 포함되어 있을 때(일치)        
					startEoj=String.valueOf(originalStartEojNum.get(startNum));// 분석결과 단어(어절)의 인덱스 값 호출
				}
				
				if(originalEndEojNum.containsKey(endNum)){// 분석결과의 단어 끝 값이 어절 끝 값에서 포함되어 있을 때(일치)   
					endEoj=String.valueOf(originalEndEojNum.get(endNum));// 분석결과 단어(어절)의 인덱스 값 호출
				}
				
				// An end offset that falls inside a word falls back to the word that strictly
				// contains it.
				if(endEoj==null){
					Set<String> set= originalStartEndEojNum.keySet();
					
					for(String key:set){
						int tmpStart=Integer.parseInt(key.split(",")[0]);
						int tmpEnd=Integer.parseInt(key.split(",")[1]);
						
						if(tmpStart<Integer.parseInt(endNum) && tmpEnd > Integer.parseInt(endNum)){
							endEoj=String.valueOf(originalStartEndEojNum.get(key));
						}
					}
				}
				
				String value=tag+"\t"+startEoj+"\t"+endEoj+"\t"+str;
				
				bratTermMap.put(bratTag, value);
			}else if (bratLine.startsWith("R")){
				
				bratLineEoj=bratLine.split("\t");
				
				String bratTag=bratLineEoj[0];
				
				String tag=bratLineEoj[1];
				
				String startTerm=bratLineEoj[2];
				
				String endTerm=bratLineEoj[3];
				
				String value=tag+"\t"+startTerm+"\t"+endTerm;
				
				bratRelationMap.put(bratTag, value);
			}	
			
		}
	}
	
	public static void main(String[] args) throws IOException{
		
		InverseCausalityResultParsing icrp= new InverseCausalityResultParsing();
		
		icrp.loadInverseCausalRelationshToBrat("D:\\project_document\\2018\\lableing_project\\작년 REST API 모듈\\temp\\raw6085585838705629918tmp"
										,"D:\\project_document\\2018\\lableing_project\\작년 REST API 모듈\\temp\\annotations2623812846340781689tmp");
	
		
		Parsing pu= new Parsing();
		
		pu.parsingBratCausalityResult(icrp);
		
		
	}
	
	
}
