/*
 * Converts a token-labelled sequence file into brat standoff lines by finding each labelled span's
 * character offsets in the raw text. The raw file is read first and fills originalLine. The
 * labelled file is then grouped by blank-line-separated sentence into lineForAnnoTation. Each raw
 * line with annotations is matched to its sentence by index, and a forward-moving search cursor
 * locates each span. Output builds up in bratList, and state is never cleared, so a second call on
 * the same instance appends to the earlier results.
 */
package com.seldatix.labelproj.api.causation;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class CausalityResultParsing {

	public List<String> originalLine = new ArrayList<String>();
	/**
	 * Keys are zero-based sentence counts from the labelled file. Values are entries like
	 * "2,3|||CAUSE", listing zero-based word positions and the entity name.
	 */
	public Map<Integer, List<String>> lineForAnnoTation = new LinkedHashMap<Integer, List<String>>();
	public List<String> bratList = new ArrayList<String>();
	
	/**
	 * The raw file must be read first, because readRawData fills originalLine, which the loop
	 * below walks.
	 */
	public void loadParsingCausalityToBrat(String filePath, String rawFilePath) {
		String text = readRawData(rawFilePath);
		
		readLabeledFile(filePath);
		
		int nextIndex = 0;
		int termId = 1;
		int relId = 1;
		for (int i = 0; i < originalLine.size(); i++) {
			String orignalText = originalLine.get(i);
			// Splitting on "\n" leaves "\r" on CRLF lines, and dropping it keeps the last word
			// clean for the lookup.
			if (orignalText.endsWith("\r")) orignalText = orignalText.substring(0, orignalText.length() - 1);
			if (lineForAnnoTation.containsKey(i)) {
				List<String> annotation = lineForAnnoTation.get(i);
				String[] originalTextArr = orignalText.split(" ");
				for (String ann : annotation) {
					String[] annArr = ann.split("\\|\\|\\|");
					String eojSeqs = annArr[0];
					String entity = annArr[1];
					String[] seqs = eojSeqs.split(",");
					String word = "";
					for (String seq : seqs) {
						int eojIndex = Integer.parseInt(seq);
						// Rebuilds the span text from space-separated words; for example,
						// positions 2,3 of "a b c d" give "c d".
						word += " " + originalTextArr[eojIndex];
					}
					word = word.trim();
					// Searching from nextIndex makes a repeated word resolve to the occurrence
					// after the previous span.
					int startIndex = text.indexOf(word, nextIndex);
					int endIndex = startIndex + word.length();
					String annId = "T" + termId;
					bratList.add(annId + "\t" + entity + "\t" + startIndex + "\t" + endIndex + "\t" + word);
					if (entity.startsWith("C")) {
						String rAnnId = "R" + relId;
						// The relation points at T(termId+1), the id the next emitted term will
						// get, so a C-prefixed span links to the span that follows it.
						bratList.add(rAnnId + "\t" + "ARC" + "\t" + annId + "\t" + "T"+ (termId + 1) + "\t" + "NULL");
						relId++;
					}
					nextIndex = endIndex + 1;
					termId++;
				}
			} else {
				// Uses the untrimmed line, whose length already counts any trailing "\r", so +1
				// steps past the "\n".
				nextIndex += originalLine.get(i).length() + 1;	// 줄바꿈(\r\n)까지
			}
		}
	}
	
	private String readRawData(String rawFilePath) {
		BufferedReader rawBr = null;
		StringBuffer sb = new StringBuffer();
		
		try {
			rawBr = new BufferedReader(new InputStreamReader(new FileInputStream(rawFilePath), "UTF-8"));
			int readbyte;
			while ((readbyte = rawBr.read()) != -1) {
				char ch = (char) readbyte;
				sb.append(ch);
			}
			// Lines are split on "\n" only, so CRLF lines keep their "\r".
			originalLine = Arrays.asList(sb.toString().split("\n"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			if (rawBr != null)
				try {
					rawBr.close();
				} catch (IOException e) {
				}
		}
		
		return sb.toString();
	}

	private void readLabeledFile(String filePath) {
		BufferedReader labeledBr = null;
		try {
			labeledBr = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));
			String line = null;
			int lineNo = 0;
			List<String> eojMap = new ArrayList<String>();
			StringBuffer annotationSb = new StringBuffer();
			String entityName = "";
			Set<Integer> wordSeqSet = new LinkedHashSet<Integer>();
			while ((line = labeledBr.readLine()) != null) {
				if ("".equals(line.trim())) {// end of line
					
					if(!wordSeqSet.isEmpty()){
						String seqs = StringUtils.join(wordSeqSet, ",");
						eojMap.add(seqs + "|||" + entityName);
						entityName = "";
						wordSeqSet.clear();
					}
					
					// Sentences without spans get no entry, but lineNo still advances so later
					// keys stay aligned with raw line indexes.
					if (!eojMap.isEmpty()) lineForAnnoTation.put(lineNo, eojMap);
					annotationSb.setLength(0);
					eojMap = new ArrayList<String>();
					lineNo++;
					continue;
				}
				String[] wordInfo = line.split(" ");
				// The third column is a one-based word position, and subtracting one matches the
				// zero-based split in loadParsingCausalityToBrat.
				int wordSeq = Integer.parseInt(wordInfo[2]) - 1;
				String wordEntity = wordInfo[3];
				// A B- tag closes any open span before starting a new one; I- tags extend it, and
				// any other tag closes it.
				if (wordEntity.startsWith("B-")) {
					if (!wordSeqSet.isEmpty()) {
						String seqs = StringUtils.join(wordSeqSet, ",");
						eojMap.add(seqs + "|||" + entityName);
						annotationSb.setLength(0);
						entityName = "";
						wordSeqSet.clear();
					}
					wordSeqSet.add(wordSeq);
					entityName = wordEntity.substring(2);
				} else if (wordEntity.startsWith("I-")) {
					wordSeqSet.add(wordSeq);
					entityName = wordEntity.substring(2);
				} else {//other entity (except for causality)
					if(!wordSeqSet.isEmpty()){
						String seqs = StringUtils.join(wordSeqSet, ",");
						eojMap.add(seqs + "|||" + entityName);
						entityName = "";
						wordSeqSet.clear();
					}
				}
			}
			// end of file without a trailing blank line
			if (!wordSeqSet.isEmpty()) {
				String seqs = StringUtils.join(wordSeqSet, ",");
				eojMap.add(seqs + "|||" + entityName);
				entityName = "";
				wordSeqSet.clear();
			}
			// Stores the final sentence when the file does not end with a blank line.
			if (!eojMap.isEmpty()) lineForAnnoTation.put(lineNo, eojMap);
		} catch (Exception e) {
			// Any failure, including a malformed number column, surfaces as IllegalStateException.
			throw new IllegalStateException(e);
		} finally {
			if (labeledBr != null)
				try {
					labeledBr.close();
				} catch (IOException e) {
				}
		}
	}
	
	public static void main(String[] args)  {
		CausalityResultParsing p = new CausalityResultParsing();
		// Runs one conversion on fixed local temp files and prints each brat line.
		p.loadParsingCausalityToBrat("D:\\project_document\\2018\\lableing_project\\작년 REST API 모듈\\temp\\labeled4393355581367433484tmp",
				"D:\\project_document\\2018\\lableing_project\\작년 REST API 모듈\\temp\\raw2056886481300873680tmp");
		for (String s : p.bratList) System.out.println(s);
	}
}
