/*
 * Helpers for text files and file names: reading lines into a list or set, writing lines as UTF-8,
 * counting newlines and listing a directory. File names are split at dots with StringTokenizer;
 * appendFileName combines getFileName and getExtenstion to build a sibling path.
 */
package com.seldatix.file;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class FileUtil {
	/**
	 * file에서 각각의 라인들에대해 List로 변환한다.
	 * @param fileName
	 * @param encoding
	 * @return
	 */
	public static List<String> readToList(String fileName, String encoding) {
		BufferedReader br = null;
		List<String> lineList = null;
		try {
			// The encoding is a charset name; an unknown name raises an IOException, which is
			// rethrown unchecked like any other read failure.
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName),encoding));

			lineList = new ArrayList<String>();
			
			String buf;
			int i = 0;
			while ((buf = br.readLine()) != null) {
				lineList.add(buf);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			// Closing runs in finally so a read error still releases the file; a failure on close
			// is only printed.
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return lineList;
	}
	/**
	 * Defaults to UTF-8.
	 */
	public static List<String> readToList(String fileName) {
		return readToList(fileName, "UTF-8");
	}
	public static List<String> readToList(File file) {
		return readToList(file.toString(), "UTF-8");
	}
	public static List<String> readToList(File file, String encoding) {
		return readToList(file.toString(), encoding);
	}
	
	/**
	 * file에서 각각의 라인들에대해 Set로 변환한다.
	 * @param fileName
	 * @return
	 */
	public static Set<String> readToSet(String fileName) {
		BufferedReader br = null;
		Set<String> lineSet = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "utf-8"));

			// A HashSet keeps each distinct line once and does not keep file order.
			lineSet = new HashSet<String>();
			
			String buf;
			int i = 0;
			while ((buf = br.readLine()) != null) {
				lineSet.add(buf);
			}
			
			br.close();
		} catch (IOException e) {
			// The error is only printed, so the caller gets whatever was built: null if the file
			// could not be opened.
			e.printStackTrace();
		}

		return lineSet;
	}

	/**
	 * File객체를 기반으로 확장자를 제외한 실제 파일명을 추출합니다.
	 * 
	 * <pre>
	 * MS 파일 또는 대보화일명배열												-> 출력
	 * ------------------------------------------------------------------------------
	 * com.google.a.b.kkk.docx				com.google.a.b.kkk
	 * ms1.doc								ms1
	 * aaa/bbb/com.google.a.b.kkk.docx		com.google.a.b.kkk
	 * com.google.a.b.kkk					com.google.a.b
	 * </pre>
	 * 
	 * @param file
	 * @return	파일명 (확장자 제외)
	 */
	public static String getFileName(File file) {
		// StringTokenizer skips empty tokens, so "a..b" yields two tokens and a name of only dots
		// yields none.
		StringTokenizer st = new StringTokenizer(file.getName(), ".");
		// Keeps all tokens but the last; e.g. "com.google.a.b.kkk" has 5 tokens, so 3 are joined
		// with dots and then "b" is added, giving "com.google.a.b".
		int count = st.countTokens() - 2;

		StringBuilder sb = new StringBuilder();
		for(int i=0; i<count; i++) {
			sb.append(st.nextToken());
			sb.append(".");
		}
		// With one token count is -1 and the loop is skipped, so "document" is returned whole;
		// with no tokens this call throws.
		sb.append(st.nextToken());

		return sb.toString();
	}

	/**
	 * File객체를 기반으로 확장자를 추출합니다.
	 * 
	 * <pre>
	 * MS 파일 또는 대보화일명배열												-> 출력
	 * ------------------------------------------------------------------------------
	 * com.google.a.b.kkk.docx				docx
	 * aaa.bbb.ccc.ppt						ppt
	 * aaa/bbb/com.google.a.b.kkk.docx		docx
	 * com.google.a.b.kkk						kkk
	 * document								null
	 * </pre>
	 */
	public static String getExtenstion(File file) {
		StringTokenizer st = new StringTokenizer(file.getName(), ".");
		int count = st.countTokens();

		// A name with no dot has no extension; a name with no tokens also returns null, since the
		// loop never assigns.
		if(count == 1) {
			return null;
		} else {
			String extention = null;
			while(st.hasMoreTokens()) {
				extention = st.nextToken();
			}

			return extention;
		}
	}

	/**
	 * 파일명에 추가 문자열을 삽입하고 확장자명을 유지합니다.
	 * 
	 * <pre>
	 * 인자 파일명 예 : sample.ppt,
	 * 추가 문자열 : 뒤에 '_001' 붙일 경우.
	 * 결과 파일명 : sample_001.ppt
	 * </pre>
	 */
	public static File appendFileName(File file, String appendStr) {
		StringBuilder sb = new StringBuilder();

		String path = file.getParent();
		if(path != null) {
			sb.append(path);
			sb.append(File.separator);
		}

		// E.g. "sample.ppt" with "_001" gives "sample" + "_001" + ".ppt"; "document" gives
		// "document_001" with no extension.
		sb.append(getFileName(file));
		sb.append(appendStr);

		String extention = getExtenstion(file);
		if(extention != null) {
			sb.append(".");
			sb.append(extention);
		}

		return new File(sb.toString());
	}

	public int FilesLengths(String filePath) {
		ArrayList<String> tempList = new ArrayList<String>();
		
		File Path = new File(filePath);
		// File.list gives only the direct entries of the directory, not those of subfolders.
		String[] files = Path.list();
		
		for(int i=0; i<files.length; i++) {
			tempList.add(files[i]);
		}
		
		int size = tempList.size();
		
		return size;
	}

	public String[] FilesNames(String filePath) {
		File Path = new File(filePath);
		String[] files = Path.list();

		return files;	
	}
	
	 public int countLines(String filename) throws IOException {
	        InputStream is = new BufferedInputStream(new FileInputStream(filename));
	        try {
	            byte[] c = new byte[1024];
	            int count = 0;
	            int readChars = 0;
	            boolean empty = true;
	            // Counts raw '\n' bytes in 1024-byte chunks, so the text's encoding is not
	            // decoded.
	            while ((readChars = is.read(c)) != -1) {
	                empty = false;
	                for (int i = 0; i < readChars; ++i) {
	                    if (c[i] == '\n') {
	                        ++count;
	                    }
	                }
	            }
	            // A non-empty file with no newline counts as 1 line; "a\nb" gives 1, because a
	            // last line without a newline is not counted.
	            return (count == 0 && !empty) ? 1 : count;
	        } finally {
	            is.close();
	        }
	    } 
	 
	 public void ListToWrite(String filePath,List<String> lineList) {
		 BufferedWriter bw = null;
		 try {
			// FileOutputStream replaces any existing file.
			bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(filePath) ,"UTF-8"));
			
			for(int i=0; i<lineList.size(); i++) {
				bw.write(lineList.get(i));
				// newLine writes the platform line separator after every line, including the last.
				bw.newLine();
			}
			
			bw.close();
			
		} catch (IOException e) {
			throw new UncheckedIOException(e);		}
	 }
}
