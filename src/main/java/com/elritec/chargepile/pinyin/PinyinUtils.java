/*
 * Converts Chinese text to pinyin with pinyin4j so brands can be indexed by letter. Each character
 * is looked up on its own; Chinese characters become their first lowercase toneless reading, and
 * everything else is copied unchanged.
 */
package com.elritec.chargepile.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（品牌索引用）。
 */
public class PinyinUtils {

	/**
	 * 每个汉字换成小写、无声调的拼音（多音字取第一个读音），其他字符原样保留，
	 * 如 "奥迪A6" → "aodiA6"。
	 */
	public static String getPingYin(String text) {
		// The format is built on every call; the settings give lowercase, no tone digits, and the
		// letter v for ü.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		try {
			// text must be non-null because toCharArray is called on it directly; an empty string
			// returns "".
			for (char c : text.toCharArray()) {
				String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
				// pinyin4j returns null for characters that are not Chinese, so letters, digits
				// and punctuation fall through to the else branch unchanged.
				if (pinyins != null && pinyins.length > 0) {
					sb.append(pinyins[0]);
				} else {
					sb.append(c);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// If this exception is thrown, the text converted so far is returned and the rest is
			// dropped.
			e.printStackTrace();
		}
		return sb.toString();
	}
}
