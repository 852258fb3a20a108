/*
 * Holds one decoded share: its ids, user and source-owner names, counters, text fields and URLs,
 * plus three nested objects for a photo, a blog and an album. Every value arrives through a
 * constructor marked @JsonCreator, where each @JsonProperty name ties a JSON key to a parameter,
 * and is afterwards only read back. The photo part reuses the Photo type from the photos response.
 * BlogInfo and AlbumInfo are nested here and are built the same way from their own keys, blog_info
 * and album_info.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;
import com.meltavex.mobile.rmsdk.photos.GetPhotosResponse;

public class GetShareResponse extends ResponseBase {

    /**
     * Package-private, so other classes in the share package can read these fields directly as
     * well as through the getters below. No setters exist, so the constructor is the only place
     * that assigns them.
     */
    long id;
    int type;
    long time;
    String strTime;
    long sourceId;
    int sourceOwnerId;
    int userId;
    String userName;
    String sourceOwnerName;
    int commentCount;
    int shareCount;
    int viewCount;

    String title;
    String description;
    String photo;
    String url;
    String headUrl;
    /**
     * These nested objects hold whatever the constructor receives, including null. Code reading
     * them should not assume that all three are present on every share.
     */
    GetPhotosResponse.Photo photoInfo;
    BlogInfo blogInfo;
    AlbumInfo albumInfo;

    @JsonCreator
    public GetShareResponse(@JsonProperty("id") long id,
                            @JsonProperty("user_id") int userId,
                            @JsonProperty("type") int type,
                            @JsonProperty("time") long time,
                            @JsonProperty("str_time") String strTime,
                            @JsonProperty("source_id") long sourceId,
                            @JsonProperty("user_name") String userName,
                            @JsonProperty("source_owner_id") int sourceOwnerId,
                            @JsonProperty("source_owner_name") String sourceOwnerName,
                            @JsonProperty("comment_count") int commentCount,
                            @JsonProperty("share_count") int shareCount,
                            @JsonProperty("view_count")int viewCount,
                            @JsonProperty("title") String title,
                            @JsonProperty("description") String description,
                            @JsonProperty("photo") String photo,
                            @JsonProperty("url") String url,
                            @JsonProperty("head_url") String headUrl,
                            @JsonProperty("photo_info") GetPhotosResponse.Photo photoInfo,
                            @JsonProperty("blog_info") BlogInfo blogInfo,
                            @JsonProperty("album_info") AlbumInfo albumInfo
    ) {
        super();
        this.id = id;
        this.type = type;
        this.time = time;
        this.strTime = strTime;
        this.sourceId = sourceId;
        this.userId = userId;
        this.userName = userName;
        this.sourceOwnerId = sourceOwnerId;
        this.sourceOwnerName = sourceOwnerName;
        this.commentCount = commentCount;
        this.shareCount = shareCount;
        this.viewCount = viewCount;
        this.title = title;
        this.description = description;
        this.photo = photo;
        this.url = url;
        this.headUrl = headUrl;
        this.photoInfo = photoInfo;
        this.blogInfo = blogInfo;
        this.albumInfo = albumInfo;
    }

    public long getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public String getStrTime() {
        return strTime;
    }

    public long getSourceId() {
        return sourceId;
    }

    public int getSourceOwnerId() {
        return sourceOwnerId;
    }

    public String getSourceOwnerName() {
        return sourceOwnerName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * Writes a single comma-separated line ending in a newline. StringBuilder.append writes null
     * strings as the text "null", so a share without a title prints "title: null". Only the flat
     * fields listed here are included; the nested photo, blog and album objects are not.
     */
    @Override
    public String toString() {
        StringBuilder bf = new StringBuilder();
        bf.append("id: ").append(this.id).append(",")
                .append("type: ").append(this.type).append(",")
                .append("time: ").append(this.time).append(",")
                .append("str_time: ").append(this.strTime).append(",")
                .append("source_id: ").append(this.sourceId).append(",")
                .append("source_owner_id: ").append(this.sourceOwnerId).append(",")
                .append("source_owner_name: ").append(this.sourceOwnerName).append(",")
                .append("comment_count: ").append(this.commentCount).append(",")
                .append("title: ").append(this.title).append(",")
                .append("description: ").append(this.description).append(",")
                .append("photo: ").append(this.photo).append(",")
                .append("user_id: ").append(this.userId).append(",")
                .append("user_name: ").append(this.userName).append(",")
                .append("head_url: ").append(this.headUrl).append(",")
                .append("url: ").append(this.url)
                .append("\n");
        return bf.toString();
    }

    /**
     * A blog attached to the share, read from the blog_info object. All its fields are private,
     * set once in the constructor, and each has exactly one getter.
     */
    public static class BlogInfo {
        private long id;
        private int userId;
        private String userName;
        private String headUrl;
        private long time;
        private String title;
        private String content;
        private int viewCount;
        private int commentCount;
        private int visible;
        private int shareCount;


        /**
         * The view_count parameter keeps the JSON-style name and is copied into viewCount. Every
         * other parameter has the same name as the field it fills.
         */
        @JsonCreator
        public BlogInfo(
                        @JsonProperty("id") long id,
                        @JsonProperty("user_id") int userId,
                        @JsonProperty("user_name") String userName,
                        @JsonProperty("head_url") String headUrl,
                        @JsonProperty("time") long time,
                        @JsonProperty("title") String title,
                        @JsonProperty("content") String content,
                        @JsonProperty("view_count") int view_count,
                        @JsonProperty("comment_count") int commentCount,
                        @JsonProperty("visible") int visible,
                        @JsonProperty("share_count") int shareCount) {
            this.id = id;
            this.userId = userId;
            this.userName = userName;
            this.headUrl = headUrl;
            this.time = time;
            this.title = title;
            this.content = content;
            this.viewCount = view_count;
            this.commentCount = commentCount;
            this.visible = visible;
            this.shareCount = shareCount;
        }


        public long getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getVisible() {
            return visible;
        }

        public int getShareCount() {
            return shareCount;
        }
    }

    /**
     * An album attached to the share, read from album_info. Unlike the outer share's long id, its
     * id is an int. Its fields are package-private and each has exactly one getter.
     */
    public static class AlbumInfo {
        int id;
        String img;
        String title;
        /**
         * Both timestamps are long values read from create_time and upload_time, stored as
         * received with no conversion.
         */
        long createTime;
        long uploadTime;
        String description;
        String location;
        int size;
        int visible;
        int commentCount;
        int userId;
        int albumType;
        /**
         * Kept as the raw int from has_password, like visible, with no conversion to a boolean, so
         * callers compare the number themselves.
         */
        int hasPassword;
        String userName;

        @JsonCreator
        public AlbumInfo(@JsonProperty("id") int id,
                         @JsonProperty("img") String img,
                         @JsonProperty("title") String title,
                         @JsonProperty("create_time") long createTime,
                         @JsonProperty("upload_time") long uploadTime,
                         @JsonProperty("description") String description,
                         @JsonProperty("location") String location,
                         @JsonProperty("size") int size,
                         @JsonProperty("visible") int visible,
                         @JsonProperty("comment_count") int commentCount,
                         @JsonProperty("user_id") int user_id,
                         @JsonProperty("album_type") int albumType,
                         @JsonProperty("has_password") int hasPassword,
                         @JsonProperty("user_name") String userName) {
            this.id = id;
            this.img = img;
            this.title = title;
            this.createTime = createTime;
            this.uploadTime = uploadTime;
            this.description = description;
            this.location = location;
            this.size = size;
            this.visible = visible;
            this.commentCount = commentCount;
            this.userId = user_id;
            this.albumType = albumType;
            this.hasPassword = hasPassword;
            this.userName = userName;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public String getDescription() {
            return description;
        }

        public String getLocation() {
            return location;
        }

        public int getSize() {
            return size;
        }

        public int getVisible() {
            return visible;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getUserId() {
            return userId;
        }

        public int getAlbumType() {
            return albumType;
        }

        public int getHasPassword() {
            return hasPassword;
        }

        public String getUserName() {
            return userName;
        }
    }
}
