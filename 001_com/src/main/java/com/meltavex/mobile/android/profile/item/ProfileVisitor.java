/*
 * Shows a profile visitor entry in the newsfeed; it has no content text and ignores network
 * responses. The footer shows the action button only when the visitor is not the logged-in user,
 * plus a hint for non-friends with a positive getLevel(). bindHolder makes the button open a chat
 * for friends. For others it sends one friend request, sets item.typeCode to 1 and refreshes the
 * adapter. openChat and sendFriendRequest work from the item's fields and the activity from
 * VarComponent.
 */
package com.meltavex.mobile.android.profile.item;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.sixin.SixinUtils;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ProfileVisitor extends NewsfeedEvent {
    public ProfileVisitor(NewsfeedItem item) {
        super(item);
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        // Returns null, as visitor entries carry no title text.
        return null;
    }

    @Override
    public final void handleResponse(Message message, INetResponse iNetResponse) {
    }

    @Override
    protected final void bindFooter(NewsfeedHolder newsfeedHolder) {
        // Both controls are hidden when getUserId() equals the logged-in uid.
        if (this.item.getUserId() != Variables.userId) {
            newsfeedHolder.actionButton.setVisibility(View.VISIBLE);
            // The hint is shown only to non-friends with getLevel() above 0, the same case in
            // which bindHolder writes the level into it.
            if (!this.item.isFriend() && this.item.getLevel() > 0) {
                newsfeedHolder.hintText.setVisibility(View.VISIBLE);
            } else {
                newsfeedHolder.hintText.setVisibility(View.GONE);
            }
        } else {
            newsfeedHolder.actionButton.setVisibility(View.GONE);
            newsfeedHolder.hintText.setVisibility(View.GONE);
        }
        // The menu button is hidden for every visitor entry.
        newsfeedHolder.menuButton.setVisibility(View.GONE);
    }

    @Override
    public final void bindHolder(NewsfeedHolder newsfeedHolder) {
        String str;
        if (this.item.isFriend()) {
            // Friends get the send-message label and a button that opens a chat.
            str = "" + Variables.applicationContext.getResources().getString(R.string.profile_info_updates_send_message);
            newsfeedHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    openChat();
                }
            });
        } else {
            str = "" + Variables.applicationContext.getResources().getString(R.string.profile_info_updates_request_info);
            newsfeedHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Only typeCode 0 sends a request. typeCode is set to 1 on the UI thread right
                    // after sending, without waiting for the reply, so later taps send nothing and
                    // the adapter redraws the entry.
                    if (ProfileVisitor.this.item.typeCode == 0) {
                        sendFriendRequest();
                        VarComponent.getActivity().runOnUiThread(new Runnable() {
                            public final void run() {
                                ProfileVisitor.this.item.typeCode = 1;
                                if (ProfileVisitor.this.adapter != null) {
                                    ProfileVisitor.this.adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
            if (this.item.getLevel() > 0) {
                // The level is appended as a number to the rest-times text; for example, level 3
                // appends "3".
                newsfeedHolder.hintText.setText(Variables.applicationContext.getResources().getString(R.string.profile_info_updates_rest_times) + this.item.getLevel());
            }
        }
        newsfeedHolder.actionButton.setText(str);
    }

    @Override
    public final void bindContent(NewsfeedHolder newsfeedHolder) {
    }

    /**
     * Opens a chat with the uid from getUserId(). When SixinUtils cannot open one, it falls back
     * to ChatContentFragment.
     */
    public final void openChat() {
        String name = this.item.getUserName();
        long uid = this.item.getUserId();
        // getContent() supplies the head image url passed to both chat paths.
        String headUrl = this.item.getContent();
        if (SixinUtils.getInstance(VarComponent.getActivity()).openSixinChat(VarComponent.getActivity(), headUrl, name, uid, SixinUtils.DEFAULT_SOURCE)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The fallback ChatContentFragment gets the head url, uid and name under these bundle
        // keys.
        bundle.putString("HEAD_URL", headUrl);
        bundle.putLong("UID", uid);
        bundle.putString("NAME", name);
        CommonResizeActivity.startFragmentForTab(VarComponent.getActivity(), ChatContentFragment.class, bundle, -1, true, false, -1);
    }

    public final void sendFriendRequest() {
        // The request message is formatted from a resource with the logged-in user's name from
        // Variables.userName.
        ServiceProvider.requestFriend(this.item.getUserId(), VarComponent.getActivity().getResources().getString(R.string.profile_info_updates_send_message_default, new Object[]{Variables.userName}), new INetResponse() {
            @Override
            public final void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
                VarComponent.getActivity().runOnUiThread(new Runnable() {
                    public final void run() {
                        // markCancelRequested runs on every reply. markExitRequested is added only
                        // for a JsonObject that passes checkResponse.
                        InputPublisherFragment.markCancelRequested();
                        if (jsonValue != null && (jsonValue instanceof JsonObject) && Methods.checkResponse(iNetRequest, (JsonObject) jsonValue)) {
                            InputPublisherFragment.markExitRequested();
                        }
                    }
                });
            }
        }, false, 590);
    }
}
