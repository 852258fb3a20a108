/*
 * Turns an array of JSON feed items into PlacesFeedDataModel records with public fields, reading
 * each field by its JSON key. The server data_type is not kept as sent; it is translated through a
 * fixed static table into a different code, and unknown types become 0. An optional status_forward
 * object fills the forwarded status text and owner name. toString prints most fields on one line.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

import java.util.HashMap;
import java.util.Vector;

public class PlacesFeedDataModel {
    /**
        * map data types
        */
	private static HashMap dataTypeCodes = null;
   static {
        // Keys are Long because json.getNum returns a long, which is boxed to Long for the lookup.
        // Integer keys would never equal it, so every lookup would return null.
        dataTypeCodes = new HashMap();
        dataTypeCodes.put(1L, 502);
        dataTypeCodes.put(2L, 701);
        dataTypeCodes.put(3L, 1101);
        dataTypeCodes.put(4L, 1104); 
    }   
	/**
	 * Holds the mapped code from dataTypeCodes, not the raw value; for example, a raw data_type of
	 * 1 becomes 502.
	 */
	public int dataType =0;
	
	private String prefix;
	
	public long userId = 0;
	public long privacy = 0;
	public String poiAddress;
	public String userName;
	public String pid;
	private long locateType = 0;
	public long addTime = 0;
	
	public String poiName;
	private long distance = 0;
	private long longitudeGps = 0;
	public long longitudePoi = 0;
	private long latitudeGps = 0;
	public long latitudePoi = 0;
	public String statusText;
	public String tinyUrl;
	public long replyCount = 0;
	public String feedImageUrl;
	public long sourceId = 0;
	public long mediaId = 0;
	public long lbsId = 0;
	public String title;
    public String originTitle;
    public String forwardStatus;  //转别人状态的内容
    public String forwardOwnerName;  //被转状态的作者
	private String poiPhone;
	
	
	/**
	 * Builds one record per element, in array order. An empty array gives an empty result, and a
	 * null array throws at the loop.
	 */
	public static PlacesFeedDataModel[] fromJsonArray(JsonObject[] array){
		Vector vector = new Vector();
		for (JsonObject json : array) {
			PlacesFeedDataModel data = new PlacesFeedDataModel();
			data.poiPhone= json.getString("poi_phone");
			// A data_type with no entry in the map yields null, and dataType then keeps its
			// default of 0.
			Integer code = (Integer) dataTypeCodes.get(json.getNum("data_type"));
			data.dataType = code != null ? code : 0;
			data.userId = json.getNum("user_id");

			data.privacy = json.getNum("privacy");

			data.poiAddress = json.getString("poi_address");
			data.userName = json.getString("user_name");
			data.pid = json.getString("pid");
			data.locateType = json.getNum("locate_type");
			data.addTime = json.getNum("add_time");
			data.poiName = json.getString("poi_name");
			data.distance = json.getNum("distance");
			data.longitudeGps = json.getNum("longitude_gps");
			data.longitudePoi = json.getNum("longitude_poi");
			data.latitudeGps = json.getNum("latitude_gps");
			data.latitudePoi = json.getNum("latitude_poi");
			data.statusText = json.getString("status_text");
			data.tinyUrl = json.getString("tiny_url");
			data.replyCount = json.getNum("reply_count");
			data.feedImageUrl = json.getString("feed_image_url");
			data.sourceId = json.getNum("source_id");
			data.mediaId = json.getNum("media_id");
			data.lbsId = json.getNum("lbs_id");
			data.title = json.getString("title");
			data.originTitle = json.getString("origin_title");
			data.prefix = json.getString("prefix");
			// status_forward is optional; when it is absent, forwardStatus and forwardOwnerName
			// stay null.
			JsonObject forward = json.getJsonObject("status_forward");
			if (forward != null) {
	            data.forwardStatus = forward.getString("status");
	            data.forwardOwnerName = forward.getString("owner_name");
	        }
			
			vector.add(data);
		}
		// The Vector's contents are copied into an array sized to its element count.
		PlacesFeedDataModel datas[] = new PlacesFeedDataModel[vector.size()];
		vector.copyInto(datas);
		return datas;
	}
	
	 /**
	  * Concatenates most fields for logging. tinyUrl, replyCount, lbsId, originTitle, prefix and
	  * the forward fields are left out.
	  */
	 @Override
	 public String toString(){
		 String result = "========" +
		 		"poi=" + poiPhone +
		 		" dataType " + dataType +
		 		" userId " + userId +
		 		" privacy =" + privacy + 
		 		" poi" + poiAddress + 
		 		"name = "+ userName + 
		 		"pid = " + pid+ 
		 		" locate type = " + locateType + 
		 		"addTime = " + addTime + 
		 		"poiName =" + poiName+ 
		 		"distance " + distance + 
		 		"lonGps =" + longitudeGps + 
		 		"longPoi = " + longitudePoi + 
		 		"latGps = " +latitudeGps+ 
		 		" latPoi = " +latitudePoi+ 
		 		"status = "+ statusText + 
		 		"feedImageUrl = "+feedImageUrl +
		 		"title = " +title +
		 		"srcId = " + sourceId + 
		 		"mediaId = " + mediaId; 
		 return result;
	 }


}
