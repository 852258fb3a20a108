/*
 * Carries the result of a comments query: a total count and an array of comment entries. Each is
 * built from JSON through a constructor marked @JsonCreator, whose @JsonProperty names map keys
 * such as comment_list, user_id and head_url onto the fields. Neither class has setters, so values
 * are fixed once constructed. toString renders the count followed by one line per comment.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class GetCommentsResponse extends ResponseBase {
    
    private int           count;
    private CommentItem[] commentList;
    
    @JsonCreator
    public GetCommentsResponse(@JsonProperty("count") int count,
            @JsonProperty("comment_list") CommentItem[] commentList) {
        super();
        this.count = count;
        this.commentList = commentList;
    }
    
    public int getCount() {
        return this.count;
    }
    
    /**
     * Returns the stored array itself rather than a copy, so changes to its elements show up in
     * this response. It is null whenever the constructor received null.
     */
    public CommentItem[] getComment_list() {
        return this.commentList;
    }
    
    @Override
    public String toString() {
        StringBuilder bf = new StringBuilder();
        bf.append("count: ").append(this.count).append("\n");
        // A null list writes only the count line. Each entry otherwise becomes one comma-separated
        // line ending in a newline, for example "id: 7,user_id: 3,...,content: hi".
        if (this.commentList != null) {
            for (CommentItem comment : this.commentList) {
                bf.append("id: ").append(comment.id).append(",").append("user_id: ").append(comment.userId).append(",")
                        .append("user_name: ").append(comment.userName).append(",").append("head_url: ")
                        .append(comment.headUrl).append(",").append("time: ").append(comment.time).append(",")
                        .append("content: ").append(comment.content).append("\n");
            }
        }
        return bf.toString();
    }
    
    /**
     * One comment in the list. toString above reads its private fields directly, which Java allows
     * because this class is nested in the enclosing one.
     */
    public static class CommentItem {
        
        private long   id;
        private int    userId;
        private String userName;
        private String headUrl;
        private long   time;
        private String content;
        
        @JsonCreator
        public CommentItem(@JsonProperty("id") long id, @JsonProperty("user_id") int userId,
                @JsonProperty("user_name") String userName, @JsonProperty("head_url") String headUrl,
                @JsonProperty("time") long time, @JsonProperty("content") String content) {
            super();
            this.id = id;
            this.userId = userId;
            this.userName = userName;
            this.time = time;
            this.headUrl = headUrl;
            this.content = content;
        }
        
        public long getId() {
            return this.id;
        }
        
        public int getUserId() {
            return this.userId;
        }
        
        public String getUserName() {
            return this.userName;
        }
        
        public String getHeadUrl() {
            return this.headUrl;
        }
        
        public long getTime() {
            return this.time;
        }
        
        public String getContent() {
            return this.content;
        }
        
    }
    
}
