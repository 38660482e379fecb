package com.seldatix.labelproj.api.dependency;

import com.seldatix.file.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns one analysed line per call into brat T and R lines. The counters persist across calls, so
 * a document's lines must be fed in order and clearClassParam called only when starting a new
 * document.
 */
public class DependencyResultParsingGAB {
    public String                                originalLine    = "";
    /**
     * Entries are tab-separated: [0] is the token's 1-based position in the line, [1] is its head
     * position ("0" means root), and [2] is the tag. Missing fields or non-numeric positions
     * throw.
     */
    public List<String>                          arcAndEntityList = new ArrayList<String>();
    public List<String>                          exceptionLineList   = new ArrayList<String>();
    public int                                   charIdx;
    public int                                   termIdx;
    public int                                   relIdx;
    
    public String gabTagStr 								= "";
    
    private FileUtil                             fu              = new FileUtil();
    /**
     * Each alternative is one character, so every match has length 1.
     */
    private Pattern                              LRCheck         = Pattern.compile( "\'|\"|“|`|『|\\(|「|”|』|\\)|」" ); // 'LC' 'RC' "LC" "RC" “LC” “RC” `LC` `RC` 『LC』 『RC』 (LC) (RC) 「LC」 「RC」 ”LC” ”RC”
    
    public List<String> parsingDependencyResultToBrat() {
        List<String> resultList = new ArrayList<String>();
        
        String[] eojOriLine = originalLine.split( "\\s+" );
        // On a count mismatch, quote and bracket characters glued to words are split into separate
        // tokens, and the counts are compared again.
        if ( eojOriLine.length != arcAndEntityList.size() ) {
            List<String> tempList = new ArrayList<String>();
            
            // 한줄의 문장이 Term 으로 잘 나뉘어져서 들어왔는데도 Term 의 개수가 맞지 않는 경우 실행 (하나의 Eoj 에 "'", ")" 가 붙어있는 경우, 혹은 ", ' 가 양쪽에 쌍으로 붙어있는 경우
            for ( String eoj : eojOriLine ) {
                boolean tempInsertEojTF = true;
                
                // 개별 eoj 내부에 LC or RC 가 존재하는지 확인
                Matcher lrCheckRecog = LRCheck.matcher( eoj );
                if ( lrCheckRecog.find() ) {
                    tempInsertEojTF = false;
                    
                    // 1개의 eoj 에 1개의 단독 LC 혹은 RC 가 존재 -> 바로 리스트에 추가
                    if ( eoj.length() == lrCheckRecog.group().length() ) {
                        tempList.add( lrCheckRecog.group() );
                        
                        continue;
                    } else {    // 1개의 eoj 가 LC 혹은 RC 점유가 아니며 특수기호가 붙어있는 상황 -> 반으로 나눠야 하는 상황
                        
                        char[] eojCharArr = eoj.toCharArray();
                        String tempStr = "";
                        int chIdx = 0;
                        
                        // The token is cut at every quote or bracket. For example, "ab"c yields ",
                        // ab, ", c.
                        for ( char c : eojCharArr ) {
                            Matcher lrCharRecog = LRCheck.matcher( String.valueOf( c ) );
                            if ( lrCharRecog.find() ) {     // LC or RC 를 찾았을 때
                                if ( tempStr.equals( "" ) || tempStr.isEmpty() ) {  // 맨 처음 LC or RC 일 때
                                    tempList.add( lrCharRecog.group() );    // LC or RC 추가
                                } else {    // 앞의 글자들이 1개 글자 이상인 상태에서 LC or RC 가 나왔을 때
                                    tempList.add( tempStr );                // 지금까지의 글자들을 한개의 Term 으로 일단 추가
                                    tempList.add( lrCharRecog.group() );    // LC or RC 추가
                                    tempStr = "";                           // 지금까지의 글자들을 전부 저장했으므로 String 초기화
                                }
                                
                            } else {    // LC or RC 가 아닌 글자일 때
                                // 글자들을 이어붙인 후 LC or RC 를 만나서 tempList 에 추가되었을 때에 전의 글자들은 Clear 되는 바 indexing 조건이 불필요
                                // 마지막 글자가 LC or RC 가 아니면 남은 글자들을 List 에 바로 add
                                tempStr += c;
                                // If the token ends with a quote or bracket, tempStr was already
                                // flushed, so only text ending in an ordinary character needs
                                // this.
                                if ( chIdx == eojCharArr.length -1 ) {
                                    tempList.add( tempStr );
                                    tempStr = "";
                                }
                            }
                            chIdx++;
                        }
                    }
                }
                
                if ( tempInsertEojTF ) {
                    tempList.add( eoj );
                }
            }
            
            if ( tempList.size() == arcAndEntityList.size() ) {
                int idx = 0;
                int lineStartIdx = charIdx;     // 이 줄의 원문이 시작하는 charIdx
                for ( int k = 0; k < tempList.size(); k++ ) {
                    String eoj = tempList.get( k );
                    
                    termIdx++;
                    charIdx += eoj.length();
                    
                    String[] arcAndEntityInfo = arcAndEntityList.get( idx ).split( "\t" );
                    String tag = arcAndEntityInfo[2];
                    // For non-root entries only the part before the first "_" is kept, so "VP_OBJ"
                    // becomes "VP". The root keeps its full tag.
                    if ( tag.contains( "_" ) && !arcAndEntityInfo[1].equals( "0" ) ) { // root 가 아닐 때에는 tag 의 _ 뒷부분은 절삭한다.
                        tag = tag.substring( 0, tag.indexOf( "_" ) );
                    }
                    
                    int startIndx = charIdx - eoj.length();
                    int endIndx = charIdx;
                    resultList.add( "T" + termIdx + "\t" + tag + "_T" + "\t" + startIndx + "\t" + endIndx + "\t" + eoj );
                    
                    idx++;
                    
                    // 어절 안에서 나뉜 Term 뒤에서는 charIdx 를 증가시키지 않는다.
                    int lineIdx = charIdx - lineStartIdx;
                    // lineIdx points just past this token in originalLine. Pieces from one word
                    // sit side by side, so a separator is skipped only before a space or at the
                    // line end.
                    if ( lineIdx >= originalLine.length() || originalLine.charAt( lineIdx ) == ' ' ) {      // 원문에서 Term 뒤에 공백이 오거나 줄이 끝날 때에만 charIdx 를 1 증가시킨다.
                        charIdx++;
                    }
                }
                // Together with the step after the last token, the next line begins two positions
                // after this one ends. For example, "ab cd" from 0 gives 0-2 and 3-5, and the next
                // line starts at 7.
                charIdx++;  // 한 줄의 끝날 때 에는 '\n' 이 있으므로 charIdx 를 하나 증가시킨다.
                
                // Relation 값 넣기
                for ( int i = 0; i < arcAndEntityList.size(); i++ ) {
                    String[] arcAndEntityInfo = arcAndEntityList.get( i ).split( "\t" );
                    int startTermInd = Integer.parseInt( arcAndEntityInfo[0] );
                    int endTermInd = Integer.parseInt( arcAndEntityInfo[1] );
                    
                    if ( !arcAndEntityInfo[1].equals( "0" ) ) {     // root 일 때는 해당 하는 Relation 이 없다.
                        relIdx++;
                        // Position p maps to T(termIdx - size + p) because termIdx is now this
                        // line's last term. For example, 10 earlier terms and 4 entries with p=1
                        // gives T11.
                        String startTerm = "T" + String.valueOf( termIdx - ( arcAndEntityList.size() - startTermInd ) );
                        String endTerm = "T" + String.valueOf( termIdx - ( arcAndEntityList.size() - endTermInd ) );
                        String tag = arcAndEntityInfo[2];
                        
                        resultList.add( "R" + relIdx + "\t" + tag + "\t" + startTerm + "\t" + endTerm + "\tNULL" );
                    }
                }
            } else {    // LC,RC 특수기호를 Term 단위로 나뉘어줄 수는 있으나 예외(기존 Term 개수와 새롭게 구축한 List 의 개수가 맞지 않는 경우) 발생시
                // The line is skipped entirely: no output and no counter change, so following
                // lines are offset as if it did not exist.
                exceptionLineList.add( originalLine );
            }
            
            return resultList;
        }
 
        // Offsets advance by one per token gap, so they match the text only for single-character
        // separators.
        int idx = 0;
        for ( String eoj : eojOriLine ) {
            termIdx++;
            charIdx += eoj.length();
            
            String[] arcAndEntityInfo = arcAndEntityList.get( idx ).split( "\t" );
            String tag = arcAndEntityInfo[2];
            if ( tag.contains( "_" ) && !arcAndEntityInfo[1].equals( "0" ) ) { // root 가 아닐 때에는 tag 의 _ 뒷부분은 절삭한다.
                tag = tag.substring( 0, tag.indexOf( "_" ) );
            }
            
            int startIndx = charIdx - eoj.length();
            int endIndx = charIdx;
            resultList.add( "T" + termIdx + "\t" + tag + "_T" + "\t" + startIndx + "\t" + endIndx + "\t" + eoj );
            
            idx++;
            charIdx++;
        }
        charIdx++;  // 한 줄의 끝날 때 에는 '\n' 이 있으므로 charIdx 를 하나 증가시킨다.
        
        // Relation 값 넣기
        for ( int i = 0; i < arcAndEntityList.size(); i++ ) {
            String[] arcAndEntityInfo = arcAndEntityList.get( i ).split( "\t" );
            int startTermInd = Integer.parseInt( arcAndEntityInfo[0] );
            int endTermInd = Integer.parseInt( arcAndEntityInfo[1] );
            
            if ( !arcAndEntityInfo[1].equals( "0" ) ) {     // root 일 때는 해당 하는 Relation 이 없다.
                relIdx++;
                String startTerm = "T" + String.valueOf( termIdx - ( arcAndEntityList.size() - startTermInd ) );
                String endTerm = "T" + String.valueOf( termIdx - ( arcAndEntityList.size() - endTermInd ) );
                String tag = arcAndEntityInfo[2];
                
                resultList.add( "R" + relIdx + "\t" + tag + "\t" + startTerm + "\t" + endTerm + "\tNULL" );
            }
        }

        return resultList;
    }
    
    /**
     * This resets the running counters as well, so call it per document rather than per line.
     */
    public void clearClassParam() {
        originalLine = "";
        arcAndEntityList.clear();
        exceptionLineList.clear();
        charIdx = 0;
        termIdx = 0;
        relIdx = 0;
    }
}
