package com.meltavex.mobile.utils;

/** A stored friend name's index letter and pinyin. */
public class Pinyin {
	public final String index;
	public final char[][] pinyin;

	public Pinyin(String index, char[][] pinyin) {
		this.index = index;
		this.pinyin = pinyin;
	}
}
