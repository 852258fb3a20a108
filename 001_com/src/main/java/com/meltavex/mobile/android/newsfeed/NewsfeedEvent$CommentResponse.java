/*
 * Handles the server's reply to a comment posted on a feed event. The reply is handled on two
 * paths. If the check fails or the result is not 1, an error toast is posted. If the result is 1,
 * the item's count is bumped, and then a runnable on the event's handler shows a success toast,
 * pushes the comment count text to the observer through updateParams, and broadcasts
 * UPDATE_FEED_ACTION unless the feed type is in an excluded list. NewsfeedEvent.createHandler
 * builds this object with the text the user typed, and that text travels as the
 * UPDATE_FEED_CONTENT extra. All toast and broadcast work goes through event.handler.post, so it
 * runs on the thread that owns that handler.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Intent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;
import java.util.Map;

public class NewsfeedEvent$CommentResponse implements INetResponse {
    /**
     * The text of the comment just published, set by the public constructor and sent as
     * UPDATE_FEED_CONTENT in the success broadcast.
     */
    public String content;
    /**
     * The feed event that was commented on. It supplies the handler to post to, the item whose
     * counts are read, and the observer path used by updateParams.
     */
    final NewsfeedEvent event;

    private String token;

    private NewsfeedEvent$CommentResponse(NewsfeedEvent event2) {
        this.event = event2;
    }

    /**
     * Used by NewsfeedEvent.createHandler with the string taken from the publisher message's obj.
     */
    public NewsfeedEvent$CommentResponse(NewsfeedEvent event2, String ctntstr) {
        this.event = event2;
        content = ctntstr;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        // The cast assumes the reply is a JsonObject. Any other JsonValue throws
        // ClassCastException here, whereas ShareResponse checks with instanceof first.
        final JsonObject result = (JsonObject) response;
        // When checkResponse rejects the reply, the server's error_msg is toasted and nothing else
        // happens. result is final so the runnable can capture it.
        if (!Methods.checkResponse(request, result)) {
            event.handler.post(new Runnable() {
                @Override
                public void run() {
                    Methods.showToast(
                            result.getString("error_msg"), false);
                }
            });
            return;
        }
        // Only a result of exactly 1 counts as success. Any other number falls to the error-toast
        // branch at the end.
        final long val = result.getNum("result");
        if (1 == val) {
            // 刷新列表标识
            if (event.shouldUpdateCount())
                event.setRefreshFlag(1);
            event.handler.post(new Runnable() {
                @Override
                public void run() {
                    Methods.showToast(Variables.applicationContext.getResources()
                            .getString(R.string.feedt_detail_reply_success), false);
                    Map<String, String> params = new HashMap<String, String>();
                    int type = event.getFeedType();
                    // The COMMENT entry holds the count followed by the unit string; for example,
                    // a count of 3 gives "3" plus the unit. No entry is added when the count is 0.
                    if ((type != 1101)
                            && (type != 502)
                            && (type != 2008)
                            && (type != 1104)) {
                        if (event.item.getCommentCount() > 0) {
                            params
                                    .put(
                                            "COMMENT",
                                            event.item.getCommentCount()
                                                    + Variables.applicationContext
                                                            .getResources()
                                                            .getString(
                                                                    R.string.forward_comment_unit));
                        }
                    } else {
                        if (event.item.getCommentCount() > 0) {
                            params
                                    .put(
                                            "COMMENT",
                                            event.item.getCommentCount()
                                                    + Variables.applicationContext
                                                            .getResources()
                                                            .getString(
                                                                    R.string.forward_comment_unit));
                        }

                    }
                    // The observer is updated only for a positive count. At 0 the params map stays
                    // empty and updateParams is not called.
                    if (event.item.getCommentCount() > 0) {
                        event.updateParams(params);
                    }

                    // 以下类型不发送更新广播
                    if (type == 9000 || type == 9001 || type == 9008 || type == 9003 || 
                            type == 9004 || type == 9007 || type == 9005 || type == 9006 ||
                            type == 9002 || type == 9009){
                        // The listed feed types stop here: the toast and the observer update have
                        // already happened, but no UPDATE_FEED_ACTION broadcast is sent.
                        return;
                    }
                    Intent intent = new Intent(
                            "com.meltavex.mobile.android.UPDATE_FEED_ACTION");
                    intent.putExtra("UPDATE_FEED_CONTENT",
                                    content);
                    intent
                            .putExtra("UPDATE_FEED_TIME",
                                    System.currentTimeMillis());
                    // UPDATE_FEED_ID carries the item's create time, the same key value that the
                    // delete broadcast in NewsfeedEvent sends as DELETE_FEED_ID.
                    intent.putExtra("UPDATE_FEED_ID", event.item
                            .getCreateTime());
                    intent.putExtra("UPDATE_FEED_COMMENT_COUNT",
                            event.item.getCommentCount());
                    // PID is added only when the current activity is a DesktopActivity or
                    // TerminalIndependenceActivity. Other activities get the broadcast without it.
                    if (VarComponent.getActivity() instanceof DesktopActivity
                            || VarComponent.getActivity() instanceof TerminalIndependenceActivity) {
                        intent.putExtra("PID",
                                event.item.getLastSeen());
                    }
                    // The broadcast is sent through whatever activity VarComponent.getActivity()
                    // returns at the moment the runnable runs.
                    VarComponent.getActivity().sendBroadcast(intent);
                }
            });
        } else {
            event.handler.post(new Runnable() {
                @Override
                public void run() {
                    Methods.showToast(
                            result.getString("error_msg"), false);
                }
            });
        }
    }

}
