/*
 * Binds newsfeed events to recycled list rows and loads their pictures through ImagePool. getView
 * creates or reuses a NewsfeedHolder kept as the row's tag, registers the holder as an observer of
 * the event, and calls bindView. bindView walks every widget region in a fixed order, hiding each
 * one first and showing it only when the event supplies data, so a reused row keeps nothing from
 * the event it showed before. Pictures come from ImagePool: a cached bitmap is set at once,
 * otherwise the view is cleared and a load is queued against the list view or this adapter. The
 * activity, event list and list view are shared state that release nulls, and the private bindX
 * helpers each redo one region of bindView on their own.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.DateFormat;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedAdapter extends BaseAdapter implements NewsfeedType {
    /**
     * Host activity, read for resources, for building new holders and, at click time, to decide
     * which kind of profile screen to open; release sets it to null.
     */
    BaseActivity activity = null;
    /**
     * Raw list whose elements getView casts to NewsfeedEvent, so it must hold only NewsfeedEvent
     * objects; setData and replaceEvents store the caller's list reference itself rather than a
     * copy.
     */
    private List events = new ArrayList();
    private LayoutInflater inflater;
    /**
     * List this adapter feeds; it is handed to ImagePool.loadListImage with each queued thumbnail
     * load and walked by refreshVisibleHolders to rebind the rows on screen.
     */
    private ListView listView;

    /**
     * Hides only the type label; bindView performs the same step inline just before handing the
     * holder to the event's bindHolder, which may show it again.
     */
    private static void hideTypeText(NewsfeedHolder newsfeedHolder) {
        newsfeedHolder.typeText.setVisibility(View.GONE);
    }

    /**
     * Reads the item's comment count and writes it back plus one, so a count of 3 becomes 4;
     * visible rows only change once they are bound again.
     */
    public void incrementCounter(NewsfeedItem newsfeedItem) {
        newsfeedItem.setCommentCount(1 + newsfeedItem.getCommentCount());
    }

    /**
     * Builds an image URL from a user id, a photo id and the size level passed as type, and shows
     * the cached secondary bitmap for that URL when there is one. Unlike loadImage it does not
     * store the URL as the view's tag, and it only queues a load while ImagePool.enabled is true.
     */
    private void loadImageByIds(ImageView view, long userId, long photoId, int type) {
        String imageUrl = ServiceProvider.getImageUrl(userId, photoId, type);
        Bitmap secondaryBitmap = ImagePool.getSecondaryBitmap(imageUrl);
        if (secondaryBitmap != null) {
            view.setImageBitmap(secondaryBitmap);
            return;
        }
        // Clearing before the load keeps a reused row from showing the previous event's picture
        // until the new bitmap arrives.
        view.setImageDrawable(null);
        if (ImagePool.enabled) {
            ImagePool.loadListImage(imageUrl, this.listView);
        }
    }

    /**
     * Shows the cached secondary bitmap for the URL, or clears the view and queues a load for the
     * list; this path queues the load without checking ImagePool.enabled.
     */
    private void loadImage(ImageView view, String imageUrl) {
        // The tag records which URL this view now wants, and it is set before the early return so
        // it is current on both the cached and the loading path.
        view.setTag(imageUrl);
        Bitmap secondaryBitmap = ImagePool.getSecondaryBitmap(imageUrl);
        if (secondaryBitmap != null) {
            view.setImageBitmap(secondaryBitmap);
            return;
        }
        view.setImageDrawable(null);
        ImagePool.loadListImage(imageUrl, this.listView);
    }

    /**
     * Closes any open menu on the holder and then lets the event bind its own views, the same two
     * steps bindView takes after the shared regions.
     */
    private static void unbindHolder(NewsfeedHolder holder, NewsfeedEvent event) {
        holder.dismissMenu();
        event.bindViews(holder);
    }

    /**
     * True for exactly fifteen feed types; bindView uses this to keep those types out of the
     * thumbnail branch that is driven by target ids, so they fall through to the later branches.
     */
    private static boolean isMultiPhotoType(NewsfeedEvent event) {
        int type = event.getFeedType();
        return (type == 8) || (type == 136) || (type == 9003) || (type == 1) || (type == 20) || (type == 9004) || (type == 2) || (type == 22) || (type == 9005) || (type == 6) || (type == 21) || (type == 9007) || (type == 10) || (type == 23) || (type == 9006);
    }

    /**
     * activity must be non-null because it is dereferenced here; the object returned by
     * getSystemService is not kept, and both references stay until release.
     */
    public NewsfeedAdapter(BaseActivity activity, ListView listView) {
        this.activity = null;
        this.activity = activity;
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so the ListView asks for getCount again
     * and rebuilds its visible rows from the new data.
     */
    public final void setData(List events) {
        this.events = events;
        notifyDataSetChanged();
    }

    /**
     * After this call getCount, getItem and bindView would dereference null fields, so the list
     * must stop using this adapter before release runs; the boolean argument is not read.
     */
    public final void release(boolean tryOpenReplyActivity) {
        this.activity = null;
        this.events = null;
        this.listView = null;
    }

    /**
     * Empties the current list in place and skips the call when release has already nulled it.
     * Because setData keeps the caller's list, this also empties that caller's list, and since no
     * change is notified the list view still shows old rows until it is told.
     */
    public final void clearEvents() {
        if (this.events != null) {
            this.events.clear();
        }
    }

    /**
     * Unlike setData this does not notify, so the caller has to call notifyDataSetChanged itself
     * before the list reflects the new events.
     */
    public final void replaceEvents(List events) {
        this.events = events;
    }

    /**
     * Builds the avatar click handler. A non-zero owner id opens that user's profile, cast to
     * whichever of the two activity types the host is; any other host, including null after
     * release, makes the click do nothing. Owner id 0 opens the item's user URL as a web page
     * instead.
     */
    private View.OnClickListener createClickListener(final NewsfeedEvent event) {
        return new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                if (event.getOwnerId() != 0) {
                    if (NewsfeedAdapter.this.activity instanceof DesktopActivity) {
                        ProfileContentFragment.openProfile((DesktopActivity) NewsfeedAdapter.this.activity, event.getOwnerId(), event.getItem().getUserName());
                        return;
                    } else if (!(NewsfeedAdapter.this.activity instanceof TerminalIndependenceActivity)) {
                        return;
                    } else {
                        ProfileContentFragment.openProfile((TerminalIndependenceActivity) NewsfeedAdapter.this.activity, event.getOwnerId(), event.getItem().getUserName());
                        return;
                    }
                }
                event.openWebPage(event.getItem().getUserUrl());
            }
        };
    }

    /**
     * Fills one row from one event. Each region is reset to GONE and then shown only if the event
     * has data for it, in this order: avatar, name label, author, target, location, link, comments
     * and summaries, content, thumbnails, origin icon, timestamp label, footer text, the event's
     * own bindViews, title icon, hidden label, lock icon, the event's bindHolder and the action
     * button.
     */
    public final void bindView(NewsfeedHolder newsfeedHolder, final NewsfeedEvent newsfeedEvent) {
        SpannableStringBuilder buildTimeStamps;
        SpannableStringBuilder buildTimeStamps2;
        SpannableStringBuilder buildFooterText;
        ImageView imageView = newsfeedHolder.headImage;
        imageView.setVisibility(View.GONE);
        // A hidden event shows no avatar; the cache key for the avatar is the event's content
        // string.
        if (imageView != null && !newsfeedEvent.isHidden()) {
            imageView.setVisibility(View.VISIBLE);
            // A memory cache hit is shown at once; on a miss the shared default head bitmap is
            // shown when it exists, and a load is queued with this adapter as the receiver.
            Bitmap memoryBitmap = ImagePool.getMemoryBitmap(newsfeedEvent.getContent());
            if (memoryBitmap != null) {
                imageView.setImageBitmap(ImagePool.identityBitmap(memoryBitmap));
            } else {
                if (Variables.defaultHeadBitmap != null) {
                    imageView.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
                }
                ImagePool.loadImageForAdapter(newsfeedEvent.getContent(), this);
            }
            // Same decision as createClickListener: profile for a non-zero owner id in one of two
            // host types, otherwise the user's web page; the activity is read when the click
            // happens, not when the row is bound.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (newsfeedEvent.getOwnerId() != 0) {
                        if (NewsfeedAdapter.this.activity instanceof DesktopActivity) {
                            ProfileContentFragment.openProfile((DesktopActivity) NewsfeedAdapter.this.activity, newsfeedEvent.getOwnerId(), newsfeedEvent.getItem().getUserName());
                            return;
                        } else if (!(NewsfeedAdapter.this.activity instanceof TerminalIndependenceActivity)) {
                            return;
                        } else {
                            ProfileContentFragment.openProfile((TerminalIndependenceActivity) NewsfeedAdapter.this.activity, newsfeedEvent.getOwnerId(), newsfeedEvent.getItem().getUserName());
                            return;
                        }
                    }
                    newsfeedEvent.openWebPage(newsfeedEvent.getItem().getUserUrl());
                }
            });
        }
        // Resources come from the activity, so bindView needs the adapter not to be released.
        Resources resources3 = this.activity.getResources();
        newsfeedHolder.nameText.setVisibility(View.GONE);
        // Picks the name label by feed type. Type 709 always shows the two-part photo-count text,
        // e.g. a count of 5 gives the first string, then 5, then the second string; type 2013
        // shows it only when the count is above 1, and other types leave the label hidden.
        switch (newsfeedEvent.getFeedType()) {
            case 501:
            case 2015:
                newsfeedHolder.nameText.setVisibility(View.VISIBLE);
                newsfeedHolder.nameText.setText(resources3.getString(R.string.newsfeed_action_head_update));
                break;
            case 709:
                newsfeedHolder.nameText.setVisibility(View.VISIBLE);
                newsfeedHolder.nameText.setText(Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_1) + newsfeedEvent.getItem().getPhotoCount() + Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_2));
                break;
            case 1101:
                newsfeedHolder.nameText.setVisibility(View.VISIBLE);
                newsfeedHolder.nameText.setText(resources3.getString(R.string.newsfeed_action_sign_in));
                break;
            case 1104:
                newsfeedHolder.nameText.setVisibility(View.VISIBLE);
                newsfeedHolder.nameText.setText(resources3.getString(R.string.newsfeed_action_evaluate));
                break;
            case 2002:
                newsfeedHolder.nameText.setVisibility(View.VISIBLE);
                newsfeedHolder.nameText.setText(resources3.getString(R.string.newsfeed_action_attention));
                break;
            case 2013:
                if (newsfeedEvent.getItem().getPhotoCount() > 1) {
                    newsfeedHolder.nameText.setVisibility(View.VISIBLE);
                    newsfeedHolder.nameText.setText(Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_1) + newsfeedEvent.getItem().getPhotoCount() + Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_2));
                    break;
                }
                break;
        }
        // Each span text gets LinkMovementMethod so that clickable spans inside it react to taps;
        // an empty span keeps its view hidden.
        newsfeedHolder.timeText.setVisibility(View.GONE);
        SpannableStringBuilder authorSpan = newsfeedEvent.getAuthorSpan();
        if (!TextUtils.isEmpty(authorSpan)) {
            newsfeedHolder.timeText.setVisibility(View.VISIBLE);
            newsfeedHolder.timeText.setText(authorSpan);
            newsfeedHolder.timeText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        newsfeedHolder.sourceText.setVisibility(View.GONE);
        SpannableStringBuilder targetSpan = newsfeedEvent.getTargetSpan();
        if (!TextUtils.isEmpty(targetSpan)) {
            newsfeedHolder.sourceText.setVisibility(View.VISIBLE);
            newsfeedHolder.sourceText.setText(targetSpan, TextView.BufferType.SPANNABLE);
            newsfeedHolder.sourceText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The location span drives a whole layout, so hiding originLayout also hides
        // originTimeText inside it.
        SpannableStringBuilder locationSpan = newsfeedEvent.getLocationSpan();
        newsfeedHolder.originLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(locationSpan)) {
            newsfeedHolder.originLayout.setVisibility(View.VISIBLE);
            newsfeedHolder.originTimeText.setText(locationSpan, TextView.BufferType.SPANNABLE);
            newsfeedHolder.originTimeText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        newsfeedHolder.originTitleText.setVisibility(View.GONE);
        newsfeedHolder.originNameText.setVisibility(View.GONE);
        // The link span goes to the title view only when there is exactly one tag name and the
        // item is not a promoted type; two tag names, no tag names or a promoted item put it in
        // the name view instead.
        SpannableStringBuilder linkSpan = newsfeedEvent.getLinkSpan();
        if (newsfeedEvent.getTagNames() != null && newsfeedEvent.getTagNames().length == 1 && !NewsfeedEvent.isPromotedType(newsfeedEvent.getItem())) {
            NewsfeedEvent.isEnabled();
            if (!TextUtils.isEmpty(linkSpan)) {
                newsfeedHolder.originTitleText.setVisibility(View.VISIBLE);
                newsfeedHolder.originTitleText.setText(linkSpan, TextView.BufferType.SPANNABLE);
                newsfeedHolder.originTitleText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            NewsfeedEvent.isEnabled();
            if (!TextUtils.isEmpty(linkSpan)) {
                newsfeedHolder.originNameText.setVisibility(View.VISIBLE);
                newsfeedHolder.originNameText.setText(linkSpan, TextView.BufferType.SPANNABLE);
                newsfeedHolder.originNameText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // All nine comment and summary views start hidden, and the region appears only with at
        // least one comment on a type outside 8001 to 8004.
        newsfeedHolder.commentLayout.setVisibility(View.GONE);
        newsfeedHolder.shareLayout.setVisibility(View.GONE);
        newsfeedHolder.commentText.setVisibility(View.GONE);
        newsfeedHolder.commentIcon.setVisibility(View.GONE);
        newsfeedHolder.likeLayout.setVisibility(View.GONE);
        newsfeedHolder.likeText.setVisibility(View.GONE);
        newsfeedHolder.addressText.setVisibility(View.GONE);
        newsfeedHolder.placeText.setVisibility(View.GONE);
        newsfeedHolder.shareText.setVisibility(View.GONE);
        if (newsfeedEvent.getCommentCount() > 0 && newsfeedEvent.getFeedType() != 8001 && newsfeedEvent.getFeedType() != 8002 && newsfeedEvent.getFeedType() != 8003 && newsfeedEvent.getFeedType() != 8004) {
            newsfeedHolder.commentLayout.setVisibility(View.VISIBLE);
            newsfeedHolder.shareLayout.setVisibility(View.VISIBLE);
            newsfeedHolder.commentText.setVisibility(View.VISIBLE);
            newsfeedHolder.commentIcon.setVisibility(View.VISIBLE);
            int feedType = newsfeedEvent.getFeedType();
            // The text is the count followed by the third string resource, e.g. 12 comments gives
            // "12" plus that suffix; both branches build it the same way.
            if (feedType == 1101 || feedType == 502 || feedType == 9002 || feedType == 2008 || feedType == 1104) {
                newsfeedHolder.commentText.setText(newsfeedEvent.getCommentCount() + Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_3));
            } else {
                newsfeedHolder.commentText.setText(newsfeedEvent.getCommentCount() + Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_3));
            }
            // The first summary fills likeText, and the relative time of the item's first link id
            // is added only when at least one link id exists.
            buildTimeStamps = newsfeedEvent.buildFirstSummary();
            NewsfeedItem item = newsfeedEvent.getItem();
            if (!TextUtils.isEmpty(buildTimeStamps)) {
                newsfeedHolder.likeLayout.setVisibility(View.VISIBLE);
                newsfeedHolder.likeText.setVisibility(View.VISIBLE);
                newsfeedHolder.likeText.setText(buildTimeStamps, TextView.BufferType.SPANNABLE);
                if (item != null && item.getLinkIds() != null && item.getLinkIds().length > 0) {
                    newsfeedHolder.placeText.setVisibility(View.VISIBLE);
                    String relativeTime = DateFormat.getRelativeTime(item.getLinkIds()[0]);
                    newsfeedHolder.placeText.setText(relativeTime);
                }
            }
            // The second summary fills addressText and needs a second link id for its time; with
            // one link id only placeText gets a time even when both summaries are present.
            buildTimeStamps2 = newsfeedEvent.buildSecondSummary();
            if (!TextUtils.isEmpty(buildTimeStamps2)) {
                newsfeedHolder.likeLayout.setVisibility(View.VISIBLE);
                newsfeedHolder.addressText.setVisibility(View.VISIBLE);
                newsfeedHolder.addressText.setText(buildTimeStamps2);
                if (item != null && item.getLinkIds() != null && item.getLinkIds().length > 1) {
                    newsfeedHolder.shareText.setVisibility(View.VISIBLE);
                    String relativeTime2 = DateFormat.getRelativeTime(item.getLinkIds()[1]);
                    newsfeedHolder.shareText.setText(relativeTime2);
                }
            }
        }
        // Content text is shown only for a non-empty spannable and gets no movement method, so
        // spans in it are not made tappable here.
        newsfeedHolder.contentText.setVisibility(View.GONE);
        SpannableStringBuilder contentSpannable = newsfeedEvent.getContentSpannable();
        if (!TextUtils.isEmpty(contentSpannable)) {
            newsfeedHolder.contentText.setVisibility(View.VISIBLE);
            newsfeedHolder.contentText.setText(contentSpannable);
        }
        // Thumbnail region: at most one of four branches runs, tried in order: id-driven
        // thumbnails, a tag URL with share kind "photo", any target ids with a tag URL, and the
        // page image of type 2002. Nothing is shown when images are switched off globally.
        newsfeedHolder.imageLayout.setVisibility(View.GONE);
        newsfeedHolder.image0.setVisibility(View.GONE);
        newsfeedHolder.image1.setVisibility(View.GONE);
        newsfeedHolder.image2.setVisibility(View.GONE);
        if (Variables.showImages) {
            // Thumbnail sizes depend on the screen size level.
            int screenSizeLevel = ImagePool.getScreenSizeLevel();
            long[] targetUserIds = newsfeedEvent.getTargetUserIds();
            // First branch: the first target id must be non-zero and the type must not be one of
            // the fifteen multi-photo types.
            if (targetUserIds != null && targetUserIds.length > 0 && targetUserIds[0] != 0 && !isMultiPhotoType(newsfeedEvent)) {
                newsfeedHolder.imageLayout.setVisibility(View.VISIBLE);
                // The params object is changed in place and later handed to image1, so both
                // thumbnails share one size.
                FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) newsfeedHolder.image0.getLayoutParams();
                long[] targetIds = newsfeedEvent.getTargetIds();
                // Size by level: 100 by default; level 1 with two or more ids gives 50; level 3
                // gives 240, or 160 with two or more; level 4 gives 300, or 240 with two or more;
                // level 2 always stays 100. For example, level 3 with ids {5, 7} gives 160 by 160.
                layoutParams4.width = 100;
                layoutParams4.height = 100;
                if (screenSizeLevel == 1 && targetUserIds.length > 1) {
                    layoutParams4.width = 50;
                    layoutParams4.height = 50;
                } else if (screenSizeLevel == 3) {
                    layoutParams4.width = 240;
                    layoutParams4.height = 240;
                    if (targetUserIds.length > 1) {
                        layoutParams4.width = 160;
                        layoutParams4.height = 160;
                    }
                } else if (screenSizeLevel == 4) {
                    layoutParams4.width = 300;
                    layoutParams4.height = 300;
                    if (targetUserIds.length > 1) {
                        layoutParams4.width = 240;
                        layoutParams4.height = 240;
                    }
                }
                // Always true inside this branch, because the branch already required at least one
                // id.
                if (targetUserIds.length > 0) {
                    newsfeedHolder.image0.setVisibility(View.VISIBLE);
                    // The URL for the first thumbnail is chosen in order: the tag-name URL at
                    // levels 1 and 2, else the like-name URL, else an id-based URL whose user is
                    // targetIds[0] when non-zero or the owner id otherwise. For example, level 3
                    // with a like name set uses the like name even when a tag name exists.
                    if (screenSizeLevel <= 2 && newsfeedEvent.getTagNames() != null && newsfeedEvent.getTagNames()[0] != null) {
                        loadImage(newsfeedHolder.image0, newsfeedEvent.getTagNames()[0]);
                    } else if (newsfeedEvent.getLikeNames() != null && newsfeedEvent.getLikeNames()[0] != null) {
                        loadImage(newsfeedHolder.image0, newsfeedEvent.getLikeNames()[0]);
                    } else if (targetIds[0] != 0) {
                        loadImageByIds(newsfeedHolder.image0, targetIds[0], targetUserIds[0], screenSizeLevel);
                    } else {
                        loadImageByIds(newsfeedHolder.image0, newsfeedEvent.getOwnerId(), targetUserIds[0], screenSizeLevel);
                    }
                    // Opens the single-photo screen for the first target id, reading the event
                    // when the click happens.
                    newsfeedHolder.image0.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public final void onClick(View view) {
                            PhotoNew.startSinglePhoto(VarComponent.getActivity(), newsfeedEvent.getOwnerId(), newsfeedEvent.getItem().getUserName(), newsfeedEvent.getRecordId(), newsfeedEvent.getAuthorName(), newsfeedEvent.getTargetUserIds()[0], 0);
                        }
                    });
                    // A second thumbnail appears only with two or more target ids and copies the
                    // first one's size.
                    if (targetUserIds.length > 1) {
                        newsfeedHolder.image1.setVisibility(View.VISIBLE);
                        newsfeedHolder.image1.setLayoutParams(layoutParams4);
                        // The second thumbnail has no id-based fallback. With neither URL present,
                        // it is shown empty.
                        if (screenSizeLevel <= 2 && newsfeedEvent.getTagNames() != null && newsfeedEvent.getTagNames().length > 1 && newsfeedEvent.getTagNames()[1] != null) {
                            loadImage(newsfeedHolder.image1, newsfeedEvent.getTagNames()[1]);
                        } else if (newsfeedEvent.getLikeNames() != null && newsfeedEvent.getLikeNames()[1] != null) {
                            loadImage(newsfeedHolder.image1, newsfeedEvent.getLikeNames()[1]);
                        } else {
                            // The tag is cleared as well as the picture so the view records no URL
                            // when neither name is present.
                            newsfeedHolder.image1.setTag(null);
                            newsfeedHolder.image1.setImageDrawable(null);
                        }
                        newsfeedHolder.image1.setOnClickListener(new View.OnClickListener() {
                            @Override // android.view.View.OnClickListener
                            public final void onClick(View view) {
                                PhotoNew.startSinglePhoto(VarComponent.getActivity(), newsfeedEvent.getOwnerId(), newsfeedEvent.getItem().getUserName(), newsfeedEvent.getRecordId(), newsfeedEvent.getAuthorName(), newsfeedEvent.getTargetUserIds()[1], 0);
                            }
                        });
                    } else {
                        newsfeedHolder.image1.setVisibility(View.GONE);
                    }
                }
            } else if (newsfeedEvent.getTagNames() != null && newsfeedEvent.getTagNames().length > 0 && newsfeedEvent.getShareNames() != null && newsfeedEvent.getShareNames().length > 0 && newsfeedEvent.getShareNames()[0].equals("photo") && !TextUtils.isEmpty(newsfeedEvent.getTagNames()[0])) {
                newsfeedHolder.imageLayout.setVisibility(View.VISIBLE);
                newsfeedHolder.image0.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) newsfeedHolder.image0.getLayoutParams();
                // Base size is 60, 160 at level 3 or 200 at level 4, and the type blocks below may
                // override it. For example, type 9006 at level 4 starts at 200 by 200 and ends at
                // 300 by 240 with image2 shown.
                layoutParams5.width = 60;
                layoutParams5.height = 60;
                if (screenSizeLevel == 3) {
                    layoutParams5.width = 160;
                    layoutParams5.height = 160;
                } else if (screenSizeLevel == 4) {
                    layoutParams5.width = 200;
                    layoutParams5.height = 200;
                }
                int feedType = newsfeedEvent.getFeedType();
                if (feedType == 9005) {
                    // Target ids are null-checked here because this branch can run when the event
                    // has none.
                    if (screenSizeLevel == 1 && targetUserIds != null && targetUserIds.length > 1) {
                        layoutParams5.width = 50;
                        layoutParams5.height = 50;
                    } else if (screenSizeLevel == 3) {
                        layoutParams5.width = 240;
                        layoutParams5.height = 240;
                    } else if (screenSizeLevel == 4) {
                        layoutParams5.width = 300;
                        layoutParams5.height = 300;
                    }
                }
                // These four types get the square 100, 240 or 300 sizes; 9003 at level 3 goes from
                // the base 160 to 240.
                if (feedType == 104 || feedType == 2009 || feedType == 9000 || feedType == 9003) {
                    layoutParams5.width = 100;
                    layoutParams5.height = 100;
                    if (screenSizeLevel == 3) {
                        layoutParams5.width = 240;
                        layoutParams5.height = 240;
                    } else if (screenSizeLevel == 4) {
                        layoutParams5.width = 300;
                        layoutParams5.height = 300;
                    }
                }
                // These four types get a 5:4 box, e.g. 240 by 192 at level 3, and are the only
                // ones here that show image2.
                if (feedType == 8003 || feedType == 2006 || feedType == 110 || feedType == 9006) {
                    layoutParams5.width = 100;
                    layoutParams5.height = 80;
                    if (screenSizeLevel == 3) {
                        layoutParams5.width = 240;
                        layoutParams5.height = 192;
                    } else if (screenSizeLevel == 4) {
                        layoutParams5.width = 300;
                        layoutParams5.height = 240;
                    }
                    newsfeedHolder.image2.setVisibility(View.VISIBLE);
                } else {
                    newsfeedHolder.image2.setVisibility(View.GONE);
                }
                // The branch already guarantees a non-empty first tag name, so this reduces to
                // using the like-name URL when the level is above 2 and a like name exists, and
                // the tag-name URL otherwise.
                if ((screenSizeLevel > 2 || newsfeedEvent.getTagNames() == null || TextUtils.isEmpty(newsfeedEvent.getTagNames()[0])) && newsfeedEvent.getLikeNames() != null && !TextUtils.isEmpty(newsfeedEvent.getLikeNames()[0])) {
                    loadImage(newsfeedHolder.image0, newsfeedEvent.getLikeNames()[0]);
                } else {
                    loadImage(newsfeedHolder.image0, newsfeedEvent.getTagNames()[0]);
                }
            } else if (newsfeedEvent.getTargetUserIds() != null && newsfeedEvent.getTargetUserIds().length > 0) {
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) newsfeedHolder.image0.getLayoutParams();
                if (screenSizeLevel == 3) {
                    layoutParams2.width = 240;
                    layoutParams2.height = 240;
                } else if (screenSizeLevel == 4) {
                    layoutParams2.width = 300;
                    layoutParams2.height = 300;
                }
                newsfeedHolder.imageLayout.setVisibility(View.VISIBLE);
                newsfeedHolder.image0.setVisibility(View.VISIBLE);
                if (newsfeedEvent.getTagNames() != null && newsfeedEvent.getTagNames()[0] != null) {
                    loadImage(newsfeedHolder.image0, newsfeedEvent.getTagNames()[0]);
                }
            } else if (newsfeedEvent.getFeedType() == 2002) {
                NewsfeedItem item2 = newsfeedEvent.getItem();
                if (item2 != null && !TextUtils.isEmpty(item2.getPageImageUrl())) {
                    newsfeedHolder.imageLayout.setVisibility(View.VISIBLE);
                    newsfeedHolder.image0.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) newsfeedHolder.image0.getLayoutParams();
                    layoutParams3.width = 100;
                    layoutParams3.height = 100;
                    if (screenSizeLevel == 3) {
                        layoutParams3.width = 240;
                        layoutParams3.height = 240;
                    } else if (screenSizeLevel == 4) {
                        layoutParams3.width = 300;
                        layoutParams3.height = 300;
                    }
                    loadImage(newsfeedHolder.image0, item2.getPageImageUrl());
                }
            }
        }
        // Chooses the small origin icon drawable by feed type; types outside every case keep it
        // hidden.
        newsfeedHolder.originIcon.setVisibility(View.GONE);
        switch (newsfeedEvent.getFeedType()) {
            case 102:
            case 103:
            case 104:
            case 107:
            case 110:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2009:
            case 8906:
            case 9003:
            case 9004:
            case 9005:
            case 9006:
            case 9007:
                newsfeedHolder.originIcon.setVisibility(View.VISIBLE);
                newsfeedHolder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_share_icon);
                break;
            case 501:
            case 2015:
                newsfeedHolder.originIcon.setVisibility(View.VISIBLE);
                newsfeedHolder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_update_head_icon);
                break;
            case 502:
            case 2008:
            case 9002:
                newsfeedHolder.originIcon.setVisibility(View.VISIBLE);
                newsfeedHolder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_status_icon);
                break;
            case 601:
            case 2012:
            case 9001:
                newsfeedHolder.originIcon.setVisibility(View.VISIBLE);
                newsfeedHolder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_blog_icon);
                break;
            case 701:
            case 709:
            case 2013:
            case 9000:
                newsfeedHolder.originIcon.setVisibility(View.VISIBLE);
                newsfeedHolder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_photo_icon);
                break;
            case 1101:
                newsfeedHolder.originIcon.setVisibility(View.VISIBLE);
                newsfeedHolder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_place_icon);
                break;
            case 1104:
                newsfeedHolder.originIcon.setVisibility(View.VISIBLE);
                newsfeedHolder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_evaluate_icon);
                break;
            case 2002:
                newsfeedHolder.originIcon.setVisibility(View.VISIBLE);
                newsfeedHolder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_attention_page_icon);
                break;
            case 8001:
            case 8002:
            case 8003:
            case 8004:
                newsfeedHolder.originIcon.setVisibility(View.VISIBLE);
                newsfeedHolder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_topfeed_icon);
                break;
        }
        // The timestamp label shows only for a non-empty label on an event that is not hidden.
        newsfeedHolder.originCountText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(newsfeedEvent.getTimestampLabel()) && !newsfeedEvent.isHidden()) {
            newsfeedHolder.originCountText.setVisibility(View.VISIBLE);
            newsfeedHolder.originCountText.setText(newsfeedEvent.getTimestampLabel(), TextView.BufferType.SPANNABLE);
            newsfeedHolder.originCountText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The footer text is built only when the event has no raw text, and it is shown only when
        // the result is non-empty and the event is not hidden.
        newsfeedHolder.countText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(newsfeedEvent.getRawText())) {
            buildFooterText = newsfeedEvent.buildFooterText();
            if (!TextUtils.isEmpty(buildFooterText) && !newsfeedEvent.isHidden()) {
                newsfeedHolder.countText.setVisibility(View.VISIBLE);
                newsfeedHolder.countText.setText(buildFooterText, TextView.BufferType.SPANNABLE);
                newsfeedHolder.countText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // Closes any open menu and then lets the event bind its own parts of the holder, after all
        // the shared regions above have been set.
        newsfeedHolder.dismissMenu();
        newsfeedEvent.bindViews(newsfeedHolder);
        // The title background is reset on every bind so a reused row starts from the same colour;
        // the empty-raw-text path for types 502, 2008 and 9002 sets that same colour again.
        Resources resources4 = this.activity.getResources();
        newsfeedHolder.titleIcon.setVisibility(View.GONE);
        newsfeedHolder.titleLayout.setBackgroundColor(resources4.getColor(R.color.background));
        switch (newsfeedEvent.getFeedType()) {
            case 102:
            case 103:
            case 104:
            case 107:
            case 110:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2009:
            case 9003:
            case 9004:
            case 9005:
            case 9006:
            case 9007:
                newsfeedHolder.titleIcon.setVisibility(View.VISIBLE);
                break;
            case 502:
            case 2008:
            case 9002:
                if (!TextUtils.isEmpty(newsfeedEvent.getRawText())) {
                    newsfeedHolder.titleIcon.setVisibility(View.VISIBLE);
                    break;
                } else {
                    newsfeedHolder.titleLayout.setBackgroundColor(resources4.getColor(R.color.background));
                    break;
                }
        }
        // Hidden events show the fourth string resource in the footer; other events keep it
        // hidden.
        newsfeedHolder.footerText.setVisibility(View.GONE);
        if (newsfeedEvent.isHidden()) {
            newsfeedHolder.footerText.setText(Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_4));
            newsfeedHolder.footerText.setVisibility(View.VISIBLE);
        }
        newsfeedHolder.footerIcon.setVisibility(View.GONE);
        newsfeedHolder.dateText.setVisibility(View.GONE);
        // The lock icon shows when the repost count is exactly 4 or the event is private, and
        // dateText shows only on the private path. For example, repost count 4 on a private event
        // shows the icon but not dateText, because the first test wins.
        long repostCount = newsfeedEvent.getRepostCount();
        boolean isPrivate = newsfeedEvent.isPrivate();
        if (repostCount == 4) {
            newsfeedHolder.footerIcon.setImageResource(R.drawable.v5_0_1_lock_red);
            newsfeedHolder.footerIcon.setVisibility(View.VISIBLE);
        } else if (isPrivate) {
            newsfeedHolder.footerIcon.setImageResource(R.drawable.v5_0_1_lock_red);
            newsfeedHolder.footerIcon.setVisibility(View.VISIBLE);
            newsfeedHolder.dateText.setVisibility(View.VISIBLE);
        }
        // typeText is hidden just before bindHolder, so the event's own binding decides whether it
        // comes back.
        newsfeedHolder.typeText.setVisibility(View.GONE);
        newsfeedEvent.bindHolder(newsfeedHolder);
        // The button state depends on the item, checked in this order: isFriend first, then
        // typeCode 0 (enabled), otherwise a disabled button with a different colour.
        if (newsfeedEvent.getItem().isFriend()) {
            // getItem() is dereferenced without a check here, so every bound event needs an item;
            // each of the three states returns or ends the method, so exactly one button state is
            // applied.
            newsfeedHolder.actionButton.setText(this.activity.getResources().getString(R.string.profile_sixin));
            newsfeedHolder.actionButton.setTextColor(this.activity.getResources().getColor(R.color.button_text));
            newsfeedHolder.actionButton.setEnabled(true);
            return;
        }
        // typeCode is read as a field of the item; any value other than 0 leads to the disabled
        // state below.
        if (newsfeedEvent.getItem().typeCode == 0) {
            newsfeedHolder.actionButton.setText(this.activity.getResources().getString(R.string.contact_getfriends_addfriend_btn));
            newsfeedHolder.actionButton.setTextColor(this.activity.getResources().getColor(R.color.button_text));
            newsfeedHolder.actionButton.setEnabled(true);
            return;
        }
        newsfeedHolder.actionButton.setText(this.activity.getResources().getString(R.string.contact_getfriends_invited));
        newsfeedHolder.actionButton.setTextColor(this.activity.getResources().getColor(R.color.v5_0_1_disable));
        newsfeedHolder.actionButton.setEnabled(false);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // Needs events to be non-null, which fails after release.
        return this.events.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Returns the raw element, which getView expects to be a NewsfeedEvent.
        return this.events.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when events are inserted or
        // removed.
        return position;
    }

    /**
     * Root view of the row most recently bound for position 0, and its bottom edge at that moment.
     */
    private View firstView;
    private int firstViewBottom;

    /**
     * Returns the last root view recorded for position 0, or null when that row has not been bound
     * yet.
     */
    private View getFirstView() {
        return firstView;
    }

    /**
     * Returns the bottom recorded when row 0 was last bound; a newly created root view that has
     * never been laid out reports 0.
     */
    private int getFirstViewBottom() {
        return firstViewBottom;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        NewsfeedHolder newsfeedHolder;
        if (view == null) {
            NewsfeedHolder newsfeedHolder2 = new NewsfeedHolder(this.activity);
            view = newsfeedHolder2.rootView;
            newsfeedHolder = newsfeedHolder2;
        } else {
            newsfeedHolder = (NewsfeedHolder) view.getTag();
            // Only reused holders are reset, so a quick action left open by the previous event is
            // cleared before rebinding.
            newsfeedHolder.resetQuickAction();
        }
        // Stores the holder on the root view so the next reuse and refreshVisibleHolders can fetch
        // it back from the tag.
        view.setTag(newsfeedHolder);
        NewsfeedEvent newsfeedEvent = (NewsfeedEvent) this.events.get(i);
        newsfeedEvent.setAdapter(this);
        newsfeedHolder.setItemId(newsfeedEvent.hashCode());
        newsfeedEvent.addObserver(newsfeedHolder);
        bindView(newsfeedHolder, newsfeedEvent);
        // Position 0 records its view and current bottom; since layout happens after getView
        // returns, the bottom is the one from the view's previous layout.
        if (i == 0) {
            firstView = newsfeedHolder.rootView;
            firstViewBottom = newsfeedHolder.rootView.getBottom();
        }
        return newsfeedHolder.rootView;
    }

    /**
     * Rebinds every visible child whose holder has a subject, using the holder's subject as the
     * event. The loop stops at the first child without a tag, so children after it are not
     * rebound.
     */
    private void refreshVisibleHolders() {
        if (this.listView != null) {
            for (int i = 0; i < this.listView.getChildCount() && this.listView.getChildAt(i).getTag() != null; i++) {
                NewsfeedHolder newsfeedHolder2 = (NewsfeedHolder) this.listView.getChildAt(i).getTag();
                // subject is cast to NewsfeedEvent, so only holders observing a NewsfeedEvent are
                // rebound.
                if (newsfeedHolder2 != null && newsfeedHolder2.subject != null) {
                    bindView(newsfeedHolder2, (NewsfeedEvent) newsfeedHolder2.subject);
                }
            }
        }
    }

    /**
     * Content text alone: hidden, then shown with the event's spannable only when that is
     * non-empty.
     */
    private static void bindContent(NewsfeedHolder holder, NewsfeedEvent event) {
        holder.contentText.setVisibility(View.GONE);
        SpannableStringBuilder contentSpannable = event.getContentSpannable();
        if (!TextUtils.isEmpty(contentSpannable)) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(contentSpannable);
        }
    }

    /**
     * Author span alone, with LinkMovementMethod so its links respond; an empty span leaves the
     * view hidden.
     */
    private static void bindAuthor(NewsfeedHolder holder, NewsfeedEvent event) {
        holder.timeText.setVisibility(View.GONE);
        SpannableStringBuilder authorSpan = event.getAuthorSpan();
        if (!TextUtils.isEmpty(authorSpan)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(authorSpan);
            holder.timeText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Target span alone, set as a SPANNABLE buffer with LinkMovementMethod; empty leaves the view
     * hidden.
     */
    private static void bindTarget(NewsfeedHolder holder, NewsfeedEvent event) {
        holder.sourceText.setVisibility(View.GONE);
        SpannableStringBuilder targetSpan = event.getTargetSpan();
        if (!TextUtils.isEmpty(targetSpan)) {
            holder.sourceText.setVisibility(View.VISIBLE);
            holder.sourceText.setText(targetSpan, TextView.BufferType.SPANNABLE);
            holder.sourceText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Footer text alone: built only when raw text is empty, and shown only when non-empty and the
     * event is not hidden.
     */
    private static void bindFooterText(NewsfeedHolder holder, NewsfeedEvent event) {
        holder.countText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(event.getRawText())) {
            SpannableStringBuilder footerText = event.buildFooterText();
            if (!TextUtils.isEmpty(footerText) && !event.isHidden()) {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(footerText, TextView.BufferType.SPANNABLE);
                holder.countText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Timestamp label alone: shown only when non-empty on an event that is not hidden.
     */
    private static void bindTimestampLabel(NewsfeedHolder holder, NewsfeedEvent event) {
        holder.originCountText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(event.getTimestampLabel()) && !event.isHidden()) {
            holder.originCountText.setVisibility(View.VISIBLE);
            holder.originCountText.setText(event.getTimestampLabel(), TextView.BufferType.SPANNABLE);
            holder.originCountText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Name label alone, with the same type choices as bindView, including the photo-count text for
     * 709 always and for 2013 only above one photo.
     */
    private void bindNameText(NewsfeedHolder holder, NewsfeedEvent event) {
        Resources resources = this.activity.getResources();
        holder.nameText.setVisibility(View.GONE);
        switch (event.getFeedType()) {
            case 501:
            case 2015:
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(resources.getString(R.string.newsfeed_action_head_update));
                break;
            case 709:
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_1) + event.getItem().getPhotoCount()
                        + Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_2));
                break;
            case 1101:
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(resources.getString(R.string.newsfeed_action_sign_in));
                break;
            case 1104:
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(resources.getString(R.string.newsfeed_action_evaluate));
                break;
            case 2002:
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(resources.getString(R.string.newsfeed_action_attention));
                break;
            case 2013:
                if (event.getItem().getPhotoCount() > 1) {
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.nameText.setText(Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_1) + event.getItem().getPhotoCount()
                            + Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_2));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Title icon alone: the background is reset first, fifteen types always show the icon, and
     * 502, 2008 and 9002 show it only when the event has raw text.
     */
    private void bindTitleIcon(NewsfeedHolder holder, NewsfeedEvent event) {
        Resources resources = this.activity.getResources();
        holder.titleIcon.setVisibility(View.GONE);
        holder.titleLayout.setBackgroundColor(resources.getColor(R.color.background));
        switch (event.getFeedType()) {
            case 102:
            case 103:
            case 104:
            case 107:
            case 110:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2009:
            case 9003:
            case 9004:
            case 9005:
            case 9006:
            case 9007:
                holder.titleIcon.setVisibility(View.VISIBLE);
                break;
            case 502:
            case 2008:
            case 9002:
                if (!TextUtils.isEmpty(event.getRawText())) {
                    holder.titleIcon.setVisibility(View.VISIBLE);
                    break;
                }
                holder.titleLayout.setBackgroundColor(resources.getColor(R.color.background));
                break;
            default:
                break;
        }
    }

    /**
     * Origin icon alone, choosing the drawable from the same type groups as bindView.
     */
    private static void bindOriginIcon(NewsfeedHolder holder, NewsfeedEvent event) {
        holder.originIcon.setVisibility(View.GONE);
        switch (event.getFeedType()) {
            case 102:
            case 103:
            case 104:
            case 107:
            case 110:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2009:
            case 8906:
            case 9003:
            case 9004:
            case 9005:
            case 9006:
            case 9007:
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_share_icon);
                break;
            case 501:
            case 2015:
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_update_head_icon);
                break;
            case 502:
            case 2008:
            case 9002:
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_status_icon);
                break;
            case 601:
            case 2012:
            case 9001:
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_blog_icon);
                break;
            case 701:
            case 709:
            case 2013:
            case 9000:
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_photo_icon);
                break;
            case 1101:
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_place_icon);
                break;
            case 1104:
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_evaluate_icon);
                break;
            case 2002:
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_attention_page_icon);
                break;
            case 8001:
            case 8002:
            case 8003:
            case 8004:
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setImageResource(R.drawable.v5_0_1_newsfeed_topfeed_icon);
                break;
            default:
                break;
        }
    }

    /**
     * Comment and summary region alone: all nine views are hidden, then shown only for at least
     * one comment on a type outside 8001 to 8004, followed by the same two summaries and link-id
     * times.
     */
    private void bindComments(NewsfeedHolder holder, NewsfeedEvent event) {
        holder.commentLayout.setVisibility(View.GONE);
        holder.shareLayout.setVisibility(View.GONE);
        holder.commentText.setVisibility(View.GONE);
        holder.commentIcon.setVisibility(View.GONE);
        holder.likeLayout.setVisibility(View.GONE);
        holder.likeText.setVisibility(View.GONE);
        holder.addressText.setVisibility(View.GONE);
        holder.placeText.setVisibility(View.GONE);
        holder.shareText.setVisibility(View.GONE);
        if (event.getCommentCount() > 0 && event.getFeedType() != 8001 && event.getFeedType() != 8002 && event.getFeedType() != 8003 && event.getFeedType() != 8004) {
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.shareLayout.setVisibility(View.VISIBLE);
            holder.commentText.setVisibility(View.VISIBLE);
            holder.commentIcon.setVisibility(View.VISIBLE);
            int type = event.getFeedType();
            // Both branches build the same count-plus-suffix text, e.g. 3 gives "3" followed by
            // the third string resource.
            if (type != 1101 && type != 502 && type != 9002 && type != 2008 && type != 1104) {
                holder.commentText.setText(event.getCommentCount() + Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_3));
            } else {
                holder.commentText.setText(event.getCommentCount() + Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_3));
            }
            SpannableStringBuilder firstSummary = event.buildFirstSummary();
            NewsfeedItem item = event.getItem();
            if (!TextUtils.isEmpty(firstSummary)) {
                holder.likeLayout.setVisibility(View.VISIBLE);
                holder.likeText.setVisibility(View.VISIBLE);
                holder.likeText.setText(firstSummary, TextView.BufferType.SPANNABLE);
                if (item != null && item.getLinkIds() != null && item.getLinkIds().length > 0) {
                    holder.placeText.setVisibility(View.VISIBLE);
                    holder.placeText.setText(DateFormat.getRelativeTime(item.getLinkIds()[0]));
                }
            }
            SpannableStringBuilder secondSummary = event.buildSecondSummary();
            if (!TextUtils.isEmpty(secondSummary)) {
                holder.likeLayout.setVisibility(View.VISIBLE);
                holder.addressText.setVisibility(View.VISIBLE);
                holder.addressText.setText(secondSummary);
                if (item != null && item.getLinkIds() != null && item.getLinkIds().length > 1) {
                    holder.shareText.setVisibility(View.VISIBLE);
                    holder.shareText.setText(DateFormat.getRelativeTime(item.getLinkIds()[1]));
                }
            }
        }
    }

    /**
     * Sets the two summaries without hiding anything first, so it can only turn views on; the
     * caller has to hide the summary views beforehand or old values from a reused row remain.
     */
    private static void bindSummaries(NewsfeedHolder holder, NewsfeedEvent event) {
        SpannableStringBuilder firstSummary = event.buildFirstSummary();
        NewsfeedItem item = event.getItem();
        if (!TextUtils.isEmpty(firstSummary)) {
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.likeText.setVisibility(View.VISIBLE);
            holder.likeText.setText(firstSummary, TextView.BufferType.SPANNABLE);
            if (item != null && item.getLinkIds() != null && item.getLinkIds().length > 0) {
                holder.placeText.setVisibility(View.VISIBLE);
                holder.placeText.setText(DateFormat.getRelativeTime(item.getLinkIds()[0]));
            }
        }
        SpannableStringBuilder secondSummary = event.buildSecondSummary();
        if (!TextUtils.isEmpty(secondSummary)) {
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(secondSummary);
            if (item != null && item.getLinkIds() != null && item.getLinkIds().length > 1) {
                holder.shareText.setVisibility(View.VISIBLE);
                holder.shareText.setText(DateFormat.getRelativeTime(item.getLinkIds()[1]));
            }
        }
    }

    /**
     * Avatar alone, with the same cache-or-default-then-load steps as bindView, and the click
     * handler taken from createClickListener.
     */
    private void bindHeadImage(NewsfeedHolder holder, NewsfeedEvent event) {
        holder.headImage.setVisibility(View.GONE);
        if (holder.headImage != null && !event.isHidden()) {
            holder.headImage.setVisibility(View.VISIBLE);
            Bitmap memoryBitmap = ImagePool.getMemoryBitmap(event.getContent());
            if (memoryBitmap != null) {
                holder.headImage.setImageBitmap(ImagePool.identityBitmap(memoryBitmap));
            } else {
                if (Variables.defaultHeadBitmap != null) {
                    holder.headImage.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
                }
                ImagePool.loadImageForAdapter(event.getContent(), this);
            }
            holder.headImage.setOnClickListener(createClickListener(event));
        }
    }

    /**
     * Location span alone; hiding originLayout hides its time text along with it.
     */
    private static void bindLocation(NewsfeedHolder holder, NewsfeedEvent event) {
        SpannableStringBuilder locationSpan = event.getLocationSpan();
        holder.originLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(locationSpan)) {
            holder.originLayout.setVisibility(View.VISIBLE);
            holder.originTimeText.setText(locationSpan, TextView.BufferType.SPANNABLE);
            holder.originTimeText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Link span alone: the title view for exactly one tag name on an item that is not promoted,
     * the name view in every other case.
     */
    private static void bindLink(NewsfeedHolder holder, NewsfeedEvent event) {
        holder.originTitleText.setVisibility(View.GONE);
        holder.originNameText.setVisibility(View.GONE);
        SpannableStringBuilder linkSpan = event.getLinkSpan();
        if (event.getTagNames() != null && event.getTagNames().length == 1 && !NewsfeedEvent.isPromotedType(event.getItem())) {
            NewsfeedEvent.isEnabled();
            if (!TextUtils.isEmpty(linkSpan)) {
                holder.originTitleText.setVisibility(View.VISIBLE);
                holder.originTitleText.setText(linkSpan, TextView.BufferType.SPANNABLE);
                holder.originTitleText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            NewsfeedEvent.isEnabled();
            if (!TextUtils.isEmpty(linkSpan)) {
                holder.originNameText.setVisibility(View.VISIBLE);
                holder.originNameText.setText(linkSpan, TextView.BufferType.SPANNABLE);
                holder.originNameText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Thumbnail region alone, with the same four branches as bindView but using early returns. A
     * multi-photo type with a non-zero first id leaves the first branch and falls through to the
     * later ones.
     */
    private void bindImages(NewsfeedHolder holder, final NewsfeedEvent event) {
        holder.imageLayout.setVisibility(View.GONE);
        holder.image0.setVisibility(View.GONE);
        holder.image1.setVisibility(View.GONE);
        holder.image2.setVisibility(View.GONE);
        if (Variables.showImages) {
            int screenSizeLevel = ImagePool.getScreenSizeLevel();
            long[] targetUserIds = event.getTargetUserIds();
            if (targetUserIds != null && targetUserIds.length > 0 && targetUserIds[0] != 0L) {
                int type = event.getFeedType();
                int multiPhoto;
                // The flag is 1 for the same fifteen types isMultiPhotoType accepts and 0
                // otherwise; only 0 enters the id-driven thumbnails.
                if (type != 8 && type != 136 && type != 9003 && type != 1 && type != 20 && type != 9004 && type != 2 && type != 22 && type != 9005
                        && type != 6 && type != 21 && type != 9007 && type != 10 && type != 23 && type != 9006) {
                    multiPhoto = 0;
                } else {
                    multiPhoto = 1;
                }
                if (multiPhoto == 0) {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.image0.getLayoutParams();
                    long[] targetIds = event.getTargetIds();
                    layoutParams.width = 100;
                    layoutParams.height = 100;
                    // Same size table as bindView, e.g. level 4 with one id gives 300 by 300 and
                    // with two ids 240 by 240.
                    if (screenSizeLevel == 1 && targetUserIds.length > 1) {
                        layoutParams.width = 50;
                        layoutParams.height = 50;
                    } else if (screenSizeLevel == 3) {
                        layoutParams.width = 240;
                        layoutParams.height = 240;
                        if (targetUserIds.length > 1) {
                            layoutParams.width = 160;
                            layoutParams.height = 160;
                        }
                    } else if (screenSizeLevel == 4) {
                        layoutParams.width = 300;
                        layoutParams.height = 300;
                        if (targetUserIds.length > 1) {
                            layoutParams.width = 240;
                            layoutParams.height = 240;
                        }
                    }
                    if (targetUserIds.length > 0) {
                        holder.image0.setVisibility(View.VISIBLE);
                        // URL order for the first thumbnail: the tag name at levels 1 and 2, then
                        // the like name, then an id-based URL using targetIds[0] or the owner id
                        // as the user.
                        if (screenSizeLevel <= 2 && event.getTagNames() != null && event.getTagNames()[0] != null) {
                            loadImage(holder.image0, event.getTagNames()[0]);
                        } else if (event.getLikeNames() != null && event.getLikeNames()[0] != null) {
                            loadImage(holder.image0, event.getLikeNames()[0]);
                        } else if (targetIds[0] != 0L) {
                            loadImageByIds(holder.image0, targetIds[0], targetUserIds[0], screenSizeLevel);
                        } else {
                            loadImageByIds(holder.image0, event.getOwnerId(), targetUserIds[0], screenSizeLevel);
                        }
                        holder.image0.setOnClickListener(new View.OnClickListener() {
                            @Override // android.view.View.OnClickListener
                            public final void onClick(View view) {
                                PhotoNew.startSinglePhoto(VarComponent.getActivity(), event.getOwnerId(), event.getItem().getUserName(), event.getRecordId(), event.getAuthorName(), event.getTargetUserIds()[0], 0);
                            }
                        });
                        // With two or more ids the second thumbnail copies the first one's params;
                        // when neither name is present nothing is loaded into it here.
                        if (targetUserIds.length > 1) {
                            holder.image1.setVisibility(View.VISIBLE);
                            holder.image1.setLayoutParams(layoutParams);
                            if (screenSizeLevel <= 2 && event.getTagNames() != null && event.getTagNames()[1] != null) {
                                loadImage(holder.image1, event.getTagNames()[1]);
                            } else if (event.getLikeNames() != null && event.getLikeNames()[1] != null) {
                                loadImage(holder.image1, event.getLikeNames()[1]);
                            }
                            holder.image1.setOnClickListener(new View.OnClickListener() {
                                @Override // android.view.View.OnClickListener
                                public final void onClick(View view) {
                                    PhotoNew.startSinglePhoto(VarComponent.getActivity(), event.getOwnerId(), event.getItem().getUserName(), event.getRecordId(), event.getAuthorName(), event.getTargetUserIds()[1], 0);
                                }
                            });
                            // Both returns end the method inside the first branch, so the later
                            // branches run only for a multi-photo type or a missing or zero first
                            // id.
                            return;
                        }
                        holder.image1.setVisibility(View.GONE);
                    }
                    return;
                }
            }
            // Second branch: a first share name equal to "photo" and a non-empty first tag name.
            if (event.getTagNames() != null && event.getTagNames().length > 0 && event.getShareNames() != null && event.getShareNames().length > 0
                    && event.getShareNames()[0].equals("photo") && !TextUtils.isEmpty(event.getTagNames()[0])) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.image0.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.image0.getLayoutParams();
                layoutParams.width = 60;
                layoutParams.height = 60;
                if (screenSizeLevel == 3) {
                    layoutParams.width = 160;
                    layoutParams.height = 160;
                } else if (screenSizeLevel == 4) {
                    layoutParams.width = 200;
                    layoutParams.height = 200;
                }
                int type = event.getFeedType();
                if (type == 9005) {
                    // Type 9005 overrides the base size, e.g. level 1 with two or more target ids
                    // gives 50 by 50.
                    if (screenSizeLevel == 1 && targetUserIds.length > 1) {
                        layoutParams.width = 50;
                        layoutParams.height = 50;
                    } else if (screenSizeLevel == 3) {
                        layoutParams.width = 240;
                        layoutParams.height = 240;
                    } else if (screenSizeLevel == 4) {
                        layoutParams.width = 300;
                        layoutParams.height = 300;
                    }
                }
                if (type == 104 || type == 2009 || type == 9000 || type == 9003) {
                    layoutParams.width = 100;
                    layoutParams.height = 100;
                    if (screenSizeLevel == 3) {
                        layoutParams.width = 240;
                        layoutParams.height = 240;
                    } else if (screenSizeLevel == 4) {
                        layoutParams.width = 300;
                        layoutParams.height = 300;
                    }
                }
                // Types 8003, 2006, 110 and 9006 get the 5:4 box and image2; all others hide
                // image2.
                if (type != 8003 && type != 2006 && type != 110 && type != 9006) {
                    holder.image2.setVisibility(View.GONE);
                } else {
                    layoutParams.width = 100;
                    layoutParams.height = 80;
                    if (screenSizeLevel == 3) {
                        layoutParams.width = 240;
                        layoutParams.height = 192;
                    } else if (screenSizeLevel == 4) {
                        layoutParams.width = 300;
                        layoutParams.height = 240;
                    }
                    holder.image2.setVisibility(View.VISIBLE);
                }
                // The tag-name URL is used when the level is 1 or 2 with a non-empty tag, or when
                // no like name exists; otherwise the like name is used. For example, level 4 with
                // a like name set picks the like name.
                if (screenSizeLevel <= 2 && event.getTagNames() != null && !TextUtils.isEmpty(event.getTagNames()[0]) || event.getLikeNames() == null
                        || TextUtils.isEmpty(event.getLikeNames()[0])) {
                    loadImage(holder.image0, event.getTagNames()[0]);
                } else {
                    loadImage(holder.image0, event.getLikeNames()[0]);
                }
            } else if (event.getTargetUserIds() != null && event.getTargetUserIds().length > 0) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.image0.getLayoutParams();
                if (screenSizeLevel == 3) {
                    layoutParams.width = 240;
                    layoutParams.height = 240;
                } else if (screenSizeLevel == 4) {
                    layoutParams.width = 300;
                    layoutParams.height = 300;
                }
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.image0.setVisibility(View.VISIBLE);
                if (event.getTagNames() != null && event.getTagNames()[0] != null) {
                    loadImage(holder.image0, event.getTagNames()[0]);
                }
            } else if (event.getFeedType() == 2002) {
                NewsfeedItem item = event.getItem();
                if (item != null && !TextUtils.isEmpty(item.getPageImageUrl())) {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.image0.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.image0.getLayoutParams();
                    layoutParams.width = 100;
                    layoutParams.height = 100;
                    if (screenSizeLevel == 3) {
                        layoutParams.width = 240;
                        layoutParams.height = 240;
                    } else if (screenSizeLevel == 4) {
                        layoutParams.width = 300;
                        layoutParams.height = 300;
                    }
                    loadImage(holder.image0, item.getPageImageUrl());
                }
            }
        }
    }

    /**
     * Hidden label alone: the fourth string resource is shown only for hidden events.
     */
    private static void bindHiddenLabel(NewsfeedHolder holder, NewsfeedEvent event) {
        holder.footerText.setVisibility(View.GONE);
        if (event.isHidden()) {
            holder.footerText.setText(Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_4));
            holder.footerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lock icon alone: repost count 4 shows the icon, otherwise a private event shows the icon and
     * dateText; neither case leaves both hidden.
     */
    private static void bindFooterIcon(NewsfeedHolder holder, NewsfeedEvent event) {
        holder.footerIcon.setVisibility(View.GONE);
        holder.dateText.setVisibility(View.GONE);
        long repostCount = event.getRepostCount();
        boolean isPrivate = event.isPrivate();
        if (repostCount == 4L) {
            holder.footerIcon.setImageResource(R.drawable.v5_0_1_lock_red);
            holder.footerIcon.setVisibility(View.VISIBLE);
        } else if (isPrivate) {
            holder.footerIcon.setImageResource(R.drawable.v5_0_1_lock_red);
            holder.footerIcon.setVisibility(View.VISIBLE);
            holder.dateText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The checks run in this order: isFriend, then typeCode 0, then the disabled state. Exactly
     * one of the three states is applied on each call.
     */
    private void bindActionButton(NewsfeedHolder holder, NewsfeedEvent event) {
        // getItem() must be non-null for every event passed here, since it is dereferenced without
        // a check.
        if (event.getItem().isFriend()) {
            holder.actionButton.setText(this.activity.getResources().getString(R.string.profile_sixin));
            holder.actionButton.setTextColor(this.activity.getResources().getColor(R.color.button_text));
            holder.actionButton.setEnabled(true);
        } else if (event.getItem().typeCode == 0) {
            holder.actionButton.setText(this.activity.getResources().getString(R.string.contact_getfriends_addfriend_btn));
            holder.actionButton.setTextColor(this.activity.getResources().getColor(R.color.button_text));
            holder.actionButton.setEnabled(true);
        } else {
            holder.actionButton.setText(this.activity.getResources().getString(R.string.contact_getfriends_invited));
            holder.actionButton.setTextColor(this.activity.getResources().getColor(R.color.v5_0_1_disable));
            holder.actionButton.setEnabled(false);
        }
    }
}
