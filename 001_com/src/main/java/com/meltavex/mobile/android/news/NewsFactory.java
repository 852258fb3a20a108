package com.meltavex.mobile.android.news;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class NewsFactory
{
  private String name;

  public static NewsItem fromJson(JsonObject json)
  {
    NewsItem item = new NewsItem();
    JsonValue id = json.getValue("id");
    if ((id instanceof JsonArray))
      item.setNewsId(Long.parseLong(((JsonArray)id).get(0).toString()));
    else
      item.setNewsId(Long.parseLong(((JsonNum)id).stringValue()));
    item.setType((int)json.getNum("type"));
    item.setFromName(joinJsonArray(json.getJsonArray("user_id")));
    item.setTitle(joinJsonArray(json.getJsonArray("user_name")));
    item.setUrl(joinJsonArray(json.getJsonArray("head_url")));
    item.setCreateTime(json.getNum("time"));
    item.setSourceId(json.getNum("source_id"));
    item.setCommentCount((int)json.getNum("owner_id"));
    item.setPicUrl(json.getString("owner_name"));
    item.setOwnerName(json.getString("prefix"));
    item.setOwnerAvatar(json.getString("title"));
    item.setOwnerUrl(json.getString("sufix"));
    item.setBody(json.getString("brief"));
    item.setUnreadCount((int)json.getNum("latest"));
    item.setLikeCount((int)json.getNum("user_count"));
    return item;
  }

  private static JsonArray toJsonArray(String text)
  {
    JsonArray array = new JsonArray();
    String[] parts = text.split(",");
    for (int i = 0; i < parts.length; i++)
      array.add(parts[i]);
    return array;
  }

  public static JsonObject toJsonObject(NewsItem item)
  {
    JsonObject json = new JsonObject();
    json.put("id", toNumJsonArray(String.valueOf(item.getNewsId())));
    json.putNum("type", item.getType());
    json.put("user_id", toNumJsonArray(item.getFromName()));
    json.put("user_name", toJsonArray(item.getTitle()));
    json.put("head_url", toJsonArray(item.getUrl()));
    json.putNum("time", item.getCreateTime());
    json.putNum("source_id", item.getSourceId());
    json.putNum("owner_id", item.getCommentCount());
    json.put("owner_name", item.getPicUrl());
    json.put("prefix", item.getOwnerName());
    json.put("title", item.getOwnerAvatar());
    json.put("sufix", item.getOwnerUrl());
    json.put("brief", item.getBody());
    json.putNum("latest", item.getUnreadCount());
    json.putNum("user_count", item.getLikeCount());
    return json;
  }

  private static String joinJsonArray(JsonArray array)
  {
    StringBuffer joined = new StringBuffer("");
    for (int i = 0; i < array.size(); i++)
      joined.append(array.get(i)).append(",");
    if (array.size() > 0)
      joined.deleteCharAt(-1 + joined.length());
    return joined.toString();
  }

  private static JsonArray toNumJsonArray(String text)
  {
    JsonArray array = new JsonArray();
    String[] parts = text.split(",");
    for (int i = 0; i < parts.length; i++)
      if (parts[i].length() > 0)
        array.add(new JsonNum(Long.parseLong(parts[i])));
    return array;
  }
}
