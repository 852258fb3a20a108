/*
 * Mention token that sorts the characters it is given, keeping the digits apart, and when closed
 * checks whether that digit run is one of the ids FriendsDAO returned. The id array is static and
 * loaded by the first constructor call through TextParser's stored context, so
 * TextParser.getInstance must have run before any AtToken is built.
 */
package com.meltavex.mobile.android.publisher.parser;

import android.widget.TextView;

import com.meltavex.mobile.android.dao.FriendsDAO;

public class AtToken extends StringToken {
	private TextView textView;

	private StringBuilder digitBuffer;
	private StringBuilder letterBuffer;

	/**
	 * Loaded from FriendsDAO on the first construction, then
	 * shared by every AtToken.
	 */
	private static long [] friendIds;

	private boolean mentioned;


	public AtToken() {
		super();
		digitBuffer = new StringBuilder();
		letterBuffer = new StringBuilder();
		if (friendIds == null) {
			friendIds = FriendsDAO.getInstance().getFriendIds(TextParser.getAppContext());
		}
	}

	public AtToken(String string) {
		this(string, null);
	}

	private AtToken(String string, TextView tv) {
		super(string);
		textView = tv;
		digitBuffer = new StringBuilder();
		letterBuffer = new StringBuilder();
		if (friendIds == null) {
			friendIds = FriendsDAO.getInstance().getFriendIds(TextParser.getAppContext());
		}
	}

	private void setTextView(TextView tv) {
		textView = tv;
	}

	private TextView getTextView() {
		return textView;
	}

	private boolean isMentionedFriend() {
		long id = Long.parseLong(digitBuffer.toString());
		mentioned = false;
		for (long element : friendIds) {
			if (element == id) {
				mentioned = true;
				break;
			}
		}
		return mentioned;
	}

	@Override
	public final void append(char c) {
		super.append(c);
		if (Character.isDigit(c)) {
			digitBuffer.append(c);
		}
		if (Character.isLetter(c)) {
			letterBuffer.append(c);
		}
	}

	@Override
	public final void setEnd(int end) {
		super.setEnd(end);
		// Long.parseLong needs at least one digit and a value within long range; otherwise it
		// throws NumberFormatException before mentioned is updated.
		long id = Long.parseLong(digitBuffer.toString());
		mentioned = false;
		for (long element : friendIds) {
			if (element == id) {
				mentioned = true;
				break;
			}
		}
	}

}
