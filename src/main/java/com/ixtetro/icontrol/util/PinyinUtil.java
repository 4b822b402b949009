/*
 * Turns Han-script characters into lowercase pinyin without tones through pinyin4j, either as full
 * syllables or as first letters, and copies every other character unchanged. Both public
 * converters go through convert, which calls toPinyin for each char and falls back to the char
 * itself when toPinyin returns null. FORMAT is set once in the static block and shared by all
 * calls. The class also splits search keywords and provides small string checks.
 */
package com.ixtetro.icontrol.util;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：汉字换成拼音（小写、无声调），其它字符原样保留
 */
public final class PinyinUtil {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V makes pinyin4j write ü as the letter v.
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	private PinyinUtil() {
	}

	/** 首字母拼音，如 "海尔Haier" 得 "heHaier" */
	public static String getFirstLetters(String str) {
		return convert(str, true);
	}

	/** 全拼，如 "海尔" 得 "haier" */
	public static String getFullPinYin(String str) {
		return convert(str, false);
	}

	private static String convert(String str, boolean firstLetterOnly) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			String py = toPinyin(c);
			if (py == null) {
				sb.append(c);
			} else {
				// First-letter mode keeps one char of the syllable, and toPinyin returns only
				// non-empty syllables, so substring cannot fail here.
				sb.append(firstLetterOnly ? py.substring(0, 1) : py);
			}
		}
		return sb.toString();
	}

	private static String toPinyin(char c) {
		if (!isChinese(c)) {
			return null;
		}
		try {
			String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			// Only the first listed reading of a character is used, and a null or empty result
			// counts as no reading.
			return all != null && all.length > 0 && all[0].length() > 0 ? all[0] : null;
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return null;
		}
	}

	private static boolean isChinese(char c) {
		return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
	}

	/** 搜索关键字分词：按空白分开，汉字与其它字符相接处也分开 */
	public static List<String> div_word(String keyword) {
		List<String> words = new ArrayList<String>();
		if (keyword == null) {
			return words;
		}
		// Trimming first keeps leading blanks from producing an empty first part. For an empty or
		// all-blank keyword, split returns one empty part, which adds nothing, so the list comes
		// back empty.
		for (String part : keyword.trim().split("\\s+")) {
			StringBuilder word = new StringBuilder();
			for (char c : part.toCharArray()) {
				// A word is closed when c's Han-ness differs from the last collected char, so
				// "海尔TV 空调" gives [海尔, TV, 空调].
				if (word.length() > 0 && isChinese(c) != isChinese(word.charAt(word.length() - 1))) {
					words.add(word.toString());
					word.setLength(0);
				}
				word.append(c);
			}
			if (word.length() > 0) {
				words.add(word.toString());
			}
		}
		return words;
	}

	/** 是否以英文字母开头 */
	public static boolean isStartWithEn(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		char c = str.charAt(0);
		// Only ASCII letters count; full-width or accented letters give false.
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	/** 两个字符串相等（都为 null 也算相等） */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
