/*
 * Splits text into a queue of tokens: AtTokens for '@', letters, '(', digits, ')'; EmojiTokens for
 * '(', letters or digits, ')'; StringTokens for everything else. Each character is put in one of
 * six classes, and the current state decides whether it extends the current token, closes it and
 * opens another, or folds a half-built token back into the one before it. State, position,
 * currentToken and tokenQueue belong to one shared instance and carry over between calls, so input
 * may arrive in chunks. getInstance must run before any AtToken is built, since AtToken loads
 * friend ids through the context stored here.
 */
package com.meltavex.mobile.android.publisher.parser;

import android.content.Context;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class TextParser {
	/**
	 * Tokens in the order they were opened; each is queued the moment it starts, so a rollback has
	 * to take it out again.
	 */
	private Queue<StringToken> tokenQueue;
	/**
	 * Token that the next character extends; after a rollback it points at an earlier queued token
	 * rather than the newest one.
	 */
	private StringToken currentToken;
	/**
	 * Static so AtToken can reach it; written only when the singleton is first created.
	 */
	private static Context appContext;
	
	
	/**
	 * Holds one STATE_ value; no transition ever returns it to STATE_IDLE (0).
	 */
	private int state;
	
	private String text;
	
	private StringBuilder buffer;
	
	/**
	 * Index of the character being processed, counted across all calls; it is incremented once per
	 * character in every state, including characters that are dropped, and is never reset.
	 */
	private int position;
	
	private static final int NO_TOKEN = -1;
	/**
	 * Mention path: '@' gives AT_START, a letter gives AT_BODY, more letters stay there, '(' gives
	 * AT_NAME, digits stay there, and ')' gives AT_END. Emoji path: '(' gives EMOJI_START, a
	 * letter or digit gives EMOJI_BODY, and ')' gives EMOJI_END. A wrong character at either START
	 * state, or in AT_BODY, turns the token back into text.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_TEXT = 1;
	private static final int STATE_AT_START = 2;
	private static final int STATE_AT_NAME = 3;
	private static final int STATE_EMOJI_TEXT = 4;
	private static final int STATE_AT_END = 5;
	private static final int STATE_EMOJI_START = 6;
	private static final int STATE_EMOJI_BODY = 7;
	private static final int STATE_EMOJI_END = 8;
	private static final int STATE_AT_BODY = 9;

	
	/**
	 * Classes are tested digit first, then letter, '(', ')', '@'; spaces, punctuation and every
	 * other character fall to CLASS_OTHER.
	 */
	private static final int CLASS_DIGIT = 1;
	private static final int CLASS_OPEN_PAREN = 2;
	private static final int CLASS_AT_SIGN = 3;
	private static final int CLASS_CLOSE_PAREN = 4;
	private static final int CLASS_LETTER = 5;
	private static final int CLASS_OTHER = 6;
	
	
	/**
	 * Created by the first getInstance call and kept in this static field from then on.
	 */
	private static TextParser instance;
	
	
	private TextParser() {
		tokenQueue = new LinkedBlockingQueue<StringToken>();
		state = 0;
		buffer = new StringBuilder();
		position = 0;
	}
	
	static Context getAppContext() {
		return appContext;
	}
	
	/**
	 * Only the first call stores its context; later calls return the same parser and ignore their
	 * argument.
	 */
	public static TextParser getInstance(Context context) {
		if (instance == null) {
			TextParser.appContext = context;
			instance = new TextParser();
		}
		return instance;
	}

	/**
	 * Steps the state machine by one character and then advances position, so callers must feed
	 * text in order and each character exactly once.
	 */
	private  void processChar(char c) {
		int charClass = 0;
		if (Character.isDigit(c)) {
			charClass = CLASS_DIGIT;
		}else if (Character.isLetter(c)) {
			charClass = CLASS_LETTER;
		}else if (c == '(') {
			charClass = CLASS_OPEN_PAREN;
		}else if (c == ')') {
			charClass = CLASS_CLOSE_PAREN;
		}else if (c == '@') {
			charClass = CLASS_AT_SIGN;
		}else {
			charClass = CLASS_OTHER;
		}
		String previousString;
		switch(state) {
			// Seen only for the very first character, since every branch sets a non-idle state.
			case STATE_IDLE:
				switch(charClass) {
					case CLASS_AT_SIGN:
						state = STATE_AT_START;
						//Only start a new token
						currentToken = new AtToken();
						currentToken.setStart(position);
						currentToken.append(c);
						tokenQueue.add(currentToken);
						break;
					case CLASS_OPEN_PAREN:
						state = STATE_EMOJI_START;
						currentToken = new EmojiToken();
						currentToken.setStart(position);
						currentToken.append(c);
						tokenQueue.add(currentToken);
						break;
					// Letters, digits, ')' and other characters start a plain text token.
					default:
						state = STATE_TEXT;
						currentToken = new StringToken();
						currentToken.setStart(position);
						currentToken.append(c);
						tokenQueue.add(currentToken);
						break;
				}
				break;
			case STATE_TEXT:
				switch(charClass) {
					case CLASS_OPEN_PAREN:
						//Split
						state = STATE_EMOJI_START;
						// The text token ends one before this '(': for "hi(" from position 0, the
						// text ends at 1 and the emoji starts at 2.
						currentToken.setEnd(position - 1);
						currentToken = new EmojiToken();
						currentToken.setStart(position);
						currentToken.append(c);
						tokenQueue.add(currentToken);
						break;
					case CLASS_AT_SIGN:
						//Same as above;
						state = STATE_AT_START;
						//The same thing
						currentToken.setEnd(position - 1);
						currentToken = new AtToken();
						currentToken.setStart(position);
						currentToken.append(c);
						tokenQueue.add(currentToken);
						break;
					default:
						//Append to existing string
						state = STATE_TEXT;
						currentToken.append(c);
						break;
				}
				break;
			case STATE_AT_START:
				switch(charClass) {
					case CLASS_LETTER:
						state = STATE_AT_BODY;
						currentToken.append(c);
						break;
					// Covers anything but a letter right after '@', e.g. "a@1": the AtToken is
					// dropped, and "@" plus "1" are appended to the text token "a", giving "a@1".
					default:
						//This is invalid, roll back
						state = STATE_TEXT;
						// Read before rollBackToken, which replaces currentToken.
						String stringValue = currentToken.getText();
						currentToken = rollBackToken();
						currentToken.append(stringValue);
						currentToken.append(c);
						break;
				}
				break;
			case STATE_AT_BODY:
				switch(charClass) {
					case CLASS_OPEN_PAREN:
						//change to STATE_AT_NAME
						state = STATE_AT_NAME;
						currentToken.append(c);
						break;
					case CLASS_LETTER:
						state = STATE_AT_BODY;
						currentToken.append(c);
						break;
					// E.g. "@ann!": the whole "@ann" and the "!" move into the previous token, or
					// into a fresh text token at 0.
					default:
						//roll back
						state = STATE_TEXT;
						previousString = currentToken.getText();
						currentToken = rollBackToken();
						currentToken.append(previousString);
						currentToken.append(c);
						break;
				}
				break;
			case STATE_AT_NAME:
				switch(charClass) {
					case CLASS_DIGIT:
						//keep on scanning
						state = STATE_AT_NAME;
						currentToken.append(c);
						break;
					// The ')' is not appended: for "@ann(12)" at 0, the token text is "@ann(12",
					// its end is 7, and AtToken.setEnd looks up friend id 12.
					case CLASS_CLOSE_PAREN:
						//finish up
						state = STATE_AT_END;
						currentToken.setEnd(position);
						break;
					// Every other character is dropped: it joins no token and leaves the state
					// unchanged, but it still advances position.
					default:
						break;
				}
				break;
			// A closed token is never extended; the next character always opens a new token, and a
			// plain character starts a new text token rather than rejoining older text.
			case STATE_AT_END:
			case STATE_EMOJI_END:
				switch (charClass) {
				case CLASS_OPEN_PAREN:
					//parse the previous one and start anew
					state = STATE_EMOJI_START;
					currentToken = new EmojiToken();
					currentToken.append(c);
					currentToken.setStart(position);
					tokenQueue.add(currentToken);
					break;
				case CLASS_AT_SIGN:
					state = STATE_AT_START;
					currentToken = new AtToken();
					currentToken.append(c);
					currentToken.setStart(position);
					tokenQueue.add(currentToken);
					break;
				default:
					state = STATE_TEXT;
					currentToken = new StringToken();
					currentToken.setStart(position);
					currentToken.append(c);
					tokenQueue.add(currentToken);
					break;
				}
				break;
			case STATE_EMOJI_START:
				
				// '(' must be followed directly by a letter or digit to stay an emoji; "( " turns
				// back into text.
				switch(charClass) {
					case CLASS_LETTER:
					case CLASS_DIGIT:
						state = STATE_EMOJI_BODY;
						currentToken.append(c);
						break;
						//This is invalid, roll back
					default:
						state = STATE_TEXT;
						String stringValue = currentToken.getText();
						currentToken = rollBackToken();
						currentToken.append(stringValue);
						currentToken.append(c);
						break;
				}
				break;
			case STATE_EMOJI_BODY:
				switch (charClass) {
				case CLASS_LETTER:
				case CLASS_DIGIT:
					state = STATE_EMOJI_BODY;
					currentToken.append(c);
					break;
				// Closes without appending ')': "(smile)" at 0 gives the text "(smile" ending at
				// 6.
				case CLASS_CLOSE_PAREN:
					state = STATE_EMOJI_END;
					currentToken.setEnd(position);
					break;
				// Unlike the START states, nothing is rolled back here: the state becomes text,
				// but characters keep going into this same EmojiToken, so "(ab c" stays one token.
				default:
					state = STATE_TEXT;
					currentToken.append(c);
					break;
				}
				break;
		}
		position ++;
	}
	//We don't use this one now
	private void parseSequence(CharSequence charSequence) {
		// Applies the same transitions as processChar to each character of the sequence, reading
		// and updating the shared state and position, so a sequence that ends mid-token is resumed
		// by the next call.
		int charClass = 0;
		// This local shadows the text field, which stays untouched.
		String text = charSequence.toString();
		String previousString = null;
		int length = text.length();
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if (Character.isDigit(c)) {
				charClass = CLASS_DIGIT;
			}else if (Character.isLetter(c)) {
				charClass = CLASS_LETTER;
			}else if (c == '(') {
				charClass = CLASS_OPEN_PAREN;
			}else if (c == ')') {
				charClass = CLASS_CLOSE_PAREN;
			}else if (c == '@') {
				charClass = CLASS_AT_SIGN;
			}else {
				charClass = CLASS_OTHER;
			}
			switch(state) {
				case STATE_IDLE:
					switch(charClass) {
						case CLASS_AT_SIGN:
							state = STATE_AT_START;
							//Only start a new token
							currentToken = new AtToken();
							currentToken.setStart(position);
							currentToken.append(c);
							tokenQueue.add(currentToken);
							break;
						case CLASS_OPEN_PAREN:
							state = STATE_EMOJI_START;
							currentToken = new EmojiToken();
							currentToken.setStart(position);
							currentToken.append(c);
							tokenQueue.add(currentToken);
							break;
						default:
							state = STATE_TEXT;
							currentToken = new StringToken();
							currentToken.setStart(position);
							currentToken.append(c);
							tokenQueue.add(currentToken);
							break;
					}
					break;
				case STATE_TEXT:
					switch(charClass) {
						case CLASS_OPEN_PAREN:
							//Split
							state = STATE_EMOJI_START;
							currentToken.setEnd(position - 1);
							currentToken = new EmojiToken();
							currentToken.setStart(position);
							currentToken.append(c);
							tokenQueue.add(currentToken);
							break;
						case CLASS_AT_SIGN:
							//Same as above;
							state = STATE_AT_START;
							currentToken.setEnd(position - 1);
							currentToken = new AtToken();
							currentToken.setStart(position);
							currentToken.append(c);
							tokenQueue.add(currentToken);
							break;
						default:
							//Append to existing string
							state = STATE_TEXT;
							currentToken.append(c);
							break;
					}
					break;
				case STATE_AT_START:
					switch(charClass) {
						case CLASS_LETTER:
							state = STATE_AT_BODY;
							currentToken.append(c);
							break;
							//This is invalid, roll back
						default:
							state = STATE_TEXT;
							String stringValue = currentToken.getText();
							// If the AtToken was the only queued token, rollBackToken queues a new
							// text token starting at 0, and the "@" text lands there.
							currentToken = rollBackToken();
							currentToken.append(stringValue);
							currentToken.append(c);
							break;
					}
					break;
				case STATE_AT_BODY:
					switch(charClass) {
						case CLASS_OPEN_PAREN:
							//change to STATE_AT_NAME
							state = STATE_AT_NAME;
							currentToken.append(c);
							break;
						case CLASS_LETTER:
							state = STATE_AT_BODY;
							currentToken.append(c);
							break;
						default:
							//roll back
							state = STATE_TEXT;
							previousString = currentToken.getText();
							currentToken = rollBackToken();
							currentToken.append(previousString);
							currentToken.append(c);
							break;
					}
					break;
				case STATE_AT_NAME:
					switch(charClass) {
						case CLASS_DIGIT:
							//keep on scanning
							state = STATE_AT_NAME;
							currentToken.append(c);
							break;
						case CLASS_CLOSE_PAREN:
							//finish up
							state = STATE_AT_END;
							currentToken.setEnd(position);
							break;
						default:
							break;
					}
					break;
				case STATE_AT_END:
				case STATE_EMOJI_END:
					switch (charClass) {
					case CLASS_OPEN_PAREN:
						//parse the previous one and start anew
						state = STATE_EMOJI_START;
						currentToken = new EmojiToken();
						currentToken.append(c);
						currentToken.setStart(position);
						tokenQueue.add(currentToken);
						break;
					case CLASS_AT_SIGN:
						state = STATE_AT_START;
						currentToken = new AtToken();
						currentToken.append(c);
						currentToken.setStart(position);
						tokenQueue.add(currentToken);
						break;
					default:
						state = STATE_TEXT;
						currentToken = new StringToken();
						currentToken.setStart(position);
						currentToken.append(c);
						tokenQueue.add(currentToken);
						break;
					}
					break;
				case STATE_EMOJI_START:
					
					switch(charClass) {
						case CLASS_LETTER:
						case CLASS_DIGIT:
							state = STATE_EMOJI_BODY;
							currentToken.append(c);
							break;
							//This is invalid, roll back
						default:
							state = STATE_TEXT;
							String stringValue = currentToken.getText();
							currentToken = rollBackToken();
							currentToken.append(stringValue);
							currentToken.append(c);
							break;
					}
					break;
				case STATE_EMOJI_BODY:
					switch (charClass) {
					case CLASS_LETTER:
					case CLASS_DIGIT:
						state = STATE_EMOJI_BODY;
						currentToken.append(c);
						break;
					case CLASS_CLOSE_PAREN:
						state = STATE_EMOJI_END;
						currentToken.setEnd(position);
						break;
					default:
						state = STATE_TEXT;
						currentToken.append(c);
						break;
					}
					break;
			}
			// Advances once per character, so after the loop position equals its old value plus
			// the sequence length.
			position ++;
		}
	}
	
	private void parseString(String text) {
		int charClass = 0;
		int length = text.length();
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if (Character.isDigit(c)) {
				charClass = CLASS_DIGIT;
			}else if (Character.isLetter(c)) {
				charClass = CLASS_LETTER;
			}else if (c == '(') {
				charClass = CLASS_OPEN_PAREN;
			}else if (c == ')') {
				charClass = CLASS_CLOSE_PAREN;
			}else if (c == '@') {
				charClass = CLASS_AT_SIGN;
			}else {
				charClass = CLASS_OTHER;
			}
			// Declared inside the loop, so it holds nothing from the previous character.
			String previousString;
			switch(state) {
				case STATE_IDLE:
					switch(charClass) {
						case CLASS_AT_SIGN:
							state = STATE_AT_START;
							//Only start a new token
							currentToken = new AtToken();
							currentToken.setStart(position);
							currentToken.append(c);
							tokenQueue.add(currentToken);
							break;
						case CLASS_OPEN_PAREN:
							state = STATE_EMOJI_START;
							currentToken = new EmojiToken();
							currentToken.setStart(position);
							currentToken.append(c);
							tokenQueue.add(currentToken);
							break;
						default:
							state = STATE_TEXT;
							currentToken = new StringToken();
							currentToken.setStart(position);
							currentToken.append(c);
							tokenQueue.add(currentToken);
							break;
					}
					break;
				case STATE_TEXT:
					switch(charClass) {
						case CLASS_OPEN_PAREN:
							//Split
							state = STATE_EMOJI_START;
							currentToken.setEnd(position - 1);
							currentToken = new EmojiToken();
							currentToken.setStart(position);
							currentToken.append(c);
							tokenQueue.add(currentToken);
							break;
						case CLASS_AT_SIGN:
							//Same as above;
							state = STATE_AT_START;
							currentToken.setEnd(position - 1);
							currentToken = new AtToken();
							currentToken.setStart(position);
							currentToken.append(c);
							tokenQueue.add(currentToken);
							break;
						default:
							//Append to existing string
							state = STATE_TEXT;
							currentToken.append(c);
							break;
					}
					break;
				case STATE_AT_START:
					switch(charClass) {
						case CLASS_LETTER:
							state = STATE_AT_BODY;
							currentToken.append(c);
							break;
						default:
							//This is invalid, roll back
							state = STATE_TEXT;
							String stringValue = currentToken.getText();
							currentToken = rollBackToken();
							currentToken.append(stringValue);
							currentToken.append(c);
							break;
					}
					break;
				case STATE_AT_BODY:
					switch(charClass) {
						case CLASS_OPEN_PAREN:
							//change to STATE_AT_NAME
							state = STATE_AT_NAME;
							currentToken.append(c);
							break;
						case CLASS_LETTER:
							state = STATE_AT_BODY;
							currentToken.append(c);
							break;
						default:
							//roll back
							state = STATE_TEXT;
							previousString = currentToken.getText();
							// Every character of a body-stage mention was appended, so the text
							// carried back is exactly the input from '@' on.
							currentToken = rollBackToken();
							currentToken.append(previousString);
							currentToken.append(c);
							break;
					}
					break;
				case STATE_AT_NAME:
					switch(charClass) {
						case CLASS_DIGIT:
							//keep on scanning
							state = STATE_AT_NAME;
							currentToken.append(c);
							break;
						case CLASS_CLOSE_PAREN:
							//finish up
							state = STATE_AT_END;
							currentToken.setEnd(position);
							break;
						default:
							break;
					}
					break;
				case STATE_AT_END:
				case STATE_EMOJI_END:
					switch (charClass) {
					case CLASS_OPEN_PAREN:
						//parse the previous one and start anew
						state = STATE_EMOJI_START;
						currentToken = new EmojiToken();
						currentToken.append(c);
						currentToken.setStart(position);
						tokenQueue.add(currentToken);
						break;
					case CLASS_AT_SIGN:
						state = STATE_AT_START;
						currentToken = new AtToken();
						currentToken.append(c);
						currentToken.setStart(position);
						tokenQueue.add(currentToken);
						break;
					default:
						state = STATE_TEXT;
						currentToken = new StringToken();
						currentToken.setStart(position);
						currentToken.append(c);
						tokenQueue.add(currentToken);
						break;
					}
					break;
				case STATE_EMOJI_START:
					
					switch(charClass) {
						case CLASS_LETTER:
						case CLASS_DIGIT:
							state = STATE_EMOJI_BODY;
							currentToken.append(c);
							break;
							//This is invalid, roll back
						default:
							state = STATE_TEXT;
							String stringValue = currentToken.getText();
							currentToken = rollBackToken();
							currentToken.append(stringValue);
							currentToken.append(c);
							break;
					}
					break;
				case STATE_EMOJI_BODY:
					switch (charClass) {
					case CLASS_LETTER:
					case CLASS_DIGIT:
						state = STATE_EMOJI_BODY;
						currentToken.append(c);
						break;
					case CLASS_CLOSE_PAREN:
						state = STATE_EMOJI_END;
						currentToken.setEnd(position);
						break;
					default:
						state = STATE_TEXT;
						currentToken.append(c);
						break;
					}
					break;
			}
			position ++;
		}
	}

	/**
	 * Returns the CLASS_ value that the parse methods compute inline; Character.isDigit and
	 * isLetter follow Unicode, so non-ASCII digits and letters count too.
	 */
	private static int classifyChar(char c) {
		int charClass;
		if (Character.isDigit(c)) {
			charClass = CLASS_DIGIT;
		}else if (Character.isLetter(c)) {
			charClass = CLASS_LETTER;
		}else if (c == '(') {
			charClass = CLASS_OPEN_PAREN;
		}else if (c == ')') {
			charClass = CLASS_CLOSE_PAREN;
		}else if (c == '@') {
			charClass = CLASS_AT_SIGN;
		}else {
			charClass = CLASS_OTHER;
		}
		return charClass;
	}

	/**
	 * Takes the current token out of the queue and returns the token before it. When none is left,
	 * the removed token was the first one, so a text token starting at 0 takes its place.
	 */
	private StringToken rollBackToken() {
		// Removing first means the walk below finds the token before the current one; queue
		// iteration runs in insertion order, so the last one seen is the newest one remaining.
		tokenQueue.remove(currentToken);
		StringToken last = null;
		for (StringToken token : tokenQueue) {
			last = token;
		}
		if (last == null) {
			last = new StringToken();
			last.setStart(0);
			// Queued so that text appended to it during the rollback stays in the token list.
			tokenQueue.add(last);
		}
		return last;
	}
}
