/*
 * Converts the tokens and arcs of one sentence into brat annotation text: T lines carry character
 * spans and tags, and R lines link a term to the term it points at. Before each call the caller
 * puts the sentence in originalLine and one tab-separated entry per token in arcAndEntityList (own
 * position, target position with 0 meaning none, tag). The offset and numbering counters persist
 * between calls, so a sequence of sentences forms one continuous brat document until
 * clearClassParam runs. Lines that cannot be aligned with their entries are set aside in
 * exceptionLineList.
 */
package com.seldatix.labelproj.api.dependency;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DependencyResultParsingGAB {

    /**
     * Raw sentence; in the re-tokenising branch its literal spaces decide where gaps are counted.
     */
    public String originalLine = "";
    /**
     * Per-token entries in order; fields 0 and 1 are 1-based positions within this sentence, field
     * 2 the tag.
     */
    public List<String> arcAndEntityList = new ArrayList<>();

    public List<String> exceptionLineList = new ArrayList<>();

    /**
     * Offset where the next term will start; it carries across sentences.
     */
    public int charIdx;
    /**
     * Last T number issued; relation targets are computed backwards from it.
     */
    public int termIdx;
    /**
     * Last R number issued across all sentences so far.
     */
    public int relIdx;

    public String gabTagStr = "";

    /**
     * Single-character pattern for quotes, backticks and brackets that may need their own token.
     */
    private Pattern LRCheck = Pattern.compile("'|\"|“|`|『|\\(|「|”|』|\\)|」");

    /**
     * Emits term lines, then relation lines, for the current sentence; returns an empty list and
     * records the line when no alignment is found.
     */
    public List<String> parsingDependencyResultToBrat() {

        List<String> resultList = new ArrayList<>();

        String[] eojOriLine = originalLine.split("\\s+");
        // Token and entry counts differ, so punctuation is separated out and the count is tried
        // again.
        if (eojOriLine.length != arcAndEntityList.size()) {
            // Split quote and bracket characters off into their own tokens
            List<String> tempList = new ArrayList<>();
            for (String eoj : eojOriLine) {
                boolean tempInsertEojTF = true;
                Matcher lrCheckRecog = LRCheck.matcher(eoj);
                if (lrCheckRecog.find()) {
                    tempInsertEojTF = false;
                    // The whole token is one punctuation character, so it is added unchanged.
                    if (eoj.length() == lrCheckRecog.group().length()) {
                        tempList.add(lrCheckRecog.group());
                    } else {
                        // Splitting "ab\"cd" gives "ab", "\"", "cd": text is flushed before each
                        // punctuation character and at the last character.
                        char[] eojCharArr = eoj.toCharArray();
                        String tempStr = "";
                        int chIdx = 0;
                        for (char c : eojCharArr) {
                            Matcher lrCharRecog = LRCheck.matcher(String.valueOf(c));
                            if (lrCharRecog.find()) {
                                if (tempStr.equals("") || tempStr.isEmpty()) {
                                    tempList.add(lrCharRecog.group());
                                } else {
                                    tempList.add(tempStr);
                                    tempList.add(lrCharRecog.group());
                                    tempStr = "";
                                }
                            } else {
                                tempStr += c;
                                if (chIdx == eojCharArr.length - 1) {
                                    tempList.add(tempStr);
                                    tempStr = "";
                                }
                            }
                            chIdx++;
                        }
                    }
                }
                if (tempInsertEojTF)
                    tempList.add(eoj);
            }
            // If the counts still differ, the sentence falls through to exceptionLineList.
            if (tempList.size() == arcAndEntityList.size()) {
                int idx = 0;
                // Base offset, so that charIdx minus it indexes originalLine.
                int lineStartIdx = charIdx;
                for (int k = 0; k < tempList.size(); k++) {
                    String eoj = tempList.get(k);
                    ++termIdx;
                    charIdx = charIdx + eoj.length();
                    String[] arcAndEntityInfo = arcAndEntityList.get(idx).split("\t");
                    String tag = arcAndEntityInfo[2];

                    // For non-root terms keep only the part of the tag before the first underscore
                    if (tag.contains("_")) {
                        if (!(arcAndEntityInfo[1].equals("0"))) {
                            tag = tag.substring(0, tag.indexOf("_"));
                        }
                    }
                    // E.g. with charIdx 20 before "xy", the span is 20 to 22.
                    int startIndx = charIdx - eoj.length();
                    int endIndx = charIdx;

                    // The term type is the possibly shortened tag followed by "_T".
                    resultList.add("T" + termIdx + "\t" + tag + "_T" + "\t" + startIndx + "\t" + endIndx + "\t" + eoj);

                    idx++;
                    // A space follows the term only where the original line has one (not between split pieces)
                    int lineIdx = charIdx - lineStartIdx;
                    if (lineIdx >= originalLine.length() || originalLine.charAt(lineIdx) == ' ') {
                        charIdx++;
                    }

                }
                // Moves past the sentence end so that the next sentence begins two characters
                // after this one's last character.
                charIdx++;

                // For 3 entries and termIdx 5, an entry "1\t3\tX" becomes a relation from T3 to T5
                // labelled X; an entry with head 0 is skipped.
                for (int i = 0; i < arcAndEntityList.size(); i++) {
                    String[] arcAndEntityInfo = arcAndEntityList.get(i).split("\t");
                    int startTermInd = Integer.parseInt(arcAndEntityInfo[0]);
                    int endTermInd = Integer.parseInt(arcAndEntityInfo[1]);
                    if (!(arcAndEntityInfo[1].equals("0"))) {
                        relIdx = relIdx + 1;
                        String startTerm = "T" + (String.valueOf(termIdx - (arcAndEntityList.size() - startTermInd)));
                        String endTerm = "T" + (String.valueOf(termIdx - (arcAndEntityList.size() - endTermInd)));

                        String tag = arcAndEntityInfo[2];
                        resultList.add("R" + relIdx + "\t" + tag + "\t" + startTerm + "\t" + endTerm + "\t" + "NULL");
                    }
                }
            } else {
                // The result list stays empty and the counters are untouched.
                exceptionLineList.add(originalLine);
            }
        } else {
            // Counts match, so each whitespace token is one term and a single gap is counted after
            // each.
            int idx = 0;
            for (String eoj : eojOriLine) {
                ++termIdx;
                charIdx = charIdx + eoj.length();
                String[] arcAndEntityInfo = arcAndEntityList.get(idx).split("\t");

                String tag = arcAndEntityInfo[2];

                // For non-root terms keep only the part of the tag before the first underscore
                if (tag.contains("_")) {
                    if (!(arcAndEntityInfo[1].equals("0"))) {
                        tag = tag.substring(0, tag.indexOf("_"));
                    }
                }
                int startIndx = charIdx - eoj.length();
                int endIndx = charIdx;

                resultList.add("T" + termIdx + "\t" + tag + "_T" + "\t" + startIndx + "\t" + endIndx + "\t" + eoj);

                idx++;
                charIdx++;
            }
            // Both branches leave the same two-character gap between sentences.
            charIdx++;

            for (int i = 0; i < arcAndEntityList.size(); i++) {
                String[] arcAndEntityInfo = arcAndEntityList.get(i).split("\t");
                int startTermInd = Integer.parseInt(arcAndEntityInfo[0]);
                int endTermInd = Integer.parseInt(arcAndEntityInfo[1]);
                if (!(arcAndEntityInfo[1].equals("0"))) {
                    relIdx = relIdx + 1;
                    String startTerm = "T" + (String.valueOf(termIdx - (arcAndEntityList.size() - startTermInd)));
                    String endTerm = "T" + (String.valueOf(termIdx - (arcAndEntityList.size() - endTermInd)));
                    String tag = arcAndEntityInfo[2];
                    // The relation line uses the untrimmed tag and ends with NULL.
                    resultList.add("R" + relIdx + "\t" + tag + "\t" + startTerm + "\t" + endTerm + "\t" + "NULL");
                }
            }
        }

        return resultList;
    }

    /**
     * Resets the input, exceptions and counters but leaves gabTagStr as it is.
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
