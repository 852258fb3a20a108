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
   * Shared by every caller; each parseWordText call overwrites it with the "ls" flag of the object
   * it reads.
   */
  public static boolean lastSegment = false;

  /**
   * Builds one candidate from a "cw" entry: "sc" gives the confidence and "w" the text. A word
   * containing "nomatch" anywhere aborts the whole parse.
   */
  private static RecognizerResult parseWord(JSONObject paramJSONObject) throws JSONException, SpeechError
  {
    RecognizerResult localRecognizerResult = new RecognizerResult();
    localRecognizerResult.confidence = paramJSONObject.getInt("sc");
    localRecognizerResult.text = paramJSONObject.getString("w");
    if (localRecognizerResult.text.contains("nomatch"))
      throw new SpeechError(10, 30000);
    JSONArray localJSONArray = paramJSONObject.optJSONArray("mn");
    if (localJSONArray != null)
      localRecognizerResult.semanteme = parseCandidates(localJSONArray);
    return localRecognizerResult;
  }

  /**
   * Each array element becomes a map of string values, kept in array order.
   */
  private static ArrayList parseCandidates(JSONArray paramJSONArray) throws JSONException
  {
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; ; i++)
    {
      if (i >= paramJSONArray.length())
        return localArrayList;
      localArrayList.add(toStringMap(paramJSONArray.getJSONObject(i)));
    }
  }

  /**
   * Returns every candidate of every word, highest confidence first. Null, empty or unparseable
   * input, or zero candidates, all end in the same SpeechError.
   */
  public static ArrayList parseJsonCandidates(byte[] paramArrayOfByte, String paramString)
  {
    try
    {
      ArrayList localArrayList = new ArrayList();
      if (paramArrayOfByte == null)
        throw new SpeechError(10, 30000);

      String str = new String(paramArrayOfByte, paramString);
      if (TextUtils.isEmpty(str))
        throw new SpeechError(10, 30000);

      try
      {
        JSONObject localJSONObject = new JSONObject(new JSONTokener(str));
        JSONArray localJSONArray1 = localJSONObject.getJSONArray("ws");
        for (int i = 0; i < localJSONArray1.length(); i++)
        {
          JSONArray localJSONArray2 = localJSONArray1.getJSONObject(i).getJSONArray("cw");
          for (int j = 0; j < localJSONArray2.length(); j++)
          {
            RecognizerResult localRecognizerResult2 = parseWord(localJSONArray2.getJSONObject(j));
            insertByConfidence(localArrayList, localRecognizerResult2);
          }
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        throw new SpeechError(10, 30000);
      }

      if (localArrayList.size() > 0)
        return localArrayList;
      throw new SpeechError(10, 30000);
    }
    catch (Throwable localThrowable)
    {
      // Checked exceptions, such as the charset lookup failing, leave through here undeclared.
      throw sneakyThrow(localThrowable);
    }
  }

  /**
   * Fills semanteme from "sr" when present. Missing input or a missing key leaves the result
   * untouched, and parse errors are only logged.
   */
  public static void parseSemantics(RecognizerResult paramRecognizerResult, byte[] paramArrayOfByte, String paramString)
  {
    try
    {
      if (paramArrayOfByte == null)
        return;
      String str = new String(paramArrayOfByte, paramString);
      if (TextUtils.isEmpty(str))
        return;
      Logger.log("Engine result=" + str);

      try
      {
        JSONObject localJSONObject = new JSONObject(new JSONTokener(str));
        if (!localJSONObject.has("sr"))
          return;
        JSONArray localJSONArray = localJSONObject.getJSONArray("sr");
        if (localJSONArray == null)
          return;
        paramRecognizerResult.semanteme = parseCandidates(localJSONArray);
      }
      catch (Exception localException)
      {
        Logger.log(localException.toString());
      }
    }
    catch (Throwable localThrowable)
    {
      throw sneakyThrow(localThrowable);
    }
  }

  // Keeps the list ordered by descending confidence.
  private static void insertByConfidence(ArrayList paramArrayList, RecognizerResult paramRecognizerResult)
  {
    if (paramArrayList.size() == 0)
      paramArrayList.add(paramRecognizerResult);
    else
    {
      int i = 0;
      while (true)
      {
        if (i >= paramArrayList.size())
        {
          paramArrayList.add(paramRecognizerResult);
          return;
        }

        RecognizerResult localRecognizerResult = (RecognizerResult)paramArrayList.get(i);
        if (paramRecognizerResult.confidence > localRecognizerResult.confidence)
        {
          // A strictly greater test puts equal confidences after those already present. For
          // example, inserting 70 into [90, 70, 50] gives [90, 70, 70(new), 50].
          paramArrayList.add(i, paramRecognizerResult);
          return;
        }
        i++;
      }
    }
  }

  /**
   * Parses the tab-separated text form, one candidate per CRLF line.
   */
  public static ArrayList parseTextCandidates(byte[] paramArrayOfByte, String paramString)
  {
    try
    {
      ArrayList localArrayList = new ArrayList();
      if (paramArrayOfByte == null)
        throw new SpeechError(10, 30000);

      String str1 = new String(paramArrayOfByte, paramString);
      if (TextUtils.isEmpty(str1))
        throw new SpeechError(10, 30000);

      // Only a body that is entirely "nomatch", ignoring spaces, newlines and case, counts as no
      // match.
      String str2 = str1.replace(" ", "").replace("\r", "").replace("\n", "").toLowerCase();
      if (str2.equals("nomatch"))
        throw new SpeechError(10, 30000);

      try
      {
        String[] arrayOfString = str1.split("\r\n");
        for (int i = 0; i < arrayOfString.length; i++)
        {
          String[] arrayOfString2 = arrayOfString[i].split("\t");
          // A line made only of tabs splits to an empty array and is skipped.
          if (arrayOfString2.length != 0)
          {
            RecognizerResult localRecognizerResult2 = new RecognizerResult();

            for (int j = 0; j < arrayOfString2.length; j++)
            {
              if (-1 != arrayOfString2[j].indexOf("confidence"))
              {
                // Skips the key and one separator character, so "confidence=85" yields 85. The
                // field must start with the key.
                localRecognizerResult2.confidence = Integer.parseInt(arrayOfString2[j].substring(1 + "confidence".length()));
              }
              else if (-1 != arrayOfString2[j].indexOf("contact="))
              {
                localRecognizerResult2.text = arrayOfString2[j].substring("contact=".length());
              }
              else if (-1 != arrayOfString2[j].indexOf("input="))
              {
                String str3 = arrayOfString2[j].substring("input=".length());
                HashMap localHashMap = new HashMap();
                // The map key keeps the trailing '='.
                localHashMap.put("input=", str3);
                localRecognizerResult2.semanteme.add(localHashMap);
              }
            }
            localArrayList.add(localRecognizerResult2);
          }
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        throw new SpeechError(10, 30000);
      }

      if (localArrayList.size() > 0)
        return localArrayList;
      throw new SpeechError(10, 30000);
    }
    catch (Throwable localThrowable)
    {
      throw sneakyThrow(localThrowable);
    }
  }

  private static HashMap toStringMap(JSONObject paramJSONObject) throws JSONException
  {
    Iterator localIterator = paramJSONObject.keys();
    HashMap localHashMap = new HashMap();
    while (true)
    {
      if (!localIterator.hasNext())
        return localHashMap;
      String str = (String)localIterator.next();
      localHashMap.put(str, paramJSONObject.getString(str));
    }
  }

  /**
   * Joins the first ("w") candidate of each word. If "ws" is absent, only lastSegment is updated.
   */
  private static String parseWordText(JSONObject paramJSONObject) throws JSONException
  {
    String str1 = "";
    lastSegment = paramJSONObject.getBoolean("ls");
    if (!paramJSONObject.has("ws"))
      return str1;
    JSONArray localJSONArray1 = paramJSONObject.getJSONArray("ws");
    for (int i = 0; ; i++)
    {
      if (i >= localJSONArray1.length())
        return str1;

      JSONArray localJSONArray2 = localJSONArray1.getJSONObject(i).getJSONArray("cw");
      if (localJSONArray2.length() <= 0)
        continue;

      JSONObject localJSONObject = localJSONArray2.getJSONObject(0);
      str1 = str1 + localJSONObject.getString("w");
    }
  }

  /**
   * Returns "" for null or empty input. A parse error is swallowed, and the text gathered before
   * it is returned.
   */
  public static String parseJsonText(byte[] paramArrayOfByte, String paramString)
  {
    try
    {
      String str1 = "";
      if (paramArrayOfByte == null) {
        return str1;
      }
      String str2 = new String(paramArrayOfByte, paramString);
      // After parsing, lastSegment holds the flag of the last object read: the final "fs" entry if
      // there is one, otherwise the top level.
      lastSegment = false;
      Logger.log("JSON Result:" + str2);
      if (TextUtils.isEmpty(str2))
      {
        return str1;
      }
      try
      {
        JSONObject localJSONObject = new JSONObject(new JSONTokener(str2));
        str1 = str1 + parseWordText(localJSONObject);
        if (localJSONObject.has("fs"))
        {
          JSONArray localJSONArray = localJSONObject.getJSONArray("fs");
          for (int i = 0; i < localJSONArray.length(); i++)
          {
            JSONObject localJSONObject1 = localJSONArray.getJSONObject(i);
            str1 = str1 + parseWordText(localJSONObject1);
          }
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      return str1;
    }
    catch (Throwable localThrowable)
    {
      throw sneakyThrow(localThrowable);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    throw (T) paramThrowable;
  }
}
