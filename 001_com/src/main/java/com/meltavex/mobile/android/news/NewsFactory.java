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
    localNewsItem.setFromName(joinJsonArray(paramJsonObject.getJsonArray("user_id")));
    localNewsItem.setTitle(joinJsonArray(paramJsonObject.getJsonArray("user_name")));
    localNewsItem.setUrl(joinJsonArray(paramJsonObject.getJsonArray("head_url")));
    localNewsItem.setCreateTime(paramJsonObject.getNum("time"));
    localNewsItem.setSourceId(paramJsonObject.getNum("source_id"));
    localNewsItem.setCommentCount((int)paramJsonObject.getNum("owner_id"));
    localNewsItem.setPicUrl(paramJsonObject.getString("owner_name"));
    localNewsItem.setOwnerName(paramJsonObject.getString("prefix"));
    localNewsItem.setOwnerAvatar(paramJsonObject.getString("title"));
    localNewsItem.setOwnerUrl(paramJsonObject.getString("sufix"));
    localNewsItem.setBody(paramJsonObject.getString("brief"));
    localNewsItem.setUnreadCount((int)paramJsonObject.getNum("latest"));
    localNewsItem.setLikeCount((int)paramJsonObject.getNum("user_count"));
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
    localJsonObject.put("user_id", toNumJsonArray(paramNewsItem.getFromName()));
    localJsonObject.put("user_name", toJsonArray(paramNewsItem.getTitle()));
    localJsonObject.put("head_url", toJsonArray(paramNewsItem.getUrl()));
    localJsonObject.putNum("time", paramNewsItem.getCreateTime());
    localJsonObject.putNum("source_id", paramNewsItem.getSourceId());
    localJsonObject.putNum("owner_id", paramNewsItem.getCommentCount());
    localJsonObject.put("owner_name", paramNewsItem.getPicUrl());
    localJsonObject.put("prefix", paramNewsItem.getOwnerName());
    localJsonObject.put("title", paramNewsItem.getOwnerAvatar());
    localJsonObject.put("sufix", paramNewsItem.getOwnerUrl());
    localJsonObject.put("brief", paramNewsItem.getBody());
    localJsonObject.putNum("latest", paramNewsItem.getUnreadCount());
    localJsonObject.putNum("user_count", paramNewsItem.getLikeCount());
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
      if (arrayOfString[i].length() > 0)
        localJsonArray.add(new JsonNum(Long.parseLong(arrayOfString[i])));
    return localJsonArray;
  }
}
