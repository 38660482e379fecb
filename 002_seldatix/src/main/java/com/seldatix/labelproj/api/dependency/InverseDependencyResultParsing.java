/*
 * Groups the lines of a per-sentence dependency file and a brat annotation file by sentence index.
 * Lines starting with "; " give each sentence its text and a character span, laid out with the
 * same two-character gap the forward converters leave. Brat term lines go to the sentence whose
 * span contains them, and relation lines follow the last placed term. Call clearClassParam between
 * loads so that no keys from an earlier pair of files remain.
 */
package com.seldatix.labelproj.api.dependency;

import com.seldatix.file.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InverseDependencyResultParsing {

    /**
     * Sentence text per index, with the leading ';' dropped and trimmed.
     */
    public Map<Integer, String> originalLine;
    /**
     * Each sentence's lines that are neither blank nor sentence text, in file order.
     */
    public Map<Integer, List<String>> posDependencyTag;
    public Map<Integer, List<String>> bratTermList;
    public Map<Integer, List<String>> bratRelationList;
    /**
     * "start,end" span per sentence; keys run from 0 without gaps, which the lookup loop relies
     * on.
     */
    public Map<Integer, String> idxSenMap;


    public InverseDependencyResultParsing() {
        originalLine = new HashMap<>();
        posDependencyTag = new HashMap<>();
        bratTermList = new HashMap<>();
        bratRelationList = new HashMap<>();

        idxSenMap = new HashMap<>();
    }

    /**
     * The POS file must have at least one line, since its last line is read directly.
     */
    public void loadInverseParsingDependencyToBrat(String posResultFilePath, String bratResultFile) {
        List<String> posLineList = FileUtil.readToList(posResultFilePath);
        List<String> bratLineList = FileUtil.readToList(bratResultFile);

        // Adds a closing blank line if missing, so the last sentence ends like the others.
        if (!(posLineList.get(posLineList.size() - 1).equals("") || posLineList.get(posLineList.size() - 1).isEmpty())) {
            posLineList.add("");
        }

        // Spans: "ab cd" starting at 0 gets "0,5", and the next sentence starts at 7.
        int mapIdx = 0;
        int startSen = 0;

        List<String> tempList = new ArrayList<>();
        // Lists for sentence 0 exist from the start; the final blank line leaves one more empty
        // set of lists with no text or span.
        posDependencyTag.put(mapIdx, tempList);
        tempList = new ArrayList<>();
        bratTermList.put(mapIdx, tempList);
        tempList = new ArrayList<>();
        bratRelationList.put(mapIdx, tempList);

        for (int i = 0; i < posLineList.size(); i++) {
            String posLine = posLineList.get(i);
            if (posLine.startsWith("; ")) {
                // Sentence line: record its text and its character span in the brat text
                String insertLine = posLine.substring(1);
                originalLine.put(mapIdx, insertLine.trim());
                int endSen = startSen + insertLine.trim().length();
                idxSenMap.put(mapIdx, String.valueOf(startSen) + "," + endSen);
                startSen += (insertLine.trim().length() + 2);
            } else if (posLine.equals("") || posLine.equals(" ") || posLine.isEmpty()) {
                if (!originalLine.containsKey(mapIdx))
                    continue; // a blank line that ends no sentence starts no new one
                mapIdx++;
                tempList = new ArrayList<>();
                posDependencyTag.put(mapIdx, tempList);
                tempList = new ArrayList<>();
                bratTermList.put(mapIdx, tempList);
                tempList = new ArrayList<>();
                bratRelationList.put(mapIdx, tempList);
            } else {
                // Any other line belongs to the current sentence, even if it comes before that
                // sentence's text line.
                posDependencyTag.get(mapIdx).add(posLine);
            }
        }

        // Relations are assigned to the sentence of the most recently matched term
        int checkIdx = 0;
        for (int i = 0; i < bratLineList.size(); i++) {
            String str = bratLineList.get(i).trim();
            if (str.startsWith("T")) {
                String[] strSp = str.split("\t");
                int startPoint = Integer.parseInt(strSp[2]);
                int endPoint = Integer.parseInt(strSp[3]);
                // The first span that holds the whole term wins; a term outside every span is
                // dropped and leaves checkIdx unchanged.
                for (int j = 0; j < idxSenMap.keySet().size(); j++) {
                    String[] idxSp = idxSenMap.get(j).split(",");
                    int startSenPoint = Integer.parseInt(idxSp[0]);
                    int endSenPoint = Integer.parseInt(idxSp[1]);
                    if (startPoint >= startSenPoint) {
                        if (endPoint <= endSenPoint) {
                            bratTermList.get(j).add(str);
                            checkIdx = j;
                            break;
                        }
                    }
                }
            }
            // R lines must come after their sentence's terms, or they are filed under the wrong
            // sentence.
            if (str.startsWith("R")) {
                bratRelationList.get(checkIdx).add(str);
            }
        }
    }

    /**
     * Empties all five maps but keeps the map objects.
     */
    public void clearClassParam(){
        originalLine.clear();
        posDependencyTag.clear();
        bratTermList.clear();
        bratRelationList.clear();
        idxSenMap.clear();
    }

}
