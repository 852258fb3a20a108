package com.meltavex.mobile.utils;


import com.meltavex.mobile.android.friends.FriendItem;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.HashMap;

/** Pinyin of names for the friend lists, their section letters and the pinyin search. */
public class PinyinUtils {
	private static HanyuPinyinOutputFormat format;
	private static final HashMap<Character, String> cache = new HashMap<Character, String>();

	public static synchronized void init() {
		if (format == null) {
			format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		}
	}

	/** Drops the cached readings; {@link #init} is not needed again. */
	public static synchronized void clearCache() {
		cache.clear();
	}

	/** The first reading of each Han character, in lower case; other characters stay. */
	public static synchronized String toPinyin(String text) {
		init();
		StringBuilder sb = new StringBuilder();
		if (text == null) {
			return "";
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String p = cache.get(c);
			if (p == null) {
				try {
					String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
					p = all != null && all.length > 0 ? all[0] : String.valueOf(c);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					p = String.valueOf(c);
				}
				cache.put(c, p);
			}
			sb.append(p);
		}
		return sb.toString();
	}

	/** Lower-case first letter of the text's pinyin, '#' for an empty text. */
	public static char getFirstLetter(String text) {
		String p = toPinyin(text);
		return p.length() == 0 ? '#' : Character.toLowerCase(p.charAt(0));
	}

	public static boolean isLetter(char c) {
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}

	/** Lower case, full-width forms to half-width; one character for one, so indexes stay. */
	public static String normalize(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '\uFF01' && c <= '\uFF5E') {
				c = (char) (c - 0xFEE0);
			}
			sb.append(Character.toLowerCase(c));
		}
		return sb.toString();
	}

	/** Drops leading ASCII and ideographic spaces. */
	public static String trimLeading(String text) {
		int i = 0;
		while (i < text.length() && (text.charAt(i) == ' ' || text.charAt(i) == '\u3000')) {
			i++;
		}
		return text.substring(i);
	}

	/** A search key without spaces. */
	public static String formatKey(String key) {
		return key.replace(" ", "").replace("\u3000", "");
	}

	/** The digits of a phone number. */
	public static String formatNumber(String number) {
		return number == null ? null : number.replaceAll("[^0-9]", "");
	}

	/**
	 * Fills the item's sort index (the server's pinyin name or index when given, else the name's
	 * pinyin) and, per character of its name, the letters a search key may match there.
	 */
	public static void fillPinyin(FriendItem item, String index, String nameByPinyin) {
		String name = item.getName() == null ? "" : trimLeading(normalize(item.getName()));
		item.setNameIndex(nameByPinyin != null ? nameByPinyin : index != null ? index : toPinyin(name));
		char[][] chars = new char[name.length()][];
		for (int i = 0; i < name.length(); i++) {
			String[] readings = null;
			try {
				init();
				readings = PinyinHelper.toHanyuPinyinStringArray(name.charAt(i), format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			StringBuilder letters = new StringBuilder();
			if (readings == null) {
				letters.append(name.charAt(i));
			} else {
				for (String r : readings) {
					if (r.length() > 0 && letters.indexOf(r.substring(0, 1)) < 0) {
						letters.append(r.charAt(0));
					}
				}
			}
			chars[i] = letters.toString().toCharArray();
		}
		item.setNamePinyin(chars);
	}

	/** Per-character letters as stored in the database: the groups joined by ','. */
	public static String convertPinyin(char[][] chars) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; chars != null && i < chars.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(chars[i]);
		}
		return sb.toString();
	}

	public static char[][] convertPinyin(String stored) {
		if (stored == null || stored.length() == 0) {
			return new char[0][];
		}
		// A group that starts with ',' is the comma itself, since no group is empty.
		ArrayList<char[]> groups = new ArrayList<char[]>();
		int i = 0;
		while (i < stored.length()) {
			int end = stored.charAt(i) == ',' ? i + 1 : stored.indexOf(',', i);
			if (end < 0) {
				end = stored.length();
			}
			groups.add(stored.substring(i, end).toCharArray());
			i = end + 1;
		}
		return groups.toArray(new char[0][]);
	}
}
