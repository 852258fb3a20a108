/*
 * Turns a numeric news type into display text and holds static news state shared across the
 * process. buildNewsText picks one concatenation of NewsFragment's static label strings per type,
 * most with the item's owner avatar value set between spaces. Several types share a text through
 * case fall-through. The public static fields can be read and changed by any class; the two
 * Vectors start empty, and Vector's methods are synchronized.
 */
package com.meltavex.mobile.android.news;

import java.util.Vector;

public class NewsConstant {

	/**
	 * Mutable public statics: mode starts at 1 and enabled at false; the Vectors hold untyped
	 * elements.
	 */
	public static int mode = 1;
	public static boolean enabled = false;
	public static Vector pendingNews = new Vector();
	public static Vector cachedNews = new Vector();
	
	/**
	 * Private type codes matched by buildNewsText's cases; callers pass the raw int.
	 */
	private static final int type15 = 15;
	private static final int type16 = 16;
	private static final int type17 = 17;
	private static final int type18 = 18;
	private static final int type19 = 19;
	
	private static final int type24 = 24;
	private static final int type25 = 25;
	private static final int type26 = 26;
	private static final int type27 = 27;
	private static final int type28 = 28;
	private static final int type36 = 36;
	private static final int type58 = 58;
	private static final int type59 = 59;
	private static final int type129 = 129;
	private static final int type166 = 166;
	private static final int type216 = 216;
	private static final int type217 = 217;
	
	private static final int type100006 = 100006;
	private static final int type100007 = 100007;
	private static final int type100008 = 100008;
	private static final int type100009 = 100009;
	private static final int type100010 = 100010;
	
	private static final int type170 = 170;
	private static final int type171 = 171;
	private static final int type172 = 172;
	private static final int type173 = 173;
	private static final int type175 = 175;
	private static final int type196 = 196;
	private static final int type197 = 197;
	
	private static final int type100011 = 100011;
	private static final int type100012 = 100012;
	private static final int type100013 = 100013;
	private static final int type100014 = 100014;
	private static final int type100015 = 100015;
	private static final int type100016 = 100016;
	private static final int type100017 = 100017;
	private static final int type100018 = 100018;
	private static final int type100019 = 100019;
	private static final int type100020 = 100020;
	
	private static final int type100001 = 100001;
	private static final int type100002 = 100002;
	private static final int type100003 = 100003;
	private static final int type100004 = 100004;
	private static final int type100005 = 100005;

	/**
	 * Labels are read from NewsFragment at each call. Any type with no case returns the empty
	 * string. newsItem is used only where getOwnerAvatar is appended, so types 15, 26 and 36, and
	 * unmatched types, accept a null newsItem.
	 */
	public static String buildNewsText(int type, NewsItem newsItem) {
		final String labelFirst = NewsFragment.labelFirst;
		final String labelSecond = NewsFragment.labelSecond;
		final String labelFourth = NewsFragment.labelFourth;
		final String labelFifth = NewsFragment.labelFifth;
        final String labelSixth = NewsFragment.labelSixth;
        // labelSeventh and labelEighth hold NewsFragment.labelSixteenth and labelSeventeenth, so
        // their names do not match the numbers of the fields they read; a null label is
        // concatenated as the text "null".
        final String labelSeventh = NewsFragment.labelSixteenth;
        final String labelEighth = NewsFragment.labelSeventeenth;
        final String labelNinth = NewsFragment.labelNinth;
        final String labelTenth = NewsFragment.labelTenth;
        final String labelEleventh = NewsFragment.labelEleventh;
        final String labelTwelfth = NewsFragment.labelTwelfth;
        final String labelThirteenth = NewsFragment.labelThirteenth;
        final String labelFourteenth = NewsFragment.labelFourteenth;
        final String labelFifteenth = NewsFragment.labelFifteenth;
		String text = "";
		switch(type){
			// The only text with no avatar except type 36, shared by 15 and 26.
			case NewsConstant.type15:
			case NewsConstant.type26:
				text =  labelThirteenth + labelFifth;
				break;
			case NewsConstant.type16:
				// Type 16 gives labelThirteenth, then labelFirst, a space and the owner avatar.
				text =  labelThirteenth + labelFirst + " " + newsItem.getOwnerAvatar();
				break;
			case NewsConstant.type17:
			case NewsConstant.type27:
			case NewsConstant.type100001:
			case NewsConstant.type100006:
				text =  labelEleventh + labelSecond + " " + newsItem.getOwnerAvatar();
				break;
			case NewsConstant.type18:
			case NewsConstant.type28:
			case NewsConstant.type100003:
			case NewsConstant.type100008:
				// Unlike the other labelEleventh groups, the avatar sits between two spaces and
				// labelFourteenth ends the text.
				text =  labelEleventh + " " + newsItem.getOwnerAvatar() + " " + labelFourteenth;
				break;
			case NewsConstant.type19:
			case NewsConstant.type100002:
			case NewsConstant.type100007:
				text =  labelEleventh + labelSixth + " " + newsItem.getOwnerAvatar();
				break;
			case NewsConstant.type36:
				text =  labelFifteenth;
				break;
			case NewsConstant.type129:
				text =  labelEleventh + labelFourth + " " + newsItem.getOwnerAvatar();
				break;
			case NewsConstant.type166:
				text =  labelThirteenth + labelSeventh + " " + newsItem.getOwnerAvatar();
				break;
			case NewsConstant.type170:
			case NewsConstant.type197:
			case NewsConstant.type100013:
			case NewsConstant.type100018:
				// The only group ending in labelFourteenth followed by labelTenth; the next groups
				// end with labelTenth alone.
				text =  labelTwelfth + labelSixth + " " + newsItem.getOwnerAvatar() + " " + labelFourteenth + labelTenth;
				break;
			case NewsConstant.type171:
			case NewsConstant.type100012:
			case NewsConstant.type100017:
				text =  labelTwelfth + labelSixth + " " + newsItem.getOwnerAvatar() + " " + labelTenth;
				break;
			case NewsConstant.type172:
			case NewsConstant.type100011:
			case NewsConstant.type100016:
				text =  labelTwelfth + labelSecond + " " + newsItem.getOwnerAvatar() + " " + labelTenth;
				break;
			case NewsConstant.type173:
			case NewsConstant.type175:
			case NewsConstant.type196:
				text =  labelTwelfth + labelFirst + " " + newsItem.getOwnerAvatar() + " " + labelTenth;
				break;
			case NewsConstant.type216:
				text =  labelTwelfth + labelFourth + " " + newsItem.getOwnerAvatar() + " " + labelTenth;
				break;
			case NewsConstant.type217:
				text =  labelTwelfth + labelSeventh + " " + newsItem.getOwnerAvatar() + " " + labelTenth;
				break;
			case NewsConstant.type100004:
			case NewsConstant.type100009:
				// These groups use labelEighth and labelNinth, which come from
				// NewsFragment.labelSeventeenth and labelNinth.
				text =  labelEleventh + labelEighth + " " + newsItem.getOwnerAvatar();
				break;
			case NewsConstant.type100005:
			case NewsConstant.type100010:
				text =  labelEleventh + labelNinth + " " + newsItem.getOwnerAvatar();
				break;
			case NewsConstant.type100014:
			case NewsConstant.type100019:
				text =  labelTwelfth + labelEighth + " " + newsItem.getOwnerAvatar() + " " + labelTenth;
				break;
			case NewsConstant.type100015:
			case NewsConstant.type100020:
				text =  labelTwelfth + labelNinth + " " + newsItem.getOwnerAvatar() + " " + labelTenth;
				break;
			// Unmatched types keep text as the empty string it was initialised with.
			default:
				break;
		}
		return text;
	}

}
