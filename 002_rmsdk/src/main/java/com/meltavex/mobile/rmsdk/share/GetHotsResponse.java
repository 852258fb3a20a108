/*
 * Holds the decoded result of a hot-shares query: a count and an array of HotItem entries. Both
 * are filled through constructors marked @JsonCreator, so each JSON key named in a @JsonProperty
 * lands in the matching field. HotItem fields are package-private and assigned once in its
 * constructor. Code outside the share package reads them through getters, while toString here
 * reads them directly to print one line per item.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class GetHotsResponse extends ResponseBase {
    
    private int     count;
    /**
     * Can be null. toString checks for that case, and getItemList returns whatever is stored, null
     * included.
     */
    private HotItem[] itemList;
    
    @JsonCreator
    public GetHotsResponse(@JsonProperty("count") int count, @JsonProperty("item_list") HotItem[] itemList) {
        super();
        this.count = count;
        this.itemList = itemList;
    }
    
    public int getCount() {
        return this.count;
    }
    /**
     * Returns the array held by this response rather than a copy, so changes to its elements are
     * visible here too.
     */
    public HotItem[] getItemList() {
        return this.itemList;
    }
    
    @Override
    public String toString() {
        StringBuilder bf = new StringBuilder();
        bf.append("count: ").append(this.count).append("\n");
        // With a null list only the count line is written. Each item prints id, type, time,
        // str_time, the source id and owner fields, comment_count, title, description, photo, url,
        // video_support and share_count on one line. userId and shareId are kept in the item but
        // are not part of this text.
        if (this.itemList != null) {
            for (HotItem item: this.itemList) {
                bf.append("id: ").append(item.id).append(",")
                    .append("type: ").append(item.type).append(",")
                    .append("time: ").append(item.time).append(",")
                    .append("str_time: ").append(item.strTime).append(",")
                    .append("source_id: ").append(item.sourceId).append(",")
                    .append("source_owner_id: ").append(item.sourceOwnerId).append(",")
                    .append("source_owner_name: ").append(item.sourceOwnerName).append(",")
                    .append("comment_count: ").append(item.commentCount).append(",")
                    .append("title: ").append(item.title).append(",")
                    .append("description: ").append(item.description).append(",")
                    .append("photo: ").append(item.photo).append(",")
                    .append("url: ").append(item.url).append(",")
                    .append("video_support: ").append(item.videoSupport).append(",")
                    .append("share_count: ").append(item.shareCount).append("\n");
            }
        }
        return bf.toString();
    }
    
    /**
     * One hot-share entry. The id, time, sourceId and shareId values are long while the owner,
     * user and counter values are int. Changing one of these types means changing the matching
     * field, constructor parameter and getter together.
     */
    public static class HotItem {
        long    id;
        int     type;
        long    time;
        /**
         * A text form of the time, read from str_time, kept next to the numeric time value, which
         * comes from the time key.
         */
        String  strTime;
        long    sourceId;
        int     userId;
        long    shareId;
        int     sourceOwnerId;
        String  sourceOwnerName;
        int     commentCount;
        int     shareCount;
        
        String  title;
        String  description;
        String  photo;
        String  url;
        int     videoSupport;
        
        @JsonCreator
        public HotItem(@JsonProperty("id") long id,
                       @JsonProperty("type") int type,
                       @JsonProperty("time") long time,
                       @JsonProperty("str_time") String strTime,
                       @JsonProperty("source_id") long sourceId,
                       @JsonProperty("share_id") long shareId,
                       @JsonProperty("source_owner_id") int sourceOwnerId,
                       @JsonProperty("source_owner_name") String sourceOwnerName,
                       @JsonProperty("comment_count") int commentCount,
                       @JsonProperty("user_id") int userId,
                       @JsonProperty("title") String title,
                       @JsonProperty("description") String description,
                       @JsonProperty("photo") String photo,
                       @JsonProperty("url") String url,
                       @JsonProperty("video_support") int videoSupport,
                       @JsonProperty("share_count") int shareCount) {
            super();
            this.id = id;
            this.type = type;
            this.time = time;
            this.strTime = strTime;
            this.sourceId = sourceId;
            this.sourceOwnerId = sourceOwnerId;
            this.sourceOwnerName = sourceOwnerName;
            this.commentCount = commentCount;
            this.title = title;
            this.description = description;
            this.photo = photo;
            this.url = url;
            this.userId = userId;
            this.videoSupport = videoSupport;
            this.shareCount = shareCount;
            this.shareId = shareId;
        }
        
        public long getId() {
            return this.id;
        }
        public int getType() {
            return this.type;
        }
        public long getTime() {
            return this.time;
        }
        public String getStrTime() {
            return this.strTime;
        }
        public long getSourceId() {
            return this.sourceId;
        }
        public int getSourceOwnerId() {
            return this.sourceOwnerId;
        }
        public String getSourceOwnerName() {
            return this.sourceOwnerName;
        }
        public int getCommentCount() {
            return this.commentCount;
        }
        public int getShareCount() {
            return this.shareCount;
        }
        public String getTitle() {
            return this.title;
        }
        public String getDescription() {
            return this.description;
        }
        public String getPhoto() {
            return this.photo;
        }
        public String getUrl() {
            return this.url;
        }
        public int getVideoSupport() {
            return this.videoSupport;
        }
        public long getShareId() {
            return this.shareId;
        }
        public int getUserId() {
            return this.userId;
        }
        
    }
    
}
