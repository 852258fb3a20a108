package com.meltavex.mobile.android.publisher.parser;

/**
 * A run of plain text found by TextParser, from start to end in the parsed string.
 */
public class StringToken {
	private StringBuilder text;
	private int start;
	private int end;

	public StringToken() {
		text = new StringBuilder();
	}

	public StringToken(String string) {
		text = new StringBuilder(string);
	}

	public void append(char c) {
		text.append(c);
	}

	public void append(String string) {
		text.append(string);
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public String getText() {
		return text.toString();
	}
}
