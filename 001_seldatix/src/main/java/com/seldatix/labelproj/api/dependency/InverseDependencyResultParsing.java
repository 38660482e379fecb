/*
 * Groups a POS/dependency result file and a brat annotation file by sentence, using the character
 * offsets the DependencyResultParsing classes assign. loadInverseParsingDependencyToBrat splits
 * the POS file into blank-line-separated sets, storing each set's sentence, dependency lines and
 * character span under one index. It then puts each brat term into the set whose span holds it,
 * and each relation into the set of the last placed term. clearClassParam empties all five maps
 * between loads.
 */
package com.seldatix.labelproj.api.dependency;

import com.seldatix.file.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InverseDependencyResultParsing {
    public Map<Integer, String>            originalLine           = new HashMap<Integer, String>();
    public Map<Integer, List<String>>      posDependencyTag       = new HashMap<Integer, List<String>>();
    public Map<Integer, List<String>>      bratTermList            = new HashMap<Integer, List<String>>();
    public Map<Integer, List<String>>      bratRelationList       = new HashMap<Integer, List<String>>();
    /**
     * Holds each set's span as "start,end". Keys run 0, 1, 2 without gaps because mapIdx advances
     * only after a sentence is stored, and the term lookup below counts on that.
     */
    public Map<Integer, String>                 idxSenMap                   = new HashMap<Integer, String>();
    
    private FileUtil                                     fu                           = new FileUtil();
    
    public void loadInverseParsingDependencyToBrat( String posResultFilePath, String bratResultFile ) {
        List<String> posLineList = fu.readToList( posResultFilePath );
        List<String> bratLineList = fu.readToList( bratResultFile );
        
        // Appends a blank line when the file does not already end with one, so the final set ends
        // like the others.
        if ( !posLineList.get( posLineList.size() - 1 ).equals( "" ) || !posLineList.get( posLineList.size() - 1 ).isEmpty() ) {
            posLineList.add( "" );
        }
        
        // Set 0 gets its lists up front because dependency lines can come before any blank line.
        int mapIdx = 0;
        int startSen = 0;
        List<String> tempList = new ArrayList<String>();
        posDependencyTag.put( mapIdx, tempList );
        tempList = new ArrayList<String>();
        bratTermList.put( mapIdx, tempList );
        tempList = new ArrayList<String>();
        bratRelationList.put( mapIdx, tempList );
        
        // POS 결과 파일 파싱 -> 문장과 문장에 대한 의존구문 결과가 mapping 된 형태로 store 됨
        for ( int i = 0; i < posLineList.size(); i++ ) {
            String posLine = posLineList.get( i );
            if ( posLine.startsWith( "; " ) ) {
                String insertLine = posLine.substring( 1 );
                originalLine.put( mapIdx, insertLine.trim() );
                
                int endSen = startSen + insertLine.trim().length();
                idxSenMap.put( mapIdx, startSen + "," + endSen );
                
                // The next sentence starts two characters after this one ends, matching the gap
                // DependencyResultParsing leaves after each line. For example, a 5-character
                // sentence spans 0,5 and the next one starts at 7.
                startSen = startSen + insertLine.trim().length() + 2;
            } else if ( posLine.equals( "" ) || posLine.equals( " " ) || posLine.isEmpty() ) {  // 새로운 문장 Set 시작
                if ( !originalLine.containsKey( mapIdx ) ) continue;   // 문장 줄이 없는 빈 Set (연속된 빈 줄) 은 건너뛴다
                mapIdx++;
                tempList = new ArrayList<String>();
                posDependencyTag.put( mapIdx, tempList );
                tempList = new ArrayList<String>();
                bratTermList.put( mapIdx, tempList );
                tempList = new ArrayList<String>();
                bratRelationList.put( mapIdx, tempList );
            } else {
                posDependencyTag.get( mapIdx ).add( posLine );
            }
        }
        
        // Term 은 offset 이 속한 문장에, Relation 은 직전 Term 이 속한 문장에 추가
        int checkIdx = 0;
        for ( int i = 0; i < bratLineList.size(); i++ ) {
            String str = bratLineList.get( i ).trim();
            if ( str.startsWith( "T" ) ) {
                String[] strSp = str.split( "\t" );
                int startPoint = Integer.parseInt( strSp[2] );
                int endPoint = Integer.parseInt( strSp[3] );
                String term = strSp[4];
                
                // Takes the first span that fully contains the term. A term outside every span is
                // dropped and leaves checkIdx unchanged.
                for ( int j = 0; j < idxSenMap.keySet().size(); j++ ) {
                    String[] idxSp = idxSenMap.get( j ).split( "," );
                    
                    int startSenPoint = Integer.parseInt( idxSp[0] );
                    int endSenPoint = Integer.parseInt( idxSp[1] );
                    
                    if ( startPoint >= startSenPoint && endPoint <= endSenPoint ) {
                        bratTermList.get( j ).add( str );
                        checkIdx = j;
                        break;
                    }
                }
            }
            
            // A relation goes to the set of the most recently placed term, or to set 0 before any,
            // so each relation must follow its terms in the brat file.
            if ( str.startsWith( "R" ) ) {
                bratRelationList.get( checkIdx ).add( str );
            }
        }

    }
    
    /**
     * Needed before reuse, since entries from an earlier load could otherwise remain beside new
     * ones.
     */
    public void clearClassParam() {
        originalLine.clear();
        posDependencyTag.clear();
        bratTermList.clear();
        bratRelationList.clear();
        idxSenMap.clear();
    }
}
