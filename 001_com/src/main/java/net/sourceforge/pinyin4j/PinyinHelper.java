package net.sourceforge.pinyin4j;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * This class provides some easy-use methods which deal with Hanyu Pinyin
 * format. If your requirement is not satisfied by these methods, please use
 * {@code {@link PinyinFormatter}} class.
 * 
 */
public class PinyinHelper {

	/**
	 * Only static methods; no instances.
	 */
	private PinyinHelper() {
	}

	/**
	 * Converts every character of the string to its first Pinyin. Pinyins are
	 * followed by the separator unless they belong to the last character;
	 * characters without Pinyin are kept as they are.
	 */
	private static String toPinyinWithSeparator(String s,
			HanyuPinyinOutputFormat format, String separator)
			throws BadHanyuPinyinOutputFormatCombination {
		// A separator follows a character only if it has a Pinyin and is not the last one. Other
		// characters are copied unchanged, with no separator. For a Han character X with Pinyin p,
		// "Xa" gives p + separator + "a", while "aX" gives "a" + p.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			String pinyin = getFirstPinyin(s.charAt(i), format);
			if (pinyin != null) {
				buffer.append(pinyin);
				if (i != s.length() - 1) {
					buffer.append(separator);
				}
			} else {
				buffer.append(s.charAt(i));
			}
		}
		return buffer.toString();
	}

	/**
	 * Returns null for a character without Pinyin.
	 */
	public static String[] toHanyuPinyinStringArray(char c,
			HanyuPinyinOutputFormat format)
			throws BadHanyuPinyinOutputFormatCombination {

		return formatPinyins(c, format);
	}

	private static String[] formatPinyins(char c, HanyuPinyinOutputFormat format)
			throws BadHanyuPinyinOutputFormatCombination {
		String[] pinyinString;
		// 得到汉字的拼音
		pinyinString = getRawPinyins(c);
		
		// A null result means the character has no Pinyin and is passed on as null. Otherwise each
		// entry is replaced in place by its formatted form.
		if (pinyinString != null) {
			for (int i = 0; i < pinyinString.length; i++) {
				pinyinString[i] = PinyinFormatter.formatHanyuPinyin(pinyinString[i],
						format);
			}
		}
		return pinyinString;
	}

	private static String getFirstPinyin(char c, HanyuPinyinOutputFormat format)
			throws BadHanyuPinyinOutputFormatCombination {
		String[] pinyins = formatPinyins(c, format);
        String result = null;
		// Null both when there is no Pinyin and when the array is empty. Only the first reading of
		// a character with several is used.
		if (null != pinyins && pinyins.length > 0) {
			 result = pinyins[0];
		}

		return result;
	}

	/**
	 * Return the array of Pinyin string(s) of the Han character.
	 * <ul>
	 * <li>If no pinyin is found, null is returned.
	 * </ul>
	 * 
	 * @param c
	 *            The Han character.
	 * @return The array of Pinyin string(s) or null if the corresponding
	 *         Pinyins are not found.
	 */
	private static String[] getRawPinyins(char c) {
		return ChineseToPinyinResource.getInstance().getHanyuPinyinStringArray(c);
	}

	private static String[] lookupRawPinyins(char c) {
		return ChineseToPinyinResource.getInstance().getHanyuPinyinStringArray(c);
	}

	private static String[] getNoPinyins() {
		return null;
	}

	private static String[] getNoPinyinsAlt() {
		return null;
	}

	private static String[] getNoPinyinsThird() {
		return null;
	}

	private static String[] getNoPinyinsFourth(char c) {
		return null;
	}
	
	private static String[] getNoPinyinsFifth() {
		return null;
	}
	
	private static String[] getNoPinyinsSixth() {
		return null;
	}

}
