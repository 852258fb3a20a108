/*
 * Holds the event-stream host's provider Uris in static fields, parsed once when ProviderUris
 * loads; all four share one authority and differ only in their table path.
 */
package com.meltavex.mobile.android.sonyericsson;

import android.net.Uri;

/**
 * Sony Ericsson Timescape 事件流（Event Stream）宿主的表
 */
public class EventStreamConstants {
    public static class ProviderUris {
        public static final Uri PLUGIN_URI = Uri.parse("content://com.sonyericsson.eventstream/plugin");
        public static final Uri SOURCE_URI = Uri.parse("content://com.sonyericsson.eventstream/source");
        public static final Uri EVENT_URI = Uri.parse("content://com.sonyericsson.eventstream/event");
        public static final Uri FRIEND_URI = Uri.parse("content://com.sonyericsson.eventstream/friend");
    }
}
