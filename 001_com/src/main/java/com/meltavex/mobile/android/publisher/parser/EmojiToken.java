package com.meltavex.mobile.android.publisher.parser;

/**
 * An emotion code such as "(smile)" found by TextParser.
 */
public class EmojiToken extends StringToken {
	public EmojiToken() {
		super();
	}

	public EmojiToken(String string) {
		super(string);
	}
}
