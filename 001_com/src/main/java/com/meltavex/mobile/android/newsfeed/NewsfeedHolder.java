/*
 * Inflates one newsfeed_item row and keeps its child views in public fields for other code to
 * fill. It builds a QuickAction popup anchored on menuButton, plus a set of ActionItems, and
 * registers one shared click listener on both menuButton and menuContainer. As a NewsfeedObserver
 * it holds an item id and a subject, and updateViews applies a map of keyed values (comment text
 * and bitmaps) to the matching views. resetQuickAction and initMenuActions replace the menu. The
 * listener holds its own reference to the menu, so each replacement must also reach the listener,
 * or taps keep opening the old menu.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.RenrenBaseLayout;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ActionItem;
import com.meltavex.mobile.android.view.QuickAction;

import java.util.Map;

public class NewsfeedHolder implements NewsfeedObserver {
	/**
	 * Root of the inflated newsfeed_item layout; every view field below is looked up inside it.
	 */
	public View rootView;
	
	public ImageView headImage;
	public TextView nameText;
	public TextView timeText;
	public TextView typeText;
	
	public LinearLayout menuContainer;
	public ImageButton menuButton;
	private TextView labelText;
	private RenrenBaseLayout baseLayout;
	/**
	 * Replaced by resetQuickAction and initMenuActions. The click listener keeps its own
	 * reference, so a new menu reaches taps only once it is passed to menuListener.setQuickAction
	 * or a new listener is built around it.
	 */
	public QuickAction quickAction = null;
	
	public ActionItem shareAction;
	public ActionItem commentAction;
	public ActionItem likeAction;
	public ActionItem favoriteAction;
	private ActionItem cancelAction;
	public ActionItem repostAction;
	public ActionItem reportAction;
	
	/**
	 * One listener instance serves both menuButton and menuContainer, so a tap on either opens the
	 * same menu.
	 */
	private NewsfeedHolder$OnMenuOnclick menuListener = null;
	
	public TextView sourceText;
	public TextView countText;
	
	public TextView contentText;
	public LinearLayout titleLayout;
	public ImageView titleIcon;
	
	public View divider;
	public ImageView image0, image1, image2;
	public View imageLayout;
	
	
	public LinearLayout originLayout;
	public TextView originNameText;
	public TextView originTitleText;
	public TextView originTimeText;
	public ImageView originIcon;
	public TextView originCountText;
	
	public LinearLayout commentLayout;
	public LinearLayout likeLayout;
	public LinearLayout shareLayout;
	public TextView commentText;
	public ImageView commentIcon;
	public TextView likeText;
	public TextView shareText;
	
	public TextView placeText;
	public TextView addressText;
	public TextView footerText;
	public ImageView footerIcon;
	
	public Button actionButton;
	public TextView hintText;
	
	public TextView dateText;
	
	/**
	 * Id of the item currently bound: 0 until setItemId is called, and returned through the
	 * NewsfeedObserver interface.
	 */
	private long itemId = 0;
	
	/**
	 * Set by setSubject and cleared to null by clearSubject.
	 */
	public NewsfeedSubject subject = null;
	
	/**
	 * Inflates the row with no parent, finds each child view by id, then builds the menu and its
	 * action items and attaches the listener. The lookups must run first, because QuickAction is
	 * anchored on menuButton and the listener is set on menuButton and menuContainer.
	 */
	public NewsfeedHolder(Context context) {
		LayoutInflater inflater = (LayoutInflater)context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		rootView = inflater.inflate(R.layout.newsfeed_item, null);
		
		headImage = (ImageView)rootView.findViewById(R.id.headimage);
		nameText = (TextView)rootView.findViewById(R.id.name);
		timeText = (TextView)rootView.findViewById(R.id.time);
		sourceText = (TextView)rootView.findViewById(R.id.src);
		countText = (TextView)rootView.findViewById(R.id.count);

		contentText = (TextView)rootView.findViewById(R.id.content);
		
		titleLayout = (LinearLayout)rootView.findViewById(R.id.title_layout);
		titleIcon = (ImageView)rootView.findViewById(R.id.title_icon);
		
		divider = rootView.findViewById(R.id.divider);
		image0 = (ImageView)rootView.findViewById(R.id.image0);
		image1 = (ImageView)rootView.findViewById(R.id.image1);
		imageLayout = rootView.findViewById(R.id.places_layout);
		image2 = (ImageView)rootView.findViewById(R.id.image2);
		
		originNameText = (TextView)rootView.findViewById(R.id.origin_name);
		originTitleText = (TextView)rootView.findViewById(R.id.origin_title);
		originTimeText = (TextView)rootView.findViewById(R.id.origin_time);
		originLayout = (LinearLayout)rootView.findViewById(R.id.origin_layout);
		originIcon = (ImageView)rootView.findViewById(R.id.origin_icon);
		originCountText = (TextView)rootView.findViewById(R.id.origin_count);
		
		commentLayout = (LinearLayout)rootView.findViewById(R.id.comment_layout);
		likeLayout = (LinearLayout)rootView.findViewById(R.id.like_layout);
		shareLayout = (LinearLayout)rootView.findViewById(R.id.share_layout);
		commentText = (TextView)rootView.findViewById(R.id.comment_hint);
		commentIcon = (ImageView)rootView.findViewById(R.id.comment_icon);
		likeText = (TextView)rootView.findViewById(R.id.like_hint);
		shareText = (TextView)rootView.findViewById(R.id.share_hint);
		
		placeText = (TextView)rootView.findViewById(R.id.place_name);
		addressText = (TextView)rootView.findViewById(R.id.address_name);
		
		actionButton = (Button)rootView.findViewById(R.id.action_button);
		hintText = (TextView)rootView.findViewById(R.id.action_hint);
	
		footerText = (TextView)rootView.findViewById(R.id.footer_text);
		footerIcon = (ImageView)rootView.findViewById(R.id.footer_icon);
		
		dateText = (TextView)rootView.findViewById(R.id.date);
		
		typeText = (TextView)rootView.findViewById(R.id.type);
		
		menuContainer = (LinearLayout)rootView.findViewById(R.id.open_container);
		menuButton = (ImageButton)rootView.findViewById(R.id.menu_anchor);
		
		// The anchor is menuButton, so this needs the lookup above to have run.
		quickAction = new QuickAction(menuButton);
		// Each ActionItem pairs a drawable with a title string. repostAction reuses shareAction's
		// icon and title, and cancelAction reuses the comment icon.
		shareAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.transmit_share_icon));
		shareAction.setTitle(Variables.applicationContext.getResources().getString(R.string.share_action));
		commentAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.comment_share_icon));
		commentAction.setTitle(Variables.applicationContext.getResources().getString(R.string.add_comment_action));
		likeAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.like_icon));
		likeAction.setTitle(Variables.applicationContext.getResources().getString(R.string.add_like_action));
		favoriteAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.favorite_icon));
		favoriteAction.setTitle(VarComponent.getResources().getString(R.string.add_favorite_action));
		cancelAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.comment_share_icon));
		cancelAction.setTitle(VarComponent.getResources().getString(R.string.cancel));
		repostAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.transmit_share_icon));
		repostAction.setTitle(Variables.applicationContext.getResources().getString(R.string.share_action));
		reportAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.favorites_star_icon));
		reportAction.setTitle(Variables.applicationContext.getResources().getString(R.string.report_action));

		// Created after quickAction so that it receives this instance; creating it earlier would
		// leave it pointing at the previous menu.
		menuListener = new NewsfeedHolder$OnMenuOnclick(this, quickAction);
		menuButton.setOnClickListener(menuListener);
		menuContainer.setOnClickListener(menuListener);
	}
	
	/**
	 * Repeats the constructor's menu setup: a fresh QuickAction, fresh action items and a new
	 * listener registered on both menuButton and menuContainer, replacing the previous listener on
	 * each.
	 */
	private void initMenuActions() {	
		quickAction = new QuickAction(menuButton);
		shareAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.transmit_share_icon));
		shareAction.setTitle(Variables.applicationContext.getResources().getString(R.string.share_action));
		commentAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.comment_share_icon));
		commentAction.setTitle(Variables.applicationContext.getResources().getString(R.string.add_comment_action));
		likeAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.like_icon));
		likeAction.setTitle(Variables.applicationContext.getResources().getString(R.string.add_like_action));
		favoriteAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.favorite_icon));
		favoriteAction.setTitle(VarComponent.getResources().getString(R.string.add_favorite_action));
		cancelAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.comment_share_icon));
		cancelAction.setTitle(VarComponent.getResources().getString(R.string.cancel));
		repostAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.transmit_share_icon));
		repostAction.setTitle(Variables.applicationContext.getResources().getString(R.string.share_action));
		reportAction = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.favorites_star_icon));
		reportAction.setTitle(Variables.applicationContext.getResources().getString(R.string.report_action));
		menuListener = new NewsfeedHolder$OnMenuOnclick(this, quickAction);
		menuButton.setOnClickListener(menuListener);
		menuContainer.setOnClickListener(menuListener);
		
	}
		
	/**
	 * Dismisses whichever QuickAction is current; after resetQuickAction that is the new one.
	 */
	public final void dismissMenu() {
		quickAction.dismiss();
	}

	@Override
	public final long getItemId() {
		return itemId;
	}

	@Override
	public final void setItemId(long itemId) {
		this.itemId = itemId;
	}

	@Override
	public final void setSubject(NewsfeedSubject subject) {
		this.subject = subject;
	}
	
	@Override
	public final void clearSubject() {
		this.subject = null;
	}

	/**
	 * Each key is optional, and a missing or null value leaves its view as it is. COMMENT must
	 * hold a String and the bitmap keys must hold Bitmaps, because each value is cast without a
	 * check. A map holding only HEAD_BITMAP changes headImage and nothing else.
	 */
	@Override
	public final void updateViews(Map map) {
		if (map.get("COMMENT") != null) {
			// Only views that are GONE are shown; an INVISIBLE view stays invisible. The share
			// layout is revealed together with the comment layout whenever a comment arrives.
			if (commentLayout.getVisibility() == View.GONE) {
				commentLayout.setVisibility(View.VISIBLE);
			}
			if(shareLayout.getVisibility() == View.GONE) {
				shareLayout.setVisibility(View.VISIBLE);
			}
			if (commentText.getVisibility() == View.GONE) {
				commentText.setVisibility(View.VISIBLE);
			}
			if (commentIcon.getVisibility() == View.GONE) {
				commentIcon.setVisibility(View.VISIBLE);
			}
			commentText.setText((String)map.get("COMMENT"));
		}
		if (map.get("HEAD_BITMAP") != null) {
			headImage.setImageBitmap((Bitmap)map.get("HEAD_BITMAP"));
		}
		if (map.get("IMAGE_BITMAP0") != null) {
			image0.setImageBitmap((Bitmap) map.get("IMAGE_BITMAP0"));
		}
		if (map.get("IMAGE_BITMAP1") != null) {
			image1.setImageBitmap((Bitmap) map.get("IMAGE_BITMAP1"));
		}
	}
	
	/**
	 * Locks on the holder while it swaps in a new QuickAction, shows menuButton again and hides
	 * actionButton and hintText. The lock orders only callers that also synchronize on this
	 * holder.
	 */
	public final void resetQuickAction() {
		synchronized (this) {
			quickAction = new QuickAction(menuButton);
			// Without this step the listener would keep opening the old menu on the next tap.
			menuListener.setQuickAction(quickAction);
			menuButton.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
		}
		
	}

}
