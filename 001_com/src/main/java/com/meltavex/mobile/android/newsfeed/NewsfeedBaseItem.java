/*
 * Declares the three accessors an item implements: integer type code, long creation time, and
 * content string.
 */
package com.meltavex.mobile.android.newsfeed;

public interface NewsfeedBaseItem {
    int getItemType();
    long getCreateTime();
    String getContent();
}
