package com.meltavex.mobile.android.news;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class NewsFactory
{
  private String name;

  public static NewsItem fromJson(JsonObject paramJsonObject)
  {
    NewsItem localNewsItem = new NewsItem();
    JsonValue localJsonValue = paramJsonObject.getValue("id");
    if ((localJsonValue instanceof JsonArray))
      localNewsItem.setNewsId(Long.parseLong(((JsonArray)localJsonValue).get(0).toString()));
    else
      localNewsItem.setNewsId(Long.parseLong(((JsonNum)localJsonValue).stringValue()));
    localNewsItem.setType((int)paramJsonObject.getNum("type"));
    localNewsItem.setUserIds(joinJsonArray(paramJsonObject.getJsonArray("user_id")));
    localNewsItem.setUserNames(joinJsonArray(paramJsonObject.getJsonArray("user_name")));
    localNewsItem.setHeadUrls(joinJsonArray(paramJsonObject.getJsonArray("head_url")));
    localNewsItem.setTime(paramJsonObject.getNum("time"));
    localNewsItem.setSourceId(paramJsonObject.getNum("source_id"));
    localNewsItem.setOwnerId((int)paramJsonObject.getNum("owner_id"));
    localNewsItem.setOwnerName(paramJsonObject.getString("owner_name"));
    localNewsItem.setPrefix(paramJsonObject.getString("prefix"));
    localNewsItem.setTitle(paramJsonObject.getString("title"));
    localNewsItem.setSuffix(paramJsonObject.getString("sufix"));
    localNewsItem.setBrief(paramJsonObject.getString("brief"));
    localNewsItem.setLatest((int)paramJsonObject.getNum("latest"));
    localNewsItem.setUserCount((int)paramJsonObject.getNum("user_count"));
    return localNewsItem;
  }

  private static JsonArray toJsonArray(String paramString)
  {
    JsonArray localJsonArray = new JsonArray();
    String[] arrayOfString = paramString.split(",");
    for (int i = 0; i < arrayOfString.length; i++)
      localJsonArray.add(arrayOfString[i]);
    return localJsonArray;
  }

  public static JsonObject toJsonObject(NewsItem paramNewsItem)
  {
    JsonObject localJsonObject = new JsonObject();
    localJsonObject.put("id", toNumJsonArray(String.valueOf(paramNewsItem.getNewsId())));
    localJsonObject.putNum("type", paramNewsItem.getType());
    localJsonObject.put("user_id", toNumJsonArray(paramNewsItem.getUserIds()));
    localJsonObject.put("user_name", toJsonArray(paramNewsItem.getUserNames()));
    localJsonObject.put("head_url", toJsonArray(paramNewsItem.getHeadUrls()));
    localJsonObject.putNum("time", paramNewsItem.getTime());
    localJsonObject.putNum("source_id", paramNewsItem.getSourceId());
    localJsonObject.putNum("owner_id", paramNewsItem.getOwnerId());
    localJsonObject.put("owner_name", paramNewsItem.getOwnerName());
    localJsonObject.put("prefix", paramNewsItem.getPrefix());
    localJsonObject.put("title", paramNewsItem.getTitle());
    localJsonObject.put("sufix", paramNewsItem.getSuffix());
    localJsonObject.put("brief", paramNewsItem.getBrief());
    localJsonObject.putNum("latest", paramNewsItem.getLatest());
    localJsonObject.putNum("user_count", paramNewsItem.getUserCount());
    return localJsonObject;
  }

  private static String joinJsonArray(JsonArray paramJsonArray)
  {
    StringBuffer localStringBuffer = new StringBuffer("");
    for (int i = 0; i < paramJsonArray.size(); i++)
      localStringBuffer.append(paramJsonArray.get(i)).append(",");
    if (paramJsonArray.size() > 0)
      localStringBuffer.deleteCharAt(-1 + localStringBuffer.length());
    return localStringBuffer.toString();
  }

  private static JsonArray toNumJsonArray(String paramString)
  {
    JsonArray localJsonArray = new JsonArray();
    String[] arrayOfString = paramString.split(",");
    for (int i = 0; i < arrayOfString.length; i++)
      localJsonArray.add(new JsonNum(Long.parseLong(arrayOfString[i])));
    return localJsonArray;
  }
}
