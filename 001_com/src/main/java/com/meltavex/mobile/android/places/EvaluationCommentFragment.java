/*
 * Shows one place evaluation as a header above its paged comment list, and lets the user copy the
 * evaluation text or post comments and replies. openEvaluationComment packs a model into arguments
 * that initData reads, createHeaderView inflates and binds the header views and then calls
 * updateHeader, and each flip animation calls reloadComments. A successful reload fills the list
 * through renderCommentList, copies the evaluation's content, time and place into fields, and
 * posts message 1 to evaluationHandler, which redraws the header. replyTo opens the input
 * publisher with evaluationHandler, and a message with what 0 carries typed text that is sent with
 * replyPrefix and replyTargetId.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CommentInterface;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

@BackTop(methodName = "backTop")
@FlipperHeadMenu(titles = {R.string.menu_return_top, R.string.menu_refresh}, methodNames = {"onHeadMenuClick3", "onHeadMenuClick4"})
public class EvaluationCommentFragment extends BaseCommentFragment implements CommentInterface, MenuEvent.ExitCallback,
																			  MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {
    // Source type taken from the arguments; createHeaderView compares it with
    // EvaluationCommentModel.TYPE_POI and TYPE_SHARE to choose how the avatar is loaded.
    private int fromType;

    /**
     * 基础的文字内容，可变更地点
     */
    String content = "";
    // Place name shown as a clickable link; an empty value leaves the place row untouched in
    // updateHeader.
    String poiName = "";
    // Place id passed to the place page; initData treats an empty pid as no place.
    String pid = "";
    // Time value formatted by DateFormat.getRelativeTime; 0 means there is none, and the time text
    // is then not set from it.
    long time;

    /**
     * 回复对象的ID与回复前缀
     */
    long replyTargetId = 0L;
    // Both are reset on every replyTo call. Id 0 means a plain comment with an empty prefix;
    // otherwise the prefix is the user name plus ": " and is placed before the text that gets
    // sent.
    String replyPrefix = "";

    private LinearLayout loadingLayout;

    /**
     * 整个View Layout Root
     */
    private LinearLayout headerRootView;

    private LinearLayout placeInfoLayout;
    LinearLayout commentCountLayout;

    private ImageView sourceImage;
    private ImageView picView;
    private ImageView headImage;
    private ImageView shareIcon, timeIcon;
    private TextView nameView, contentView, placeView, timeView;

    Button commentCountButton;

    /**
     * 是否无地点
     */
    boolean noPlace = false;

    // Passed as a flag to getEvaluationComments; initData sets it when pid is empty, and every
    // successful reload clears it.
    boolean sending = false;

    // Read in createHeaderView before updateHeader runs, because the place span and the name
    // colour both use it.
    private int linkColor;

    // openEvaluationComment puts the model into the fragment's map under this field's name;
    // updateHeader checks it for null before reading its time.
    @ProguardKeep
    private EvaluationCommentModel mEvaluationCommentModel;

    // Redraws the header from content, poiName, pid and time, and may be called again after a
    // reload. Empty content hides the content view, while an empty place name leaves the place row
    // as it was, so a place once shown stays visible.
    final void updateHeader() {
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            SpannableString s = new SpannableString(EmotionTools.toEmotionBuilder(content));
            contentView.setText(s);
        } else {
            contentView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(poiName)) {
            placeInfoLayout = (LinearLayout) headerRootView.findViewById(R.id.place_container);
            placeInfoLayout.setVisibility(View.VISIBLE);
            placeView = (TextView) headerRootView.findViewById(R.id.place_desc);
            SpannableString string = new SpannableString(poiName);
            // The span runs from index 0 to the full length, so a tap anywhere on the place name
            // opens the place page.
            string.setSpan(new TextViewClickableSpan(linkColor, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same call as createPlaceClickListener, so both entry points open the same place page.
                    PoiFragment.startWithHtf(activity, pid, 0L, 255000000L,
                            255000000L, 0, poiName, 393);
                } 
            }),0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            placeView.setVisibility(View.VISIBLE);
            placeView.setText(string);
            // Without LinkMovementMethod, taps on the text would not reach the span's click
            // handler.
            placeView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The model's time label wins over time only while a model
        // is attached. With time 0 and no formatted time, the time text is left as it was.
        if (mEvaluationCommentModel != null && mEvaluationCommentModel.time != null) {
            timeView.setText(mEvaluationCommentModel.time, TextView.BufferType.SPANNABLE);
            timeView.setMovementMethod(LinkMovementMethod.getInstance());
            timeIcon.setVisibility(View.VISIBLE);
        } else if (time != 0) {
        	// Used only when no model time label is available and the time is non-zero.
        	timeView.setText(DateFormat.getRelativeTime(time));
        	timeIcon.setVisibility(View.VISIBLE);
        }
        
    }

    /**
     * 监听地点
     */
    private OnClickListener createPlaceClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!noPlace) {
                    PoiFragment.startWithHtf(activity, pid, 0L, 255000000L,
                            255000000L, 0, poiName, 393);
                }
            }
        };
    }

    // Created with the thread that builds the fragment, so its messages run on that thread. what 0
    // posts the typed text held in obj, what 1 clears noPlace and redraws the header, and other
    // codes are ignored.
    Handler evaluationHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    String comment = (String) msg.obj;
                    // The sent text is the prefix plus the typed text: replying to "Ann" with "hi"
                    // sends "Ann: hi" with replyTargetId set to Ann's id.
                    ServiceProvider.addEvaluationComment(getSourceId(), getOwnerId(), replyPrefix
							            + comment, replyTargetId, new INetResponse() {

								            @Override
								            public final void onResponse(final INetRequest request, final JsonValue response) {
									            // The callback is not assumed to run on the UI
									            // thread, so all view and toast work is posted
									            // through runOnUiThread.
									            activity.runOnUiThread(new Runnable() {
										            @Override
										            public void run() {
											            if (hasFlipperView()) {
												            showView();
											            }

                                                        // A null or non-object response goes straight to the
                                                        // failure toast, with no refresh reset.
                                                        if (response != null && response instanceof JsonObject) {
												            final JsonObject json = (JsonObject) response;
												            if(Methods.checkResponse(request, json)) {
													            int result=(int)json.getNum("result");
													            String msg;
													            // Only a result of exactly 1 counts as success; any
													            // other number shows the failure text, and only
													            // success requests that the publisher exit.
													            if (result == 1) {
														            msg = Variables.applicationContext.getResources().getString(R.string.comment_send_success);
													            } else {
														            msg = Variables.applicationContext.getResources().getString(R.string.comment_send_failed);
													            }
													            Methods.showToast(msg, false);
													            if (result == 1) {
														            InputPublisherFragment.markExitRequested();
													            }

													            // Runs only when checkResponse accepts the response.
													            setRefreshing(false);
												            }
                                                        } else {
                                                            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.comment_send_failed), true);
                                                        }
										            }
									            });
								            }
							            }, false);
                    break;
                case 1:
                    // Reaching this case means a reload has already stored new content, time and
                    // place fields.
                    noPlace = false;
                    updateHeader();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 创建Header View
     */
    @Override
    protected final View createHeaderView() {

        // Inflated with no parent; the base class places the returned view.
        headerRootView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.evaluation_comment, null);
        linkColor = getResources().getColor(R.color.link);
        headImage = (ImageView) headerRootView.findViewById(R.id.attachment_header_photo);
        headImage.setVisibility(View.VISIBLE);
        bindHeaderClick(headImage);
        // Types other than POI and share take the avatar from the disk image pool by the model's
        // headUrl and keep the default image when nothing is cached; POI and share use loadAvatar.
        if (headImage != null && fromType != EvaluationCommentModel.TYPE_POI && fromType != EvaluationCommentModel.TYPE_SHARE) {
            final Bitmap bitmap = ImagePool.loadFromDisk(mEvaluationCommentModel.headUrl);
            if(bitmap != null) {
                headImage.setImageBitmap(bitmap);
            }
        } else {
            loadAvatar(headImage);
        }

        nameView = (TextView) headerRootView.findViewById(R.id.attachment_header_name);
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(sourceOwner);
        nameView.setTextColor(linkColor);
        nameView.setVisibility(View.VISIBLE);
        bindHeaderClick(nameView);

        shareIcon = (ImageView) headerRootView.findViewById(R.id.header_type_image);
        shareIcon.setVisibility(View.GONE);

        headerRootView.findViewById(R.id.place_comment_forward_content_image);

        contentView = (TextView) headerRootView.findViewById(R.id.attachment_header_content);
        timeIcon = (ImageView) headerRootView.findViewById(R.id.time_icon);
        timeIcon.setImageResource(R.drawable.resource_default_commonicon_time);
        timeView = (TextView) headerRootView.findViewById(R.id.attachment_header_time);
        timeView.setVisibility(View.VISIBLE);

        commentCountLayout = (LinearLayout) headerRootView.findViewById(R.id.comment_count_layout);
        headerRootView.findViewById(R.id.comment_count_icon);
        commentCountButton = (Button) headerRootView.findViewById(R.id.comment_count_button);

        loadingLayout = (LinearLayout) headerRootView.findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);

        // Stored for reloadComments, which passes it to abortRefresh on the no-connection path.
        errorText = activity.getResources().getString(R.string.network_exception);
		ErrorMessageUtils.addErrorView(activity, headerRootView);
		ErrorMessageUtils.setContainerBackgroundColor(getResources().getColor(R.color.common_bg));
        // 设置评论Menu
        contentView.setOnCreateContextMenuListener(this);
        // Must run last, because it needs contentView, timeView, timeIcon and headerRootView already
        // assigned.
        updateHeader();
        return headerRootView;
    }

    /**
     * 打开某评论
     *
     * @param activity 启动Activity
     * @param model    评论数据
     */
    public static void openEvaluationComment(Activity activity, EvaluationCommentModel model) {
		Bundle bundle = new Bundle();
		bundle.putLong("ownerId", model.ownerId);
		bundle.putLong("sourceId",model.sourceId);
		bundle.putString("content",model.content);
		bundle.putString("userName", model.userName);
		bundle.putString("poiName",model.poiName);
		bundle.putString("pid", model.pid);
        bundle.putInt("fromType", model.fromType);
		HashMap<String, Object> obj = new HashMap<String, Object>();
		obj.put("mEvaluationCommentModel", model);
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).openFragment(EvaluationCommentFragment.class, bundle, obj);
		} else if (activity instanceof TerminalIndependenceActivity){
			((TerminalIndependenceActivity) activity).showFragment(EvaluationCommentFragment.class, bundle, obj);
		} else {
			TerminalIndependenceActivity.startFragmentWithMapAndArgs(activity, EvaluationCommentFragment.class, obj, bundle, true, false, -1);
		}
	}

	// Needs the views bound in createHeaderView. Updates the count button, the empty-state error
	// and load-more visibility, then turns each JSON comment into a CommentItem.
	private void renderCommentList(JsonObject json) {
        commentCountLayout.setVisibility(View.VISIBLE);
        // The total count is kept in totalCommentCount. Zero shows the empty-state error and leaves the
        // list untouched.
        totalCommentCount = (int)json.getNum("count");
        String count = String.valueOf(totalCommentCount);
        commentCountButton.setText(count);
        if(totalCommentCount == 0) {
            ErrorMessageUtils.showLoadingError(true);
        } else {
            ErrorMessageUtils.showLoadingError(false);
	        // Each page is treated as 20 comments: pageIndex 2 with 35 comments gives 40 >= 35, so
	        // load-more is hidden, while 45 comments keeps it visible.
	        if((20 * pageIndex) >= totalCommentCount) {
		        setLoadMoreVisible(false);
	        } else {
		        setLoadMoreVisible(true);
	        }
            JsonArray commentArray = json.getJsonArray("comment_list");
            JsonObject[] comments = null;
            // A missing comment_list skips setComments entirely; an empty one adds nothing but
            // still calls setComments.
            if (commentArray != null) {
                int length = commentArray.size();
                if (length > 0) {
                    comments = new JsonObject[length];
                    commentArray.copyInto(comments);

                    for (int i = 0; i < length; i++) {
                        CommentItem item = new CommentItem();
                        item.setUserId( comments[i].getNum("user_id"));
                        item.setCommentId(comments[i].getNum("id"));
                        item.setUserName(comments[i].getString("user_name"));
                        item.setContent(comments[i].getString("content"));
                        item.setCreateTime( comments[i].getNum("time"));
                        item.setHeadUrl(comments[i].getString("head_url"));
                        StringBuffer sb = new StringBuffer();
                        // Builds colored markup of the user name followed by the content and
                        // stores it through setCommentHtml.
                        sb.append("<font color=\"#388FC3\">").append(item.getUserName()).append("</font> ");
                        sb.append("<font color='black'>").append(item.getCommentText()).append("</font>");
                        item.setCommentHtml(sb.toString());
                        addComment(item);
                    }
                }
                // Hands back the base class's list that addComment appended to.
                setComments(super.comments);
            }
        }
	}

	@Override
	public final void replyTo(String userName, long userId, int type) {
		replyTargetId = userId;
		replyPrefix = "";
		String title;
		int start = 0;
		if (userId != 0) {
			title = Variables.applicationContext.getResources().getString(R.string.page_comment_repyto);
			replyPrefix = userName + ": ";
			start = (userName + ": ").length();
		} else {
			title = Variables.applicationContext.getResources().getString(R.string.comment_button);
		}
		InputPublisherActivity.startCommentPublisher((BaseActivity)activity, title, userName, 0, InputPublisherActivity.messageMaxLength - start, 
		                                       evaluationHandler, 1, getResources().getString(R.string.evaluation_comment_input_composition_hint), 
		                                       0, 0, 0);
	}

	public String errorText;
	@Override
	public final void reloadComments() {
		INetResponse reponse = new INetResponse() {
			@Override
			public final void onResponse(final INetRequest request, final JsonValue response) {
				if (response instanceof JsonObject) {
					final JsonObject json = (JsonObject) response;
					if (isAdded() && Methods.checkResponse(request, json)) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								
								ErrorMessageUtils.setContentVisible(false);
								
								// The list is reset before the new page's comments are added.
								reloadList();
								renderCommentList(json);
								
								// A response with no evaluation object keeps the current header
								// fields and sends no redraw message.
								JsonObject evaluation = json.getJsonObject("evaluation");
								if (evaluation != null) {
									content = evaluation.getString("content");
									time = evaluation.getNum("time");
									JsonObject poi = evaluation.getJsonObject("place");
									if (poi != null) {
										poiName = poi.getString("pname");
										pid = poi.getString("pid");
									} 
									
									// The header is redrawn through evaluationHandler after content, time,
									// poiName and pid are assigned. A missing place keeps the
									// previous poiName and pid.
									Message msg = evaluationHandler.obtainMessage();
									msg.what = 1;
									msg.sendToTarget();
									
								}
								// After the first successful load the sending flag goes back to
								// false for later requests.
								sending = false;
								if (hasFlipperView()) {
									hideView();
								}
								loadMoreView.finishLoading();
								if(pullUpdateListener != null)
								{
	                                // The timestamp is set before completeRefresh, so the refresh
	                                // header can show when data last arrived.
	                                pullUpdateListener.lastUpdateTime=System.currentTimeMillis();
	                                pullUpdateListener.completeRefresh();
								}
								isLocked=false;
							}
						});
					} else {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								long errorCode = json.getNum("error_code");
								// Codes -99 and -97 take the no-connection path and 2001 the
								// no-friend path; any other code only stops the loading indicators
								// and unlocks.
								if (errorCode == -99L || errorCode == -97L) {

									reloadList();
									ErrorMessageUtils.showNoConnection(true);
									if(pullUpdateListener != null){
										pullUpdateListener.abortRefresh(errorText);
									}
									setLoadMoreVisible(false);
								} else if (errorCode == 2001L) {
									reloadList();
									ErrorMessageUtils.showNoFriend(true);
									if(pullUpdateListener != null){
										pullUpdateListener.refreshCompleteDelayed(Variables.applicationContext.getResources().getString(R.string.get_msg_error), 1000);
									}
									setLoadMoreVisible(false);
								}
								loadMoreView.finishLoading();
								if (hasFlipperView()) {
									hideView();
								}
								isLocked=false;
							}
						});
					}
				}
			}
		};
		isLocked = true;
		ServiceProvider.getEvaluationComments(sourceId, ownerId, pageIndex, reponse, sending, 0, false);
	}

	@Override
	protected final void startNewComment() {
		replyTo(Variables.applicationContext.getResources().getString(R.string.add_evaluation_comment), 0, 0);
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(contentView.getText().toString());
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public final void onFlipAnimation(Animation animation) {
		super.onFlipAnimation(animation);
		if (hasFlipperView()) {
			showView();
		}
		reloadComments();
	}

	@Override
	protected final void initData(Bundle bundle) {
		if (bundle != null) {
			sourceId = bundle.getLong("ownerId", 0);
			ownerId = bundle.getLong("sourceId", 0);
			sourceOwner = bundle.getString("userName");
			content = bundle.getString("content");
			poiName = bundle.getString("poiName");
			pid = bundle.getString("pid");
			time = bundle.getLong("time", 0);
			fromType = bundle.getInt("fromType");
			if(TextUtils.isEmpty(pid)) {
			    noPlace = true;
			    sending = true;
			}
			// Label text for replies, read from resources.
			replyTarget = Variables.applicationContext.getResources().getString(R.string.reply);
		}

	}

    @Override
    public final void returnTop() {
        super.onReturnToTop();
    }

    @Override
	public void onCreateContextMenu(final ContextMenu menu, final View v,
			ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(Variables.applicationContext.getResources().getString(R.string.user_select));

		if (v == contentView) {
			
			menu.add(0, 1, 0, Variables.applicationContext.getResources().getString(R.string.copy));
			menu.add(0, 2, 0, Variables.applicationContext.getResources().getString(R.string.cancel));
		}
	}
}
