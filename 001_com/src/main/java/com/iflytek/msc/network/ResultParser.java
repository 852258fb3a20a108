/*
 * Turns engine response bytes into recognition results. parseJsonCandidates builds a list of
 * RecognizerResult from a JSON word lattice, and parseTextCandidates does the same from
 * tab-separated text lines. parseSemantics attaches semantic maps to an existing result, and
 * parseJsonText joins the top word of each slot into one string. Each public method decodes the
 * bytes with the given charset first, so an unknown charset reaches the caller through
 * sneakyThrow. The candidate parsers report null, empty, nomatch or unparsable input as the same
 * SpeechError, while parseSemantics and parseJsonText return quietly. parseJsonText and
 * parseWordText share the static lastSegment flag.
 */
package com.iflytek.msc.network;

import android.text.TextUtils;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResultParser
{
  /**
   * Written from the "ls" field by parseWordText and reset to false by parseJsonText once data is
   * non-null; being static, each parse overwrites it for all callers.
   */
  public static boolean lastSegment = false;

  /**
   * Builds one candidate from a "cw" entry: "sc" gives the confidence and "w" the text, and getInt
   * and getString throw when either is absent. Text containing "nomatch" aborts the whole parse
   * with a SpeechError, and the optional "mn" array becomes the semanteme list.
   */
  private static RecognizerResult parseWord(JSONObject word) throws JSONException, SpeechError
  {
    RecognizerResult result = new RecognizerResult();
    result.confidence = word.getInt("sc");
    result.text = word.getString("w");
    if (result.text.contains("nomatch"))
      throw new SpeechError(10, 30000);
    JSONArray semantics = word.optJSONArray("mn");
    if (semantics != null)
      result.semanteme = parseCandidates(semantics);
    return result;
  }

  /**
   * Converts each object of the array to a string map, keeping array order; an empty array yields
   * an empty list.
   */
  private static ArrayList parseCandidates(JSONArray array) throws JSONException
  {
    ArrayList maps = new ArrayList();
    for (int i = 0; ; i++)
    {
      if (i >= array.length())
        return maps;
      maps.add(toStringMap(array.getJSONObject(i)));
    }
  }

  public static ArrayList parseJsonCandidates(byte[] data, String charset)
  {
    try
    {
      ArrayList results = new ArrayList();
      if (data == null)
        throw new SpeechError(10, 30000);

      String text = new String(data, charset);
      if (TextUtils.isEmpty(text))
        throw new SpeechError(10, 30000);

      try
      {
        JSONObject root = new JSONObject(new JSONTokener(text));
        JSONArray words = root.getJSONArray("ws");
        // Every candidate of every "ws" slot goes into one flat list, so candidates from different
        // slots compete in a single confidence ranking.
        for (int i = 0; i < words.length(); i++)
        {
          JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
          for (int j = 0; j < candidates.length(); j++)
          {
            insertByConfidence(results, parseWord(candidates.getJSONObject(j)));
          }
        }
      }
      catch (Exception e)
      {
        // Any failure while parsing, such as a missing key, is printed and replaced by the same
        // SpeechError used for empty input.
        e.printStackTrace();
        throw new SpeechError(10, 30000);
      }

      // Valid JSON with an empty "ws" array still ends in a SpeechError, so a normal return holds
      // at least one result.
      if (results.size() > 0)
        return results;
      throw new SpeechError(10, 30000);
    }
    catch (Throwable t)
    {
      // Passes the caught throwable, such as the SpeechError above, to the caller unchanged even
      // though no throws clause declares it.
      throw sneakyThrow(t);
    }
  }

  /**
   * Replaces result.semanteme with the maps under "sr" when present; null, empty or unparsable
   * input or a missing "sr" leaves result untouched, and parse errors are only logged.
   */
  public static void parseSemantics(RecognizerResult result, byte[] data, String charset)
  {
    try
    {
      if (data == null)
        return;
      String text = new String(data, charset);
      if (TextUtils.isEmpty(text))
        return;
      Logger.log("Engine result=" + text);

      try
      {
        JSONObject root = new JSONObject(new JSONTokener(text));
        if (!root.has("sr"))
          return;
        JSONArray semantics = root.getJSONArray("sr");
        if (semantics == null)
          return;
        result.semanteme = parseCandidates(semantics);
      }
      catch (Exception e)
      {
        Logger.log(e.toString());
      }
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  // Keeps the list ordered by descending confidence.
  private static void insertByConfidence(ArrayList results, RecognizerResult result)
  {
    if (results.size() == 0)
      results.add(result);
    else
    {
      int i = 0;
      while (true)
      {
        if (i >= results.size())
        {
          results.add(result);
          return;
        }

        RecognizerResult existing = (RecognizerResult)results.get(i);
        // Strict greater-than places a new result after every entry of equal confidence. Example:
        // with confidences [90, 70], a new 80 goes in at index 1, while a new 70 scans past both
        // and is appended at index 2.
        if (result.confidence > existing.confidence)
        {
          results.add(i, result);
          return;
        }
        i++;
      }
    }
  }

  public static ArrayList parseTextCandidates(byte[] data, String charset)
  {
    try
    {
      ArrayList results = new ArrayList();
      if (data == null)
        throw new SpeechError(10, 30000);

      String text = new String(data, charset);
      if (TextUtils.isEmpty(text))
        throw new SpeechError(10, 30000);

      // Spaces and line breaks are stripped and case is folded first, so a body of " NoMatch\r\n"
      // also counts as nomatch.
      String compact = text.replace(" ", "").replace("\r", "").replace("\n", "").toLowerCase();
      if (compact.equals("nomatch"))
        throw new SpeechError(10, 30000);

      try
      {
        // Each CRLF-separated line becomes one result, and fields are matched by substring, so a
        // later matching field overwrites an earlier one's confidence or text.
        String[] lines = text.split("\r\n");
        for (int i = 0; i < lines.length; i++)
        {
          String[] fields = lines[i].split("\t");
          // A line made only of tabs splits to an empty array and is skipped; an empty line still
          // yields a result with default fields.
          if (fields.length != 0)
          {
            RecognizerResult result = new RecognizerResult();

            for (int j = 0; j < fields.length; j++)
            {
              if (-1 != fields[j].indexOf("confidence"))
              {
                // Skips the key plus one separator character: "confidence=85" gives substring(11),
                // which is "85". A non-number makes parseInt throw, and the catch below turns that
                // into a SpeechError.
                result.confidence = Integer.parseInt(fields[j].substring(1 + "confidence".length()));
              }
              else if (-1 != fields[j].indexOf("contact="))
              {
                result.text = fields[j].substring("contact=".length());
              }
              else if (-1 != fields[j].indexOf("input="))
              {
                String input = fields[j].substring("input=".length());
                HashMap semanteme = new HashMap();
                // The map key keeps the trailing "=" as written.
                semanteme.put("input=", input);
                result.semanteme.add(semanteme);
              }
            }
            results.add(result);
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        throw new SpeechError(10, 30000);
      }

      if (results.size() > 0)
        return results;
      throw new SpeechError(10, 30000);
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  private static HashMap toStringMap(JSONObject json) throws JSONException
  {
    Iterator keys = json.keys();
    HashMap map = new HashMap();
    while (true)
    {
      if (!keys.hasNext())
        return map;
      String key = (String)keys.next();
      // Each value is read with getString, so the map holds only strings.
      map.put(key, json.getString(key));
    }
  }

  private static String parseWordText(JSONObject json) throws JSONException
  {
    String text = "";
    // getBoolean throws when "ls" is absent, so every object passed here must carry it;
    // lastSegment is written before "ws" is checked.
    lastSegment = json.getBoolean("ls");
    if (!json.has("ws"))
      return text;
    JSONArray words = json.getJSONArray("ws");
    for (int i = 0; ; i++)
    {
      if (i >= words.length())
        return text;

      JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
      if (candidates.length() <= 0)
        continue;

      // Only the first candidate of each slot is kept, and slots with no candidates add nothing.
      // Example: slots [["he"],["llo","low"]] give "hello".
      text = text + candidates.getJSONObject(0).getString("w");
    }
  }

  public static String parseJsonText(byte[] data, String charset)
  {
    try
    {
      String text = "";
      if (data == null) {
        return text;
      }
      String body = new String(data, charset);
      // Reset only after the null check, so null data leaves the previous flag in place.
      lastSegment = false;
      Logger.log("JSON Result:" + body);
      if (TextUtils.isEmpty(body))
      {
        return text;
      }
      try
      {
        JSONObject root = new JSONObject(new JSONTokener(body));
        text = text + parseWordText(root);
        // The root is read first, then each "fs" segment in order, so lastSegment ends as the flag
        // of the last object parsed.
        if (root.has("fs"))
        {
          JSONArray segments = root.getJSONArray("fs");
          for (int i = 0; i < segments.length(); i++)
          {
            text = text + parseWordText(segments.getJSONObject(i));
          }
        }
      }
      catch (Exception e)
      {
        // A failure keeps the text gathered from objects parsed before it, so a bad segment
        // returns a partial string rather than an error.
        e.printStackTrace();
      }
      return text;
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
  {
    throw (T) t;
  }
}
