package com.meltavex.mobile.android.profile.item;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTitlePool;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.regex.Pattern;

public class ProfileStatus extends NewsfeedEvent {
    public ProfileStatus(NewsfeedItem item) {
        super(item);
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder builder;
        // Reuse the cached title when one exists
        if (NewsfeedTitlePool.getBuilder(this.item.getCreateTime()) != null) {
            builder = NewsfeedTitlePool.getBuilder(this.item.getCreateTime());
        } else {
            builder = new SpannableStringBuilder();
            String originalTitle = this.item.getTitle();
            builder.append(originalTitle);
            // hasFlag means an earlier build already stored whether emotion conversion matched.
            // getFlag then decides whether to run toEmotionBuilder again, so titles known to have
            // no emotions skip conversion.
            if (NewsfeedTitlePool.hasFlag(this.item.getCreateTime())) {
                if (NewsfeedTitlePool.getFlag(this.item.getCreateTime())) {
                    builder = EmotionTools.toEmotionBuilder(builder.toString());
                }
                // Offsets are found in the raw getTitle() text, but the span is set on the
                // builder.
                final Offset linkOffset = findLinkOffset(this.item.getTitle(), 0);
                if (linkOffset != null) {
                    // The span colours the link light blue and opens linkOffset.url in the current
                    // activity on tap. SPAN_EXCLUSIVE_EXCLUSIVE stops it from growing when text is
                    // inserted at its ends.
                    builder.setSpan(new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.lightblue_text), new View.OnClickListener() {
                        public final void onClick(View view) {
                            Methods.openUrl(linkOffset.url, VarComponent.getActivity());
                        }
                    }), linkOffset.start, linkOffset.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // On the first build for this create time, emotions are always converted and
                // EmotionTools.hasMatch is recorded as the flag, which later builds read in the
                // branch above.
                builder = EmotionTools.toEmotionBuilder(builder.toString());
                NewsfeedTitlePool.putFlag(this.item.getCreateTime(), EmotionTools.hasMatch);
                final Offset linkOffset2 = findLinkOffset(this.item.getTitle(), 0);
                if (linkOffset2 != null) {
                    builder.setSpan(new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.lightblue_text), new View.OnClickListener() {
                        public final void onClick(View view) {
                            Methods.openUrl(linkOffset2.url, VarComponent.getActivity());
                        }
                    }), linkOffset2.start, linkOffset2.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Only builders built while EmotionTools.hasMatch is set are cached. Any other title
            // is rebuilt on every call, using the stored flag to skip conversion.
            if (EmotionTools.hasMatch) {
                NewsfeedTitlePool.putBuilder(this.item.getCreateTime(), builder);
            }
        }
        return builder;
    }

    @Override
    public final void handleResponse(Message message, INetResponse iNetResponse) {
        // The comment text comes from message.obj and is filed under the status create time and
        // the owner id from getUserId().
        ServiceProvider.addStatusComment(this.item.getCreateTime(), this.item.getUserId(), 0L, message.obj.toString(), iNetResponse, false);
    }

    @Override
    protected final void bindFooter(NewsfeedHolder newsfeedHolder) {
        // Share and comment are always offered. The like entry, whose listener in bindContent asks
        // to delete the status, is added only when isRead() is true.
        newsfeedHolder.quickAction.addActionItem(newsfeedHolder.shareAction);
        newsfeedHolder.quickAction.addActionItem(newsfeedHolder.commentAction);
        if (this.item.isRead()) {
            newsfeedHolder.quickAction.addActionItem(newsfeedHolder.likeAction);
        }
    }

    @Override
    public final void bindHolder(NewsfeedHolder newsfeedHolder) {
        newsfeedHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The model is filled from the item's fields, with getContent() first and
                // getTitle() also passed, then handed to StatusCommentFragment.
                StatusCommentModel statusCommentModel = new StatusCommentModel(ProfileStatus.this.item.getContent(), ProfileStatus.this.item.getUserName(), 0, false, ProfileStatus.this.getTimestampLabel(), ProfileStatus.this.item.getCommentCount(), 0, ProfileStatus.this.item.getTitle(), ProfileStatus.this.item.getSourceOwnerName(), ProfileStatus.this.item.getForwardStatus(), ProfileStatus.this.item.getPlaceName(), ProfileStatus.this.item.getAddress(), ProfileStatus.this.item.getPid(), ProfileStatus.this.item.getUserId(), ProfileStatus.this.item.getSourceOwnerId(), ProfileStatus.this.item.getCreateTime(), ProfileStatus.this.item.getLbsId(), ProfileStatus.this.item.getLongitude(), ProfileStatus.this.item.getLatitude(), 1, StatusCommentModel.TYPE_NORMAL);
                StatusCommentFragment.launch(VarComponent.getActivity(), statusCommentModel);
            }
        });
        // Setting a null listener makes the origin name do nothing when tapped on this entry.
        newsfeedHolder.originNameText.setOnClickListener((View.OnClickListener) null);
    }

    @Override
    public final void bindContent(NewsfeedHolder newsfeedHolder) {
        newsfeedHolder.commentAction.setListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // mode is 1 when getStateCode() is 1. Otherwise it is 2 for a view count of 1 or
                // 2, and 3 for any other count; for example, state 0 with view count 5 gives 3.
                int mode = 1;
                if (ProfileStatus.this.item.getStateCode() != 1) {
                    if (ProfileStatus.this.item.getViewCount() == 2 || ProfileStatus.this.item.getViewCount() == 1) {
                        mode = 2;
                    } else {
                        mode = 3;
                    }
                }
                InputPublisherActivity.startShareStatusPublisher(VarComponent.getActivity(), ProfileStatus.this.item.getSourceId(), ProfileStatus.this.item.getUserId(), ProfileStatus.this.item.getUserName(), ProfileStatus.this.item.getTitle().toString(), mode);
            }
        });
        newsfeedHolder.shareAction.setListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The share action opens the status comment publisher, limited to statusMaxLength
                // characters and given the handler from createHandler().
                InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(), VarComponent.getActivity().getResources().getString(R.string.statuses_publisher), VarComponent.getActivity().getResources().getString(R.string.desktop_publisher_status_wish), 0, InputPublisherActivity.statusMaxLength, ProfileStatus.this.createHandler(), 1, null, 0L, 0L, 0);
            }
        });
        newsfeedHolder.likeAction.setListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Deletion starts only after the user confirms with yes; no just dismisses the
                // dialog without sending a request.
                AlertDialog.Builder builder = new AlertDialog.Builder(VarComponent.getDefaultActivity());
                builder.setMessage(Variables.applicationContext.getResources().getString(R.string.whether_delete_news));
                builder.setPositiveButton(Variables.applicationContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        deleteStatus();
                    }
                });
                builder.setNegativeButton(Variables.applicationContext.getResources().getString(R.string.no), (DialogInterface.OnClickListener) null);
                builder.create().show();
            }

            // Sends the delete request keyed by getCreateTime(), then shows the deleting toast at
            // once without waiting for the reply. The result toast and the broadcast come later,
            // from the response.
            private void deleteStatus() {
                INetResponse iNetResponse = new INetResponse() {
                    @Override
                    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                        boolean deleted;
                        // A response that is not an object is ignored.
                        if (!(jsonValue instanceof JsonObject)) {
                            return;
                        }
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        // A response that fails checkResponse goes to the activity's service error
                        // handling and shows no toast.
                        if (!Methods.checkResponse(iNetRequest, jsonObject)) {
                            VarComponent.getActivity().handleServiceError(jsonObject);
                            return;
                        }
                        // Only a result of exactly 1 counts as deleted; any other value gives the
                        // failure toast.
                        if (jsonObject.getLong("result") == 1L) {
                            deleted = true;
                        } else {
                            deleted = false;
                        }
                        final String toastText = deleted ? Variables.applicationContext.getResources().getString(R.string.news_delete_successfully) : Variables.applicationContext.getResources().getString(R.string.news_delete_failure);
                        // Copied into final locals so the UI runnable can capture them.
                        final boolean showDeleted = deleted;
                        VarComponent.getActivity().runOnUiThread(new Runnable() {
                            public final void run() {
                                Toast.makeText(VarComponent.getActivity(), toastText, Toast.LENGTH_SHORT).show();
                                if (showDeleted) {
                                    // Receivers get the create time as the status id. PID, holding
                                    // getLastSeen(), is added only when the current activity is a
                                    // DesktopActivity or a TerminalIndependenceActivity.
                                    Intent intent = new Intent("com.meltavex.mobile.android.DELETE_PROFILE_STATUS");
                                    intent.putExtra("DELETE_PROFILE_STATUS_ID", ProfileStatus.this.item.getCreateTime());
                                    if ((VarComponent.getActivity() instanceof DesktopActivity) || (VarComponent.getActivity() instanceof TerminalIndependenceActivity)) {
                                        intent.putExtra("PID", ProfileStatus.this.item.getLastSeen());
                                    }
                                    VarComponent.getActivity().sendBroadcast(intent);
                                }
                            }
                        });
                    }
                };
                ServiceProvider.deleteStatus(ProfileStatus.this.item.getCreateTime(), iNetResponse, false);
                VarComponent.getActivity().runOnUiThread(new Runnable() {
                    public final void run() {
                        Toast.makeText(VarComponent.getActivity(), Variables.applicationContext.getResources().getString(R.string.news_deleting), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Accepts ASCII letters, any Character.isDigit digit and the characters % / . ? = _. A link
     * therefore ends at the first other character, such as a colon, hyphen, ampersand or space.
     */
    private static boolean isUrlChar(char c) {
        if (Character.isDigit(c) || (('A' <= c && c <= 'Z') || (('a' <= c && c <= 'z') || c == '%' || c == '/' || c == '.' || c == '?' || c == '=' || c == '_'))) {
            return true;
        }
        return false;
    }

    private int findUrlEnd(String text) {
        int length = text.length();
        int i = 7;
        while (i < length && isUrlChar(text.charAt(i))) {
            i++;
        }
        return i;
    }

    // Locates the first http:// link in the text; rrurl.cn short links must match their fixed form
    private Offset findLinkOffset(String text, int i) {
        Offset linkOffset = null;
        if (text.contains("http://")) {
            int linkStart = text.indexOf("http://");
            String rest = text.substring(linkStart);
            if (rest.startsWith("http://rrurl.cn/")) {
                if (rest.length() < 22) {
                    return null;
                }
                String shortUrl = rest.substring(0, 22);
                if (Pattern.compile("http://rrurl.cn/[a-z0-9A-Z]{6}").matcher(shortUrl).matches()) {
                    Offset shortLinkOffset = new Offset(this);
                    shortLinkOffset.start = linkStart + 0;
                    shortLinkOffset.end = shortUrl.length() + 0 + linkStart;
                    shortLinkOffset.url = shortUrl;
                    return shortLinkOffset;
                }
            } else {
                int urlEnd = 7;
                int length = rest.length();
                while (urlEnd < length) {
                    char ch = rest.charAt(urlEnd);
                    if (!(Character.isDigit(ch) || (('A' <= ch && ch <= 'Z') || (('a' <= ch && ch <= 'z') || ch == '%' || ch == '/' || ch == '.' || ch == '?' || ch == '=' || ch == '_')))) {
                        break;
                    }
                    urlEnd++;
                }
                if (urlEnd != -1) {
                    String url = rest.substring(0, urlEnd);
                    if (urlEnd != -1) {
                        linkOffset = new Offset(this);
                        linkOffset.start = linkStart + 0;
                        linkOffset.end = linkStart + urlEnd + 0;
                        linkOffset.url = url;
                    }
                }
            }
        }
        return linkOffset;
    }
}
