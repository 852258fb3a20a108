/*
 * Holds one video's details, most of them filled by populate from a JSON object with fields such
 * as name, time, play_number, rating, both source paths and types, introduction and pictures. The
 * loaded flag is set only after populate receives a non-null object, and setLoaded can reset it.
 * parseComments turns a comment_list array into CommentItem objects, each with an HTML line, and
 * appends them to comments; clearComments empties that list. The static formatTime turns a number
 * of seconds into the H:M:S text that the player and ProgressUpdater display.
 */
package com.meltavex.mobile.android.video;

import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonString;

import java.util.ArrayList;

public class VideoData {
	private String title;
	private String subtitle;

	private long playPosition;

	/** video detail */
	private String url;
	private String name;
	private long createTime; //创建时间
	private long playNumber;
	private float rating = 0;//评分
	private long shareCount;
	private int index = 0;
	private int sortOrder = 0;
	private boolean selected;
	
	private String fluencySrc;//流畅视频路径
	private int fluencyType = 0;
	
	private String clearSrc;//清晰视频路径
	private int clearType = 0;
	
	private String introduction;
	
	/**
	 * Stays null until populate finds a non-empty pictures array.
	 */
	private String[] pictures;
	
	/**
	 * A raw list that holds CommentItem objects added by parseComments.
	 */
	private ArrayList comments = new ArrayList();
	
	private int totalCount;

	private boolean loaded = false;

	public String getTitle() {
		return this.title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	private String getSubtitle() {
		return this.subtitle;
	}

	public long getPlayPosition() {
		return this.playPosition;
	}

	public void setPlayPosition(long playPosition) {
		this.playPosition = playPosition;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public final String getUrl(){
		return this.url;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public final String getName(){
		return this.name;
	}

	public void setShareCount(long shareCount) {
		this.shareCount = shareCount;
	}
	
	public final long getShareCount(){
		return this.shareCount;
	}
	
	public void setTotalCount(int total) {
		this.totalCount = total;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	private void setIndex(int i) {
		this.index = i;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean getSelected() {
		return this.selected;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getSortOrder() {
		return this.sortOrder;
	}

	private int getTotalCount() {
		return totalCount;
	}
	
	private ArrayList getComments() {
		return comments;
	}

	private float getRating() {
		return rating;
	}

	private int getIndex() {
		return index;
	}

	/**
	 * A null object changes nothing and leaves loaded as it was; otherwise every scalar field is
	 * overwritten on each call.
	 */
	public void populate(JsonObject videoDetailJO) {
		if (videoDetailJO != null) {
			setName(videoDetailJO.getString("name"));
			createTime = videoDetailJO.getNum("time");
			playNumber = videoDetailJO.getNum("play_number");
			rating = (float) videoDetailJO.getDouble("rating");
			fluencySrc = videoDetailJO.getString("src_fluency");
			fluencyType = (int)videoDetailJO.getNum("type_fluency");
			clearSrc = videoDetailJO.getString("src_clear");
			clearType = (int)videoDetailJO.getNum("type_clear");
			introduction = videoDetailJO.getString("introduction");
			
			JsonArray pictureJAS = videoDetailJO.getJsonArray("pictures");
			// A missing or empty array keeps whatever pictures array an earlier call stored.
			if (pictureJAS != null && pictureJAS.size() > 0) {
				int count = pictureJAS.size();
				
				pictures = new String[count];
				
				for(int i=0;i<count;i++)
				{
					// Each element is cast to JsonString, so an element of any other kind throws
					// ClassCastException.
					pictures[i] = ((JsonString)pictureJAS.get(i)).getValue();
				}
			}
			
			loaded = true;
		}
	}

	/**
	 * Comments are appended to the existing list, so parsing the same object twice without
	 * clearComments in between stores every comment twice.
	 */
	private void parseComments(JsonObject videoDetailJO) {
		JsonArray commentListJA = videoDetailJO.getJsonArray("comment_list");
		if (commentListJA != null) {
			int commentCount = commentListJA.size();
			if (commentCount > 0) {
				JsonObject[] commentJO = new JsonObject[commentCount];
				commentListJA.copyInto(commentJO);

				for (int i = 0; i < commentCount; i++) {
					CommentItem item = new CommentItem();
					item.setUserId(commentJO[i].getNum("user_id"));
					item.setCommentId(commentJO[i].getNum("id"));

					item.setUserName(commentJO[i].getString("user_name"));
					item.setContent(commentJO[i].getString("content"));
					item.setCreateTime(commentJO[i].getNum("time"));
					item.setHeadUrl(commentJO[i].getString("head_url"));

					// Builds an HTML snippet with the user name in blue followed by the content in
					// black, and stores it through setCommentHtml.
					StringBuffer buffer = new StringBuffer();
					buffer.append("<font color=\"#388FC3\">").append(
							item.getUserName()).append("</font> ");
					buffer.append("<font color='black'>").append(
							item.getCommentText()).append("</font>");
					item.setCommentHtml(buffer.toString());

					comments.add(item);
				}
			}
		}
	}

	/**
	 * @param seconds 
	 * @return string should be look like: 00:00:00
	 */
	public static String formatTime(int seconds) {
		// Worked example: 3725 seconds gives hour 1, minute 2 and second 5, and the result is
		// "01:02:05".
		int hour = seconds / 3600;
		int minute = (seconds % 3600) / 60;
		int second = seconds % 60;

		StringBuilder sb = new StringBuilder();

		// Each part below 10 gets one leading zero; hours are not capped, so 360000 seconds gives
		// "100:00:00".
		if (hour < 10)
			sb.append('0');
		sb.append(hour).append(':');

		if (minute < 10)
			sb.append('0');
		sb.append(minute).append(':');

		if (second < 10)
			sb.append('0');
		sb.append(second);

		return sb.toString();
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final long getPlayNumber() {
		return playNumber;
	}

	public final String getFluencySrc() {
		return fluencySrc;
	}

	public final int getFluencyType() {
		return fluencyType;
	}

	public final String getClearSrc() {
		return clearSrc;
	}

	public final String getIntroduction() {
		return introduction;
	}

	public final boolean getLoaded() {
		return loaded;
	}

	public final void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	
	private int getClearType(){
		return this.clearType;
	}
	
	public final void clearComments(){
		// The list is cleared in place, so any caller that holds this list sees it emptied.
		if(comments.size()>0){
			comments.clear();
		}
	}
	
	private String[] getPictures(){
		return pictures;
	}
}
