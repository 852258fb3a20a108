package com.iflytek.speech;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One recognition candidate: its text, its confidence and the semantic maps that came with it.
 */
public class RecognizerResult
{
	public String text = "";
	public int confidence = 0;
	public ArrayList<HashMap<String, String>> semanteme = new ArrayList<HashMap<String, String>>();
}
