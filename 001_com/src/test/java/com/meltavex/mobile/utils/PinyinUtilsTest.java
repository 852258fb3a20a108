/*
 * Checks PinyinUtils on Chinese names: full readings, the first letter used for sections with '#'
 * for an empty name, and that non-Chinese characters pass through unchanged.
 */
package com.meltavex.mobile.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinUtilsTest {

	@Test
	public void sectionLettersComeFromTheFirstReadingOfTheName() {
		assertEquals("zhangsan", PinyinUtils.toPinyin("张三"));
		assertEquals('z', PinyinUtils.getFirstLetter("张三"));
		assertEquals('#', PinyinUtils.getFirstLetter(""));
		// '乐' takes its first reading, "le", and the ASCII "a1" is kept as it is.
		assertEquals("lea1", PinyinUtils.toPinyin("乐a1"));
	}

	@Test
	public void storedLettersOfANameWithACommaReadBackOneGroupPerCharacter() {
		// Converting to the stored form and back must keep the comma as its own one-letter group.
		char[][] letters = {{'z'}, {','}, {'s'}}; // 张,三
		org.junit.Assert.assertArrayEquals(letters, PinyinUtils.convertPinyin(PinyinUtils.convertPinyin(letters)));
	}
}
