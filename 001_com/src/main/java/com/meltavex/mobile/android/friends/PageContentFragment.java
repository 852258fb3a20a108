/*
 * Shows the list of pages for a user, taken from a local cache through PageDAO or fetched from the
 * network. loadList runs on a background thread. When the adapter is empty or a refresh is under
 * way, it reads the cache, and it falls back to ServiceProvider.getPageList when the cache is
 * empty or isRefreshing is set. A successful network reply is parsed into friendList by
 * handlePageList. For the signed-in user's own list, that reply is also written back to the cache
 * on a separate thread. onActivityCreated sets isRefreshing and reads the type and userId
 * arguments that the request uses.
 */
package com.meltavex.mobile.android.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.PageDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
import com.meltavex.mobile.android.ui.base.MenuEvent.RefreshCallback;
import com.meltavex.mobile.android.ui.base.MenuEvent.ReturnTopCallback;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;

@BackTop("returnTop")
@FlipperHeadMenu(menuIds = { R.string.import_friend_info, R.string.menu_return_top,
		R.string.menu_refresh }, menuNames = { "importFriendInfo",
		"returnTop", "pullRefresh" })
public class PageContentFragment extends FriendsBaseContentFragment
		implements RefreshCallback, ReturnTopCallback {

	public PageContentFragment() {
		super(1);
	}

	public PageContentFragment(int type) {
		super(1);
		Methods.cleanup();
	}

	@Override
	protected final void loadList() {
		isLoading = true;
		Thread pageLoadThread = new Thread() {
			public void run() {
				new StringBuilder("----pages getList==")
						.append(Thread.currentThread().getId()).toString();
				Methods.cleanup();
				loadUpdateTime(pageType);
				// With a populated adapter and no refresh requested, nothing is loaded at all.
				if (contactAdapter == null
						|| contactAdapter.getCount() <= 0 || isRefreshing) {
					postIfActive(new Runnable() {
						@Override
						public void run() {
							// A refresh skips showView so the current content stays on screen.
							if (hasFlipperView() && !isRefreshing)
								showView();
						}
					});

					try {
						DAOFactory.getInstance().getDAO(DAOTYPE.PAGE);
						friendList = (ArrayList) PageDAO.loadPages(activity);
					} catch (NotFoundDAOException e1) {
						e1.printStackTrace();
					}

					// A refresh always goes to the network even when the cache has rows, and so
					// does an empty or missing cache.
					if (!isRefreshing && (friendList != null)
							&& (friendList.size() > 0)) {
						new StringBuilder("--get page from db size==")
								.append(friendList.size()).toString();
						Methods.cleanup();
						contactData.setFriends(friendList);
						finishRefresh();
					} else {
						Methods.cleanup();
						INetResponse newPageResponse = new INetResponse() {
							@Override
							public final void onResponse(INetRequest request,
									JsonValue response) {
								pullTouchListener.isChildScrolledUp();
								if (response instanceof JsonObject) {
									final JsonObject result = (JsonObject) response;
									// finishRefresh below runs for every JsonObject reply, whether
									// it passed this check or not; other reply types end without
									// it.
									if (Methods.checkResponse(request, result)) {
										clearFriendList();
										new StringBuilder("------get page from network result==").append(result).toString();
										Methods.cleanup();
										if (result != null && result.size() > 0) {
											setErrorVisible(false);
											handlePageList(result);
											// The time stamp is copied to the pull listener and
											// later saved with the cache as its update time.
											lastLoadTime = new Date()
													.getTime();
											pullTouchListener.lastUpdateTime = lastLoadTime;
											// 只缓存自己的公共主页列表
											if (userId == 0 || userId == Variables.userId) {
												new Thread() {
													public void run() {
														try {
															DAOFactory.getInstance()
																	.getDAO(DAOTYPE.PAGE);
														} catch (NotFoundDAOException e) {

															e.printStackTrace();
														}
														// The cache is emptied before the insert so rows
														// from an older list do not remain.
														PageDAO.clearAll(activity);
														PageDAO.insertPages(friendList,
																activity);

														saveUpdateTime(pageType,
																lastLoadTime);
														Methods.cleanup();
													}
												}.start();
											}

										} else {
											showLoadFailure();
										}
									} else {
										showJsonError(result);
									}
									finishRefresh();
								}
							}
						};

						// Falls back to Variables.userId when no user id was given; pageIndex and
						// 2000 are passed through unchanged.
						ServiceProvider.getPageList(
								userId != 0 ? userId : Variables.userId,
								newPageResponse, pageIndex, 2000, false);
					}
				}
			}
		};
		pageLoadThread.start();

	}

	private void handlePageList(JsonObject result) {
		JsonArray list = result.getJsonArray("page_list");
		// A missing or empty "page_list" leaves friendList as it is and shows a no-data toast.
		if ((list != null) && (list.size() > 0)) {
			friendList = contactData.parseAllFriends(list);
			PinyinUtils.init();
		} else {
			Methods.showToast(getResources().getString(
					R.string.public_no_data), false);
		}
	}

	@Override
	public final void getContext() {

	}

	private void readArguments(Bundle bundle) {
		if (bundle != null) {
			// A missing "type" defaults to 1, and a missing "userId" reads as 0, meaning the
			// signed-in user.
			listType = bundle.getInt("type", 1);
			userId = bundle.getLong("userId");
		} else {
			listType = 1;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		new StringBuilder("--onCreateView PageContentFragment thread").append(
				Thread.currentThread().getId()).toString();
		Methods.cleanup();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (showListener != null) {
			// The show listener fires only after the base view has been built, and only when one
			// has been set.
			showListener.onShow();
		}
		return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before the arguments are read, so a loadList run while it stays set skips the cache
		// and requests from the network.
		this.isRefreshing = true;
		Methods.cleanup();
		// 初始化参数读取
		Bundle extra = this.getArguments();
		if (extra != null) {
			listType = extra.getInt("type", 1);
			userId = extra.getLong("userId");
		} else {
			listType = 1;
		}
	}

	@Override
	public final Mode getTopMode() {
		return new ModeBuilder().setType(1)
				.setTitle(getResources().getString(R.string.pagecontent_head_name))
				
				.build();
	}
}
