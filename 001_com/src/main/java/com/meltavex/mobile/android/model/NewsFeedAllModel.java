/*
 * Keeps one shared model for the "newsfeed_all" table and builds the CREATE TABLE IF NOT EXISTS
 * statement for it, while getColumnClass is inherited from BaseNewsFeedModel. The schema is flat:
 * scalar fields of a feed item come first, then attachment and comment data spread over numbered
 * slot columns, then share, place, profile and search-suggestion columns. Each append pair emits
 * ",name TYPE", so the order of the appends is the column order of the table.
 */
package com.meltavex.mobile.android.model;

public class NewsFeedAllModel extends BaseNewsFeedModel {

    private static NewsFeedAllModel instance = null;

    private NewsFeedAllModel(String table) {
        tableName = table;
    }

    /**
     * Created on the first call; later calls return the stored object with the same table name.
     */
    public static NewsFeedAllModel getInstance() {

        if (instance == null) {
            instance = new NewsFeedAllModel("newsfeed_all");
        }

        return instance;
    }

    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
        builder.append(" (").append("_id").append(" INTEGER PRIMARY KEY");
        // _id is SQLite's rowid alias and is filled in automatically when no value is given;
        // storing an id that already exists deletes the stored row and inserts the new one, so
        // each feed id appears once.
        builder.append(",").append("id").append(" INTEGER UNIQUE ON CONFLICT REPLACE");
        builder.append(",").append("type").append(" INTEGER ");
        builder.append(",").append("source_id").append(" INTEGER ");
        builder.append(",").append("actor_id").append(" INTEGER ");
        builder.append(",").append("actor_name").append(" TEXT ");

        builder.append(",").append("head_url").append(" TEXT ");
        builder.append(",").append("head_link").append(" TEXT ");
        builder.append(",").append("prefix").append(" TEXT ");
        builder.append(",").append("title").append(" TEXT ");
        builder.append(",").append("need_sid").append(" INTEGER ");

        builder.append(",").append("url").append(" TEXT ");
        builder.append(",").append("description").append(" TEXT ");
        builder.append(",").append("time").append(" INTEGER ");
        builder.append(",").append("comment_count").append(" INTEGER ");

        builder.append(",").append("origin_type").append(" INTEGER ");
        builder.append(",").append("origin_title").append(" TEXT ");
        builder.append(",").append("origin_image").append(" TEXT ");
        builder.append(",").append("origin_page_id").append(" INTEGER ");
        builder.append(",").append("origin_url").append(" TEXT ");

        builder.append(",").append("is_checked").append(" INTEGER ");
        // The digit goes onto the name, not the type, so this line emits url_of_attachement0 TEXT
        // and the next emits url_of_attachement1 TEXT; each attachment field has slots 0 and 1
        // followed by an INTEGER column whose name ends in _size.
        builder.append(",").append("url_of_attachement").append("0 TEXT ");
        builder.append(",").append("url_of_attachement").append("1 TEXT ");
        builder.append(",").append("url_of_attachement_size").append(" INTEGER "); 
        builder.append(",").append("mainurl_of_attachement").append("0 TEXT ");
        builder.append(",").append("mainurl_of_attachement").append("1 TEXT ");
        builder.append(",").append("mainurl_of_attachement_size").append(" INTEGER "); 
        builder.append(",").append("type_of_attachement").append("0 TEXT ");
        builder.append(",").append("type_of_attachement").append("1 TEXT ");
        builder.append(",").append("type_of_attachement_size").append(" INTEGER "); 
        builder.append(",").append("src_of_attachement").append("0 TEXT ");
        builder.append(",").append("src_of_attachement").append("1 TEXT ");
        builder.append(",").append("src_of_attachement_size").append(" INTEGER "); 
        builder.append(",").append("digest_of_attachement").append("0 TEXT ");
        builder.append(",").append("digest_of_attachement").append("1 TEXT ");
        builder.append(",").append("digest_of_attachement_size").append(" INTEGER "); 
        // From here the mediaid and ownerid slots are declared INTEGER, whereas the url, mainurl,
        // type, src and digest slots above are TEXT.
        builder.append(",").append("mediaid_of_attachement").append("0 INTEGER ");
        builder.append(",").append("mediaid_of_attachement").append("1 INTEGER ");
        builder.append(",").append("mediaid_of_attachement_size").append(" INTEGER "); 
        builder.append(",").append("ownerid_of_attachement").append("0 INTEGER ");
        builder.append(",").append("ownerid_of_attachement").append("1 INTEGER ");
        builder.append(",").append("ownerid_of_attachement_size").append(" INTEGER "); 
        
        // share
        builder.append(",").append("sourceid_by_share").append(" INTEGER ");
        builder.append(",").append("from_id").append(" INTEGER ");
        builder.append(",").append("from_name").append(" TEXT ");
        builder.append(",").append("url_by_share").append(" TEXT ");
        builder.append(",").append("video_url").append(" TEXT ");
        builder.append(",").append("vide_support").append(" INTEGER ");
        
        // forward status
        builder.append(",").append("forward_status").append(" TEXT ");
        builder.append(",").append("owner_source_id").append(" INTEGER ");
        
        // poi
        builder.append(",").append("id_by_poi").append(" INTEGER ");
        builder.append(",").append("pid_by_poi").append(" TEXT ");
        builder.append(",").append("name_by_poi").append(" TEXT ");
        builder.append(",").append("address_by_poi").append(" TEXT ");
        builder.append(",").append("comment_by_poi").append(" TEXT ");
        builder.append(",").append("url_by_poi").append(" TEXT ");
        // Declared INTEGER, so SQLite stores a coordinate as an integer only when the conversion
        // loses nothing; a fractional value is kept as REAL.
        builder.append(",").append("long_itude").append(" INTEGER ");
        builder.append(",").append("lat_itude").append(" INTEGER ");
        builder.append(",").append("page_image_url").append(" TEXT ");
        
        builder.append(",").append("comment_by_share").append(" TEXT ");
		builder.append(",").append("forward_comment").append(" TEXT ");
		
        // comments
        builder.append(",").append("username_of_comment").append("0 TEXT "); 
        // With the line above this starts the slot 0 triple of username, content and time; the
        // slot 1 triple follows, and one username_of_comment_size INTEGER column closes the group.
        builder.append(",").append("content_of_comment").append("0 TEXT "); 
        builder.append(",").append("time_of_comment").append("0 INTEGER "); 
        builder.append(",").append("username_of_comment").append("1 TEXT "); 
        builder.append(",").append("content_of_comment").append("1 TEXT "); 
        builder.append(",").append("time_of_comment").append("1 INTEGER "); 
        builder.append(",").append("username_of_comment_size").append(" INTEGER ");
        
        // vip
        builder.append(",").append("vip_level").append(" INTEGER ");
        // photo count
        builder.append(",").append("photo_count").append(" INTEGER ");
        // head
        builder.append(",").append("actor_url").append(" TEXT ");

        
        // search suggestion columns
        builder.append(",").append("suggest_text_1").append(" TEXT");
        // Both suggestion column names match those Android's search framework reads from a
        // suggestion cursor.
        builder.append(",").append("suggest_intent_query").append(" TEXT");

        // This append closes the column list, so a new column belongs before this line, with its
        // own leading comma.
        builder.append(");");
        
        return builder.toString();
    }
}
