package com.seldatix.hangul;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits precomposed Hangul syllables into compatibility jamo and composes them again with
 * syllable = 0xAC00 + (initial*21 + vowel)*28 + final. There are 19 initials, 21 vowels and 28
 * finals, and 19*21*28 = 11172 syllables end at 0xD7A3. The array order is the index order in that
 * formula, so the entries must not be reordered.
 */
public class HangulDecoder
{
	// 한글 음절 시작 글자
	private static final char HANGUL_SYLLABLES_BEGIN = 0xAC00;
	// 한글 음절 마지막 글자
	private static final char HANGUL_SYLLABLES_END = 0xD7A3;
	// 한글 자모 시작 글자
	private static final char HANGUL_COMPATIBILITY_JAMO_BEGIN = 0x3130;
	// 한글 자모 마지막 글자
	private static final char HANGUL_COMPATIBILITY_JAMO_END = 0x318E;
	// 한글 자음 시작 글자
	private static final char HANGUL_COMPATIBILITY_JA_BEGIN = 0x3130;
	// 한글 자음 마지막 글자
	private static final char HANGUL_COMPATIBILITY_JA_END = 0x314E;
	// 한글 모음 시작 글자
	private static final char HANGUL_COMPATIBILITY_MO_BEGIN = 0x314F;
	// 한글 모음 마지막 글자
	private static final char HANGUL_COMPATIBILITY_MO_END = 0x3163;
	// 한글 자모 시작 글자
	private static final char HANGUL_JAMO_BEGIN = 0x1100;
	// 한글 자모 마지막 글자
	private static final char HANGUL_JAMO_END = 0x11F9;
	
	// 초성 글자 종류
	public static final int JAMO_INITIAL_CONSONANT = 0;
	// 중성 글자 종류
	public static final int JAMO_VOWEL = 1;
	// 종성 글자 종류 
	public static final int JAMO_FIANL_CONSONANT = 2;
	
	/**
	 * 초성 글자 리스트
	 */
	public static final char[] HANGUL_INITIAL_CONSONANT = {
		'\u3131','\u3132','\u3134','\u3137',
		'\u3138','\u3139','\u3141','\u3142',
		'\u3143','\u3145','\u3146','\u3147',
		'\u3148','\u3149','\u314A','\u314B',
		'\u314C','\u314D','\u314E'};
	
	/**
	 * 중성 글자 리스트
	 */
	public static final char[] HANGUL_VOWEL = {
		'\u314F','\u3150','\u3151','\u3152',
		'\u3153','\u3154','\u3155','\u3156',
		'\u3157','\u3158','\u3159','\u315A',
		'\u315B','\u315C','\u315D','\u315E',
		'\u315F','\u3160','\u3161','\u3162',
		'\u3163'};
	
	/**
	 * 종성(뒷받침) 글자 리스트
	 */
	public static final char[] HANGUL_FINAL_CONSONANT = {
		'\0', '\u3131','\u3132','\u3133','\u3134',
		'\u3135','\u3136','\u3137','\u3139','\u313A',
		'\u313B','\u313C','\u313D','\u313E','\u313F',
		'\u3140','\u3141','\u3142','\u3144','\u3145',
		'\u3146','\u3147','\u3148','\u314A','\u314B',
		'\u314C','\u314D','\u314E'};
	
	// 한글 초성 글자 리스트의 사이즈
	public static final int HANGUL_INITIAL_CONSONANT_SIZE = HANGUL_INITIAL_CONSONANT.length;
	
	// 한글 중성 글자 리스트의 사이즈
	public static final int HANGUL_VOWEL_SIZE = HANGUL_VOWEL.length;
	
	// 한글 종성 글자 리스트의 사이즈
	public static final int HANGUL_FINAL_CONSONANT_SIZE = HANGUL_FINAL_CONSONANT.length;
	
	private static final Map<Character, Integer> HANGUL_INITIAL_CONSONANT_CODE_TABLE = new HashMap<Character, Integer>();
	private static final Map<Character, Integer> HANGUL_VOWEL_CODE_TABLE = new HashMap<Character, Integer>();
	private static final Map<Character, Integer> HANGUL_FINAL_CONSONANT_CODE_TABLE = new HashMap<Character, Integer>();
	
	/**
	 * This block must stay below the array declarations. Static initializers run in textual order,
	 * so the arrays are filled before they are read here. Each map is the inverse of its array,
	 * and the final map holds '\0' at index 0 for no final.
	 */
	static
	{
		for(int i=0; i<HANGUL_INITIAL_CONSONANT.length; i++) {
			HANGUL_INITIAL_CONSONANT_CODE_TABLE.put(HANGUL_INITIAL_CONSONANT[i], i);
		}
		
		for(int i=0; i<HANGUL_VOWEL.length; i++) {
			HANGUL_VOWEL_CODE_TABLE.put(HANGUL_VOWEL[i], i);
		}
		
		for(int i=0; i<HANGUL_FINAL_CONSONANT.length; i++) {
			HANGUL_FINAL_CONSONANT_CODE_TABLE.put(HANGUL_FINAL_CONSONANT[i], i);
		}
	}
	
	private HangulDecoder()
	{
		super();
	}

	/**
	 * 초성 글자 배열을 가져온다.
	 * @return 초성 글자 배열
	 */
	public static char[] getInitialConsonantCharArray() {
		// The shared array is returned, not a copy. Writing into it changes what getJamo returns
		// but not the maps built in the static block, so toHangul would no longer match.
		return HANGUL_INITIAL_CONSONANT;
	}
	
	/**
	 * 중성 글자 배열을 가져온다.
	 * @return 중성 글자 배열
	 */
	public static char[] getVowelCharArray() {
		return HANGUL_VOWEL;
	}
	
	/**
	 * 종성 글자 배열을 가져온다.
	 * @return 종성 글자 배열
	 */
	public static char[] getFinalConsonantCharArray() {
		return HANGUL_FINAL_CONSONANT;
	}
	
	
	/**
	 * 한글 음절인지를 판별한다.
	 * @param ch 검사할 문자
	 * @return 한글이면 true
	 */
	public static boolean isHangulSyllables(char ch)
	{
		return (ch >= HANGUL_SYLLABLES_BEGIN && ch <= HANGUL_SYLLABLES_END);
	}
	
	/**
	 * 모든 글자가 한글 음절인지 판별한다. 마지막 글자 'e'는 검사에서 제외한다.
	 */
	public static boolean isHangulEojeol(String input) {
		String target = input;
		
		// Only one trailing 'e' is dropped, and only when something comes before it, so "e" alone
		// is false. An empty string is true because the loop never runs.
		if(input.length() > 1 && (input.charAt(input.length()-1) == 'e')) {
			target = input.substring(0, input.length()-1);
		}
		
		for(char c : target.toCharArray()) {
			if(isHangulSyllables(c) == false) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * 한글 자모인지를 판별한다
	 * @param ch 검사할 문자
	 * @return 한글 자모이면 true
	 */
	public static boolean isHangulCompatibilityJamo(char ch)
	{
		return (ch >= HANGUL_COMPATIBILITY_JAMO_BEGIN && ch <= HANGUL_COMPATIBILITY_JAMO_END);
	}
	
	/**
	 * 한글 자음인지를 판별한다
	 * @param ch 검사할 문자
	 * @return 한글 자음이면 true
	 */
	public static boolean isHangulCompatibilityJa(char ch)
	{
		return (ch >= HANGUL_COMPATIBILITY_JA_BEGIN && ch <= HANGUL_COMPATIBILITY_JA_END);
	}
	
	/**
	 * 한글 모음인지를 판별한다
	 * @param ch 검사할 문자
	 * @return 한글 모음이면 true
	 */
	public static boolean isHangulCompatibilityMo(char ch)
	{
		return (ch >= HANGUL_COMPATIBILITY_MO_BEGIN && ch <= HANGUL_COMPATIBILITY_MO_END);
	}
	
	/**
	 * 한글 자모인지를 판별한다
	 * @param ch 검사할 문자
	 * @return 한글 자모이면 true
	 */
	public static boolean isHangulJamo(char ch)
	{
		return (ch >= HANGUL_JAMO_BEGIN && ch <= HANGUL_JAMO_END);
	}
	
	/**
	 * 한글 음절에서 초성 글자를 가져온다.
	 * @param ch 한글 음절
	 * @return 해당 음절의 초성, 한글이 아니면 null 문자를 반환한다.
	 */
	public static char getInitialConsonant(char ch)
	{
		if(!isHangulSyllables(ch)) {
			return '\0';
		}
		
		// Here 588 = 21*28. For ch - 0xAC00 = 600, the initial is 600/588 = 1, the vowel is
		// (600%588)/28 = 0 and the final is 600%28 = 12.
		int hCode = (ch - HANGUL_SYLLABLES_BEGIN) / (HANGUL_VOWEL_SIZE*HANGUL_FINAL_CONSONANT_SIZE);
		return HANGUL_INITIAL_CONSONANT[hCode];
	}
	
	/**
	 * 한글 음절에서 중성 글자를 가져온다.
	 * @param ch 한글 음절
	 * @return 해당 음절의 중성, 한글이 아니면 null 문자를 반환한다.
	 */
	public static char getVowel(char ch)
	{
		if(!isHangulSyllables(ch)) {
			return '\0';
		}
		
		int hCode = (ch - HANGUL_SYLLABLES_BEGIN) % (HANGUL_VOWEL_SIZE * HANGUL_FINAL_CONSONANT_SIZE) / HANGUL_FINAL_CONSONANT_SIZE;
		return HANGUL_VOWEL[hCode];
	}
	
	/**
	 * 한글 음절에서 종성 글자를 가져온다.
	 * @param ch 한글 음절
	 * @return 해당 음절의 종성, 한글이 아니면 null 문자를 반환한다.
	 */
	public static char getFinalConsonant(char ch)
	{
		if(!isHangulSyllables(ch)) {
			return '\0';
		}
		
		int hCode = (ch - HANGUL_SYLLABLES_BEGIN) % (HANGUL_VOWEL_SIZE * HANGUL_FINAL_CONSONANT_SIZE) % HANGUL_FINAL_CONSONANT_SIZE;
		return HANGUL_FINAL_CONSONANT[hCode];
	}
	
	/**
	 * 한글 자모를 가져온다.
	 * @param ch 한글 음절
	 * @return 순서대로 초성, 중성, 종성을 가진 문자 배열, 한글이 아닐 경우에는 초성과 중성이 null 문자
	 */
	public static char[] getJamo(char ch)
	{
		char[] jamo = new char[3];
		
		jamo[JAMO_INITIAL_CONSONANT] = getInitialConsonant(ch);
		jamo[JAMO_VOWEL] = getVowel(ch);
		jamo[JAMO_FIANL_CONSONANT] = getFinalConsonant(ch);
		
		// 종성이 없으면 공백 문자로 채운다
		if(jamo[JAMO_FIANL_CONSONANT] == '\0') {
			// A space stands for no final so that toHangul(char[]) accepts this array back. A
			// non-syllable gives '\0', '\0', ' '.
			jamo[JAMO_FIANL_CONSONANT] = 0x20;
		}
		
		return jamo;
	}
	
	/**
	 * 한글 음절에 받침이 있는지 없는지 판별한다.
	 * @param ch 한글 음절
	 * @return 받침이 있으면 true
	 */
	public static boolean hasFinalConsonant(char ch)
	{
		// A non-syllable yields '\0' here, so it counts as having no final and getJosa picks aux2.
		return getFinalConsonant(ch) != HANGUL_FINAL_CONSONANT[0];
	}
	
	public static char toHangul(char initialConsonant, char vowel) {
		// Index 0 is '\0', meaning a syllable with no final.
		return toHangul(initialConsonant, vowel, HANGUL_FINAL_CONSONANT[0]);
	}
	
	public static char toHangul(char[] jamo) {
		// getJamo gives a '\0' initial only for a non-syllable. Returning here avoids the
		// IllegalArgumentException the three-argument toHangul would throw.
		if(jamo[JAMO_INITIAL_CONSONANT] == '\0') {
			// 초성이 널 문자(한글이 아닌 글자의 getJamo)이면 널(0)을 반환한다.
			return '\0';
		}
		
		return toHangul(jamo[JAMO_INITIAL_CONSONANT], jamo[JAMO_VOWEL], jamo[JAMO_FIANL_CONSONANT]);
	}
	
	// getFinalConsonant 의 스펙에 따라서,,, '\0' 을 종성으로 리턴하는 경우가 있.. 당연히 이 함수에서 처리해야하는 문제
	public static boolean isFinalConsonant(char finalConsonant) {
		// A space is not in the table, so the blank getJamo uses for no final also gives false.
		Integer finalConsonantIndex = HANGUL_FINAL_CONSONANT_CODE_TABLE.get(finalConsonant);
		if(finalConsonantIndex == null) {
			// 해당 종성 글자가 종성 테이블에 없다는 의미
			return false;
		}
		
		// CODE_TABLE 에서 해당 종성 글자에 대한 인덱스를 가졌는데 0 인 경우 '\0' 을 의미 즉 종성이 없다는 의미
		if(finalConsonantIndex == 0) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * 초성글자, 중성글자, 종성글자로부터 한글 음절을 만들어낸다.
	 * @param initialConsonant 초성글자
	 * @param vowel 중성글자 
	 * @param finalConsonant 종성글자
	 * @return 생성된 한글 음절
	 * @throws IllegalArgumentException 주어진 초성글자, 중성글자, 종성글자 중 하나라도 잘못되었을 경우
	 */
	public static char toHangul(char initialConsonant, char vowel, char finalConsonant) {
		Integer initialConsonantIndex = HANGUL_INITIAL_CONSONANT_CODE_TABLE.get(initialConsonant);
		if(initialConsonantIndex == null) {
			throw new IllegalArgumentException("초성이 잘못되었습니다. (" + initialConsonant + ")");
		}
		
		Integer vowelIndex = HANGUL_VOWEL_CODE_TABLE.get(vowel);
		if(vowelIndex == null) {
			throw new IllegalArgumentException("중성이 잘못되었습니다. (" + vowel + ")");
		}
		
		if(finalConsonant == 0x20) {
			// 초성 글자와 중성 글자가 있음에 따라 받침이 없는 글자를 지칭하고자 한다면 종성 글자에 공백 문자(U+20) 전달함
			// 즉, 이 때는 HANGUL_FINAL_CONSONANT[0]과 같다 (즉 '\0'과 같다)
			finalConsonant = HANGUL_FINAL_CONSONANT[0];
		}
		
		Integer finalConsonantIndex = HANGUL_FINAL_CONSONANT_CODE_TABLE.get(finalConsonant);
		if(finalConsonantIndex == null) {
			throw new IllegalArgumentException("종성이 잘못되었습니다. (" + finalConsonant + ")");
		}
		
		// The largest value is 0xAC00 + 18*588 + 20*28 + 27 = 0xD7A3, so the cast to char never
		// truncates.
		char hangul = (char)(HANGUL_SYLLABLES_BEGIN + 
				initialConsonantIndex*(HANGUL_VOWEL_SIZE*HANGUL_FINAL_CONSONANT_SIZE) + 
				vowelIndex*HANGUL_FINAL_CONSONANT_SIZE +
				finalConsonantIndex);
		
		return hangul;
	}
	
	/**
	 * 주어진 글자의 받침 유무에 따라 조사 선택을 자동으로 바꿈
	 * @param ch 한글 음절
	 * @param aux1 받침이 있을 경우 반환할 문자
	 * @param aux2 받침이 없을 경우 반환할 문자
	 * @return aux1 or aux2
	 */
	public static char getJosa(char ch, char aux1, char aux2)
	{
		return hasFinalConsonant(ch) ? aux1 : aux2;
	}
	
	/**
	 * 주어진 글자의 받침 유무에 따라 조사 선택을 자동으로 바꿈
	 * @param ch 한글 음절
	 * @param aux1 받침이 있을 경우 반환할 문자열
	 * @param aux2 받침이 없을 경우 반환할 문자열
	 * @return aux1 or aux2
	 */
	public static String getJosa(char ch, String aux1, String aux2)
	{
		return hasFinalConsonant(ch) ? aux1 : aux2;
	}
	
}
