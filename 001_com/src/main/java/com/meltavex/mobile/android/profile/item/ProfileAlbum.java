/*
 * Turns a newsfeed item about a user's photo album into a clickable feed entry and wires up its
 * buttons. buildContent makes the whole title text one span whose click opens the album's photo
 * list. bindHolder gives the cover image the same photo-list behaviour and sends the comment area
 * to an album comment screen. bindContent sets listeners on the repost, comment and favorite
 * actions, and bindFooter adds those same objects to the quick action bar. Every listener reads
 * the shared item when clicked rather than when bound, gating on its encryption value and its view
 * or read state.
 */
package com.meltavex.mobile.android.profile.item;

import android.app.Dialog;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.AlbumCommentModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

/**
 * 个人相册类
 */
public class ProfileAlbum extends NewsfeedEvent {

	/**
	 * Hands the feed item to NewsfeedEvent; every listener in this class reaches it through item.
	 */
	public ProfileAlbum(NewsfeedItem item) {
		super(item);
	}

	/**
	 * Builds one string of title, opening parenthesis, album size and a resource suffix. For
	 * example, title Trip and size 12 give Trip(12 followed by the suffix, and the whole string
	 * becomes one clickable span.
	 */
	@Override
	public final SpannableStringBuilder buildContent() {
		
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		
		// start is 0 because the builder is still empty, so the span below begins at the first
		// character.
		int start = ssb.length();
		
		ssb.append(item.getTitle()+"("+item.getAlbumSize()+Variables.applicationContext.getResources().getString(R.string.addresslist_fragment_140));

		// end is taken after the single append, so the span covers the full title text.
		int end = ssb.length();
		
		View.OnClickListener commentListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same gate as the image0 listener in bindHolder. Keep both in step. encryption 4
				// with viewCount other than 1 asks for text first. Any other state opens photos
				// directly with 0, flag 0 and no text.
				if (item.getEncryption() == 4 && item.getViewCount() != 1) {
					final Dialog dialog = buildDismissDialog(VarComponent
							.getDefaultActivity());
					final Button submitButton = (Button) dialog
							.findViewById(R.id.dialog_ok);
					submitButton
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The text is read only when OK is pressed. The dialog is
									// dismissed before the photo list starts, and unlike the
									// comment dialog in bindHolder, empty text is passed on
									// unchecked.
									final EditText senderEditText = (EditText) dialog
											.findViewById(R.id.dialog_text);
									final String senderString = senderEditText
											.getText().toString();
									dialog.dismiss();
									// This path passes -1 where the direct path passes 0, flag 1
									// instead of 0, and the entered text instead of null. The
									// nulls and the trailing 0, 0, -100 are the same on both
									// paths.
									PhotosNew.startPhotoList(VarComponent
											.getActivity(),
											item.getUserId(),
											item.getUserName(),
											item.getSourceId(),
											-1, //注意 这里为-1
											item.getTitle(),
											null,null,null,
											null,null,1, senderString,0,0,-100);
								}

							});
					dialog.show();
				} else {
					PhotosNew.startPhotoList(VarComponent
							.getActivity(), item
							.getUserId(), item.getUserName(), item
							.getSourceId(), 0, item.getTitle(),
							null,null,null,
							null,null,0,null,0,0,-100);
				}
			}
		};

		//设置文字样式
	    ssb.setSpan(
			new TextViewClickableSpan(VarComponent.getActivity().getResources().getColor(R.color.news_feed_blue), commentListener),
		        start,
		        end,
		        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ssb;
	}

	/**
	 * Sends the text in msg.obj and the number in msg.arg1 as a photo whisper comment on this
	 * album's source and owner ids, handing response to that call. msg.obj must be set, because
	 * toString is called on it directly.
	 */
	@Override
	public final void handleResponse(Message msg, INetResponse response) {
		ServiceProvider.addPhotoWhisperComment(item.getSourceId(), item
				.getUserId(), 0, msg.obj.toString(), msg.arg1,
				response, false);

	}

	/**
	 * Each call replaces listeners left on the same holder by an earlier bind. The cover and the
	 * comment area use different gates.
	 */
	@Override
	public final void bindHolder(final NewsfeedHolder holder) {
		//绑定事件
	    
		holder.image0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.getEncryption() == 4 && item.getViewCount() != 1) {
					final Dialog dialog = buildDismissDialog(VarComponent
							.getDefaultActivity());
					final Button submitButton = (Button) dialog
							.findViewById(R.id.dialog_ok);
					submitButton
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									final EditText senderEditText = (EditText) dialog
											.findViewById(R.id.dialog_text);
									final String senderString = senderEditText
											.getText().toString();
									dialog.dismiss();
									PhotosNew.startPhotoList(VarComponent
											.getActivity(),
											item.getUserId(),
											item.getUserName(),
											item.getSourceId(),
											-1,// 注意 这里为-1
											item.getTitle(),
											null,null,null,
											null,null,1, senderString,0,0,-100);
								}

							});
					dialog.show();
				} else {
					PhotosNew.startPhotoList(VarComponent
							.getActivity(), item
							.getUserId(), item.getUserName(), item
							.getSourceId(), 0, item.getTitle(),
							null,null,null,
							null,null,0,null,0,0,-100);
				}
			}
		});
		
		//评论按钮
		holder.commentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This gate differs from the photo-list one because it checks isRead rather than
				// viewCount. An encryption 4 item with viewCount 1 that is still unread therefore
				// asks for text here but opens photos directly from the cover.
				boolean unchecked = item.getEncryption() == 4;
				boolean writed = item.isRead();
				if(unchecked && !writed){
					final Dialog dialog = buildDismissDialog(VarComponent
							.getDefaultActivity());
					final Button submitButton = (Button) dialog
							.findViewById(R.id.dialog_ok);
					submitButton
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									final EditText senderEditText = (EditText) dialog
											.findViewById(R.id.dialog_text);
									final String senderString = senderEditText
											.getText().toString();
									// Empty text shows a toast and leaves the dialog open so the
									// user can type again. Only non-empty text dismisses it and
									// opens the comment screen.
									if(senderString==null ||"".equals(senderString)){
										VarComponent.getActivity().runOnUiThread(new Runnable() {
											public void run() {
												Toast.makeText(VarComponent.getActivity(), Variables.applicationContext.getResources().getString(R.string.save_photo_event_0), Toast.LENGTH_SHORT).show();
											}
										});
									}else{
										dialog.dismiss();
										// This model matches the one in the else branch, except
										// that the entered text fills the slot after the source
										// id, where that branch passes null.
										AlbumCommentModel model = new AlbumCommentModel(
												item.getContent(),
												item.getUserName(),
												0,
												false,
												getTimestampLabel(),
												item.getCommentCount(),
												0,
												item.getTitle(),
												item.getPhotoUrls(),
												item.getTagNames(),
												0,
												item.getLbsId(),
												item.getPid(),
												item.getPlaceName(),
												item.getAddress(),
												item.getLongitude(),
												item.getLatitude(),
												item.getUserId(),
												item.getSourceId(),
												senderString,
												item.getThumbIds(),
												item.isPinned(),
												false);
										AlbumCommentFragment.open(VarComponent.getActivity(), model);
									}
								}

							});
					dialog.show();
				}else{
					// The ungated path opens the comment screen at once with no entered text.
					AlbumCommentModel model = new AlbumCommentModel(
							item.getContent(),
							item.getUserName(),
							0,
							false,
							getTimestampLabel(),
							item.getCommentCount(),
							0,
							item.getTitle(),
							item.getPhotoUrls(),
							item.getTagNames(),
							0,
							item.getLbsId(),
							item.getPid(),
							item.getPlaceName(),
							item.getAddress(),
							item.getLongitude(),
							item.getLatitude(),
							item.getUserId(),
							item.getSourceId(),
							null,
							item.getThumbIds(),
							item.isPinned(),
							false);
					AlbumCommentFragment.open(VarComponent.getActivity(), model);
				}
			}
		});
	}

	/**
	 * Sets listeners on the three action objects that bindFooter adds to the quick action bar.
	 */
	@Override
	public final void bindContent(NewsfeedHolder holder) {

		holder.repostAction.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean unchaked = item.getEncryption() == 4;
				boolean writed = item.isRead();
				// Same gate as the comment layout: encryption 4 while unread blocks reposting with
				// a toast.
				if(unchaked && !writed){
					// runOnUiThread runs the toast at once when the click already arrives on the
					// UI thread, and posts it otherwise.
					VarComponent.getActivity().runOnUiThread(new Runnable() {
						
						public void run() {
							Toast.makeText(VarComponent.getActivity(), Variables.applicationContext.getResources().getString(R.string.save_photo_event_0), Toast.LENGTH_SHORT).show();
						}
					});
				}else if(Methods.isInUidRange(item.getUserId())){
					// Owners whose id passes isInUidRange skip the read-state status below.
					// Besides writing a reserved log line, this branch opens the publisher with
					// status 1, zero source and owner ids and a final 0.
					Methods.reservedLog("null", "jz", "============jin-ru-zhu-zhan-xiang-ce");
					InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(), VarComponent.getActivity().getResources().getString(R.string.write_blog_title), VarComponent.getActivity().getResources().getString(R.string.input_publisher_almu_hint), 0, InputPublisherActivity.messageMaxLength, createHandler(), 1, VarComponent.getActivity().getResources().getString(R.string.input_publisher_submit_btn_title), 0, 0, 0);
				}else{
					// An unread item only gets here when encryption is not 4. Unread items get
					// status 3 and read ones keep 1.
					int feedStatus = 1;
					if(!writed){
						feedStatus = 3;
					}
					// Unlike the range branch, this call passes the album's source and owner ids
					// and a final 3, along with the status chosen above.
					InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(), VarComponent.getActivity().getResources().getString(R.string.write_blog_title), VarComponent.getActivity().getResources().getString(R.string.input_publisher_almu_hint), 0, InputPublisherActivity.messageMaxLength, createHandler(), feedStatus, VarComponent.getActivity().getResources().getString(R.string.input_publisher_submit_btn_title), item.getSourceId(), item.getUserId(), 3);
				}
			}
		});

		holder.commentAction.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwarding runs only when encryption is 99. Every other value, 4 included, just
				// shows a toast.
				if (item.getEncryption() != 99) {
					VarComponent.getActivity().runOnUiThread(new Runnable() {

						public void run() {
							Toast.makeText(VarComponent.getActivity(), Variables.applicationContext.getResources().getString(R.string.ProfileEvent_052),
									Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					// Forwards as type 8 with this album's source and owner ids, together with two
					// resource strings.
					forward(VarComponent.getActivity(), 8, item
							.getSourceId(), item.getUserId(), Variables.applicationContext.getResources().getString(
							R.string.PYMKRecomUserPresenter_21), Variables.applicationContext.getResources().getString(
							R.string.DoingListFragment_27));

				}
			}
		});

		holder.favoriteAction
				.setListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same rule as commentAction: only encryption 99 forwards, here with the
						// favorite strings.
						if (item.getEncryption() != 99) {
							VarComponent.getActivity().runOnUiThread(
									new Runnable() {
										public void run() {
											Toast.makeText(VarComponent
													.getActivity(),
													Variables.applicationContext.getResources().getString(
															R.string.ProfileEvent_056),
													Toast.LENGTH_SHORT).show();
										}
									});
						} else {
							// Uses the same type 8 and ids as commentAction; only the two resource
							// strings differ.
							forward(VarComponent.getActivity(), 8, item
									.getSourceId(), item.getUserId(),
									Variables.applicationContext.getResources().getString(R.string.ProfileEvent_090),
									Variables.applicationContext.getResources().getString(R.string.DoingListFragment_29));
						}
					}
				});
	}
	/**
	 * Adds repost, comment and favorite to the quick action bar in that order. Their click
	 * behaviour comes from bindContent, which sets it on these same objects.
	 */
	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		holder.quickAction.addActionItem(holder.repostAction);
		holder.quickAction.addActionItem(holder.commentAction);
		holder.quickAction.addActionItem(holder.favoriteAction);
	}
}
