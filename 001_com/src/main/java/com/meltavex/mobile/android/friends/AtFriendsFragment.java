/*
 * Lets the user pick friends to mention with "@", up to a limit, and hands the choice back to the
 * calling activity. loadList picks the friend source by privacy. The user's own friends come from
 * the local friends table, or from the network when the table read fails or a refresh runs, and
 * are then written back to the table. Shared friends come from the network unless a cached list is
 * present and no refresh is running. Each tap toggles an entry in a parallel pair of id and name
 * lists, from which refreshEditText rebuilds an id string shown as name chips in the edit field.
 * Text typed after the chips filters the list, deleting or tapping a chip removes that selection,
 * and the finish button returns "@name(id)" pairs and records mention times.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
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
import java.util.Iterator;
import java.util.List;

@BackTop(method = "returnTop")
public class AtFriendsFragment extends FriendsBaseContentFragment {
    /**
     * Passed as the type argument of ServiceProvider.getAtList in requestAtFriends.
     */
    public int atType = 1;
    private static int MODE_ALL = 0;
    private static int MODE_FRIENDS = 1;
    /**
     * At的篇的最大数量
     */
    private static int MAX_AT_COUNT = 10;
    private static int DEFAULT_PAGE_SIZE = 20;
    /**
     * Holds one "id@ " entry per selection in selectedIds order, e.g. "101@ 202@ " for ids 101 and
     * 202. It is the raw text of the edit field, and everything after its length is treated as
     * search text; it stays null until the first rebuild.
     */
    StringBuffer idBuffer;
    StringBuffer nameBuffer;
    /**
     * 0 loads the user's own friends and forces userId to 0; 1 loads shared friends; any other
     * value makes loadList load nothing.
     */
    public int privacy;
    private List spanViews;//spannableString中每个span对应的view
    /**
     * Page size sent with getAtList and getSharedFriends; loadUserFriends passes its own literal
     * 2000 instead.
     */
    int pageSize = 2000;

    /**
     * Parsed friend list from the last load. A non-empty list is reused by the loaders unless
     * isRefreshing is set, and it is what gets written to the friends table after a network load.
     */
    List savedFriends = new ArrayList();
    /**
     * selectedNames and selectedIds are kept parallel: every add and remove touches both at the
     * same index, and chip i in the edit field shows selectedNames.get(i).
     */
    List selectedNames = new ArrayList();
    /**
     * Holds boxed Long ids, so lookups must pass a Long; an Integer of the same value is never
     * equal to one.
     */
    List selectedIds = new ArrayList();
    private int currentAtCount;//已经@的好友数量
    private String[] nameParts;


    List atPositions;//保存idBuffer中每个@符号的位置
    /**
     * Read from the is_finish_activity_with_ainm argument; when true, finishing the picker plays
     * the pop-down transition.
     */
    boolean finishWithAnim;
    /**
     * atPrefix followed by separator, "@ ", ends each id in idBuffer and is the delimiter the text
     * watcher splits on.
     */
    String atPrefix = "@";
    String separator = " ";
    /**
     * Each chip span ends this many characters past its "@" index so the "@" is covered; the touch
     * handler subtracts it again to map a cursor offset back to an "@" index.
     */
    int spanOffset = 1;
    /**
     * Text watcher snapshots: oldParts is the text split on "@ " before a change and newParts
     * after it, compared to find which id was deleted.
     */
    String[] oldParts;
    String[] newParts;


    /**
     * Both constructors create spanViews, to which createEditSpan adds one view for every chip it
     * draws.
     */
    public AtFriendsFragment() {
        spanViews = new ArrayList();
    }

    private AtFriendsFragment(int mode) {
        super(mode);
        spanViews = new ArrayList();
    }

    /**
     * Does its work on a new thread. Sources are tried in order: the cached savedFriends unless
     * refreshing, then the friends table, then the network. Table results are applied through
     * postIfActive, while the network callback updates the data itself and then ends with
     * finishRefresh and clearSelection.
     */
    private void loadUserFriends() {
        isLoading = true;
        Thread t = new Thread() {
            public void run() {
                PinyinUtils.init();
                // Cache hit: hands the already-parsed list back to contactData without touching
                // the database or the network.
                if (savedFriends != null && savedFriends.size() > 0 && !isRefreshing) {
                    Methods.cleanup();
                    contactData.setFriends(savedFriends);
                } else {
                    JsonArray jsonResult = null;
                    JsonArray recentList = null;
                    try {
                        // Two reads of the friends table: all friends ordered by name index and
                        // then name, and the recent list ordered by latestAtTime, newest first. If
                        // the DAO lookup throws, both stay null.
                        jsonResult = ((FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS)).getFriends(activity, "nameindex, username ASC", false);
                        recentList = ((FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS)).getFriends(activity, "latestAtTime DESC", true);
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                    Methods.cleanup();
                    // A non-null table result takes this branch even when it is empty, so the
                    // network is asked only when the lookup failed or a refresh is running.
                    if (!isRefreshing && jsonResult != null) {
                        //	data from db
                        Methods.cleanup();
                        final JsonArray dbFriends = jsonResult;
                        final JsonArray dbRecent = recentList;
                        postIfActive(new Runnable() {
                            @Override
                            public void run() {
                                // The old list is emptied before updateFriendData replaces
                                // savedFriends with the newly parsed one.
                                if (savedFriends != null && savedFriends.size() > 0) {
                                    savedFriends.clear();
                                }
                                updateFriendData(dbFriends, dbRecent);
                                finishRefresh();
                            }
                        });
                    } else {
                        INetResponse atFriendsListResponse = new INetResponse() {
                            @Override
                            public void onResponse(INetRequest iNetRequest,
                                                 final JsonValue jsonValue) {
                                if (jsonValue instanceof JsonObject) {
                                    final JsonObject result = (JsonObject) jsonValue;
                                    // Cleared as soon as any object response arrives, so a later
                                    // loadList can use the cache again.
                                    isRefreshing = false;
                                    if (Methods.checkResponse(iNetRequest, result)) {
                                        final JsonArray array = result.getJsonArray("friend_list");
                                        Methods.cleanup();
                                        if (array != null && array.size() > 0) {
                                            if (savedFriends != null && savedFriends.size() > 0) {
                                                savedFriends.clear();
                                            }
                                            Methods.cleanup();
                                            setErrorVisible(false);
                                            // Passes no recent list, so updateFriendData skips its
                                            // recent-list step. It must run before the thread
                                            // below starts, because insertFriends writes the
                                            // savedFriends it produces.
                                            updateFriendData(array,null);
                                            lastLoadTime = new Date().getTime();
                                            pullTouchListener.lastUpdateTime = lastLoadTime;
                                            // Only the user's own list (userId 0, which privacy 0
                                            // forces, or equal to Variables.userId) is mirrored to
                                            // the table: on a separate thread the table is
                                            // cleared, refilled from savedFriends, and its update
                                            // time is saved.
                                            if (userId == 0 || userId == Variables.userId) {
                                                Thread thread = new Thread() {
                                                    public void run() {
                                                        try {
                                                            ((FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS)).clearFriendsList(activity);
                                                            ((FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS)).insertFriends(savedFriends, activity);
                                                            saveUpdateTime(atFriendType, lastLoadTime);
                                                        } catch (NotFoundDAOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                };

                                                thread.start();
                                                Methods.cleanup();
                                            }
                                        } else {
                                            showLoadFailure();
                                        }
                                    } else {
                                        showJsonError(result);
                                    }
                                }
                                // Reached for every response, including failures and non-object
                                // values, so the refresh ends and any earlier selection is
                                // dropped.
                                finishRefresh();
                                clearSelection();
                            }
                        };
                        Methods.cleanup();
                        // Passes 1 and 2000 rather than pageSize; the response handler above does
                        // all follow-up work.
                        ServiceProvider.getFriends(userId, atFriendsListResponse, 1, 2000, false);
                    }
                }
            }
        };

        t.start();
    }

    /**
     * 请求AT列表
     */
    @SuppressWarnings("unused")
    private void requestAtFriends() {
        // Fetches the at_list for atType with pageSize entries and parses it into contactData
        // through postIfActive. An empty or missing list leaves the current data untouched.
        Methods.cleanup();
        INetResponse atListResponse = new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, final JsonValue jsonValue) {
                final JsonObject json = (JsonObject) jsonValue;
                Methods.cleanup();
                if (Methods.checkResponse(iNetRequest, json)) {
                    final JsonArray array = json.getJsonArray("at_list");
                    Methods.cleanup();
                    if (array != null && array.size() > 0) {
                        setErrorVisible(false);
                        AtFriendsFragment.this.postIfActive(new Runnable() {
                            @Override
                            public void run() {
                                contactData.parseFriendsPage(array);
                            }
                        });
                    }
                } else {
                    showJsonError(json);
                }
                AtFriendsFragment.this.postIfActive(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
        long userId = this.userId;
        ServiceProvider.getAtList(atListResponse, atType, pageSize);
    }

    /**
     * 获取共享联系人
     */
    private void loadSharedAtFriends() {
        // Shared-friend loader on a new thread. A non-empty cache that is not being refreshed is
        // added to friendList and given to contactData; otherwise getSharedFriends is called.
        // Unlike loadUserFriends it never reads or writes the friends table.
        isLoading = true;
        Thread t = new Thread() {
            public void run() {
                if (savedFriends != null && savedFriends.size() > 0 && !isRefreshing) {
                    friendList.addAll(savedFriends);
                    contactData.setFriends(savedFriends);
                } else {
                	
                    PinyinUtils.init();
                    INetResponse atFriendsListResponse = new INetResponse() {
                        @Override
                        public void onResponse(INetRequest iNetRequest,
                                             final JsonValue jsonValue) {
                            // On a refresh the old friendList entries are dropped before the new
                            // list is parsed.
                            if (isRefreshing) {
                                friendList.clear();
                            }
                            isRefreshing = false;
                            final JsonObject result = (JsonObject) jsonValue;
                            if (Methods.checkResponse(iNetRequest, result)) {
                                final JsonArray array = result.getJsonArray("friend_list");
                                Methods.cleanup();
                                if (array != null && array.size() > 0) {
                                    if (savedFriends != null && savedFriends.size() > 0) {
                                        savedFriends.clear();
                                    }
                                    setErrorVisible(false);
                                    updateFriendData(array,null);
                                    // The pinyin cache, initialised before the request, is cleared
                                    // through postIfActive once the list is parsed.
                                    postIfActive(new Runnable() {
                                        @Override
                                        public void run() {
                                            PinyinUtils.clearCache();
                                        }
                                    });
                                } else {
                                    showLoadFailure();
                                }
                            } else {
                                showJsonError(result);
                            }
                            finishRefresh();
                            clearSelection();
                        }
                    };
                    long userId = AtFriendsFragment.this.userId;
                    int type = atType;
                    ServiceProvider.getSharedFriends(userId, pageSize,
                            atFriendsListResponse, false);
                }
            }
        };
        t.start();
    }

    /**
     * Returns 0 followed by the index of each "@" in idBuffer, so consecutive entries bound one
     * chip. For "101@ 202@ " (length 10), the search from 1 finds 3, from 4 finds 8, and from 9
     * finds nothing, giving [0, 3, 8]; an empty idBuffer gives [0]. Entries are boxed Integers,
     * which the touch handler's indexOf depends on.
     */
    private List findAtPositions() {
        List positions = new ArrayList();
        int beginIndex = 0;
        positions.add(0);
        while (beginIndex >= 0 && beginIndex < idBuffer.length()) {
            // Searching from one past the last hit skips it; the loop ends once indexOf returns
            // -1.
            beginIndex = idBuffer.indexOf(atPrefix, beginIndex + 1);
            Methods.cleanup();
            if (beginIndex >= 0)
                positions.add(beginIndex);
        }
        return positions;
    }

    /**
     * Puts idBuffer in the edit field, then covers each id and its "@" with a FriendsDrawableSpan
     * that draws a TextView chip labelled with the matching name. One span is made per gap between
     * atPositions entries, which is one per selection.
     */
    private SpannableString createEditSpan() {
        Methods.cleanup();
        selectedEditText.setText(idBuffer);
        SpannableString spanStr = new SpannableString(selectedEditText.getText());
        atPositions = findAtPositions();
        for (int i = 0, len = atPositions.size(); i < len && i < len - 1; i++) {
            TextView tv = new TextView(activity);
            tv.setBackgroundResource(R.drawable.friends_at_bg);
            tv.setPadding(12, 4, 12, 4);
            tv.setTextSize(14.0f);
            tv.setTextColor(getResources().getColor(R.color.common_text_color_segment_6));
            tv.setClickable(true);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            String markStr = atPositions.get(i) + "," + atPositions.get(i + 1);
            Methods.cleanup();
            tv.setText((String) selectedNames.get(i));
            spanViews.add(tv);
            // Span bounds: the first starts at 0, and later ones skip the preceding "@ "; each
            // ends at its "@" plus spanOffset, exclusive. With positions [0, 3, 8], chip 0 covers
            // 0..4 ("101@") and chip 1 covers 5..9 ("202@"), leaving the space between them
            // uncovered.
            spanStr.setSpan(new FriendsDrawableSpan(activity, tv), i == 0 ? (Integer) atPositions.get(i) : (Integer) atPositions.get(i) + atPrefix.length() + separator.length(), (Integer) atPositions.get(i + 1) + spanOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
				
        return spanStr;
    }

    /**
     * Rebuilds both buffers from the parallel selection lists; with no selections both become
     * empty rather than null.
     */
    private void buildIdAndNameStrings() {
        idBuffer = new StringBuffer();
        nameBuffer = new StringBuffer();
        for (int i = 0; i < selectedIds.size(); i++) {
            idBuffer.append(selectedIds.get(i)).append(atPrefix + separator);
            nameBuffer.append("@").append((String) selectedNames.get(i)).append("(").append(selectedIds.get(i)).append(")");
        }
    }

    /**
     * Rebuilds the buffers the same way as buildIdAndNameStrings, redraws the chips and puts the
     * cursor right after the last chip. Because the whole field is replaced, any search text typed
     * after the chips is dropped.
     */
    final void refreshEditText() {
        idBuffer = new StringBuffer();
        nameBuffer = new StringBuffer();
        for (int i = 0; i < selectedIds.size(); i++) {
            idBuffer.append(selectedIds.get(i)).append(atPrefix + separator);
            nameBuffer.append("@").append((String) selectedNames.get(i)).append("(").append(selectedIds.get(i)).append(")");
        }
        SpannableString ss = createEditSpan();
        selectedEditText.setText(ss);
        selectedEditText.setSelection(idBuffer.length());
    }

    /**
     * Counts mentions already in the post (currentAtCount) plus those picked here against
     * MAX_AT_COUNT, which is 10. With 3 already used, picking stops once 7 are selected, since 3 +
     * 7 >= 10.
     */
    private boolean isAtLimitReached() {
        return currentAtCount + selectedIds.size() >= MAX_AT_COUNT;
    }

    /**
     * Builds the arguments onCreate reads, with currentAtCount 0 so the full limit is available.
     * It opens this fragment through whichever of the two host activity types the context is; a
     * context of any other type opens nothing. A negative userId is rejected before the bundle is
     * built.
     */
    private static void openAtFriends(Context context, int privacy, long userId) {
        if (context == null) {
            throw new NullPointerException("Application context must not be null!");
        }

        if (userId < 0) {
            throw new IllegalArgumentException("Illegal user id!");
        }

        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        bundle.putInt("privacy", privacy);
        bundle.putInt("currentAtCount", 0);

        if(context instanceof DesktopActivity) {
        	((DesktopActivity)context).openFragment(AtFriendsFragment.class, bundle, null);
        }
        else if(context instanceof TerminalIndependenceActivity) {
        	((TerminalIndependenceActivity)context).showFragment(AtFriendsFragment.class, bundle, null);
        }
    }

    /**
     * 始终隐藏软键盘。
     */
    @Override
    public final void hideKeyboard() {
        // Sets the window's soft input mode to always hidden rather than hiding the keyboard once,
        // so it is hidden whenever the window gains focus.
        Methods.cleanup();
        (activity).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Drops the selection at position from both parallel lists, redraws the chips and unchecks id
     * in the list. A position of -1, which indexOf returns for an id that is no longer selected,
     * changes nothing, so a second deletion report for the same id is ignored.
     */
    private void removeSelected(Long id, int position) {
        if (position != -1) {
            selectedIds.remove(position);
            selectedNames.remove(position);
						
            Methods.cleanup();
            Methods.cleanup();
            refreshEditText();
            contactAdapter.checkedStates.put(id, false);
            contactAdapter.refresh();
        }
    }

    /**
     * With privacy 0 the userId is forced to 0, which loadUserFriends treats as the user's own
     * list; without a bundle, listType becomes 8.
     */
    private void readArguments(Bundle b) {
        if (b != null) {
            listType = b.getInt("type");
            userId = b.getLong("userId");
            userId = b.getLong("userId", 0L);
            privacy = b.getInt("privacy");
            if (privacy == 0) {
                userId = 0;
            }
            currentAtCount = b.getInt("currentAtCount", 0);
            finishWithAnim = b.getBoolean("is_finish_activity_with_ainm");
        } else {
            listType = 8;
        }
    }

    @Override
    protected final void loadList() {
        // Shows the content view through postIfActive unless a refresh is in progress, loads the
        // saved update time for atFriendType, then picks the loader by privacy.
        Methods.cleanup();
        postIfActive(new Runnable() {
            @Override
            public void run() {
                if (hasFlipperView()) {
                    if (!isRefreshing) {
                        showView();
                    }
                }
            }
        });
        loadUpdateTime(atFriendType);
        if (privacy == 0) {
            loadUserFriends();
        } else if (privacy == 1) {
            loadSharedAtFriends();
        }
    }

    @Override
    public final void getContext() {
    }

    public final void loadMore() {
    }

    /**
     * Records a mention time for each selected name on a new thread, reading selectedNames as they
     * are when the thread runs.
     */
    public final void saveAtFriendsTimes() {
        Thread t = new Thread() {
            public void run() {
                FriendsDAO dao = null;
                try {
                    dao = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
                Iterator i = selectedNames.iterator();
                while (i.hasNext()) {
                    dao.saveAtFriendsTime(activity, (String) i.next());
                }
            }
        };
        t.start();
    }

    /**
     * Through postIfActive, unchecks every selected id, empties both lists, resets the buffers to
     * empty strings and blanks the field. The watcher fired by setText("") then finds no matching
     * selected id, so it removes nothing.
     */
    public final void clearSelection() {
        postIfActive(new Runnable() {
            @Override
            public void run() {
                if (selectedIds != null && selectedNames != null) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        contactAdapter.checkedStates.put((Long) selectedIds.get(i), false);
                    }
                    selectedIds.clear();
                    selectedNames.clear();
                    buildIdAndNameStrings();
                    selectedEditText.setText("");
                    contactAdapter.refresh();
                }
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        selectedEditText = friendListLayout.getSelectedEditText();
        // The hint gives the remaining allowance, e.g. currentAtCount 3 gives 10 - 3 = 7.
        if (currentAtCount > 0) {
            int i = MAX_AT_COUNT - currentAtCount;
            selectedEditText.setHint(Variables.applicationContext.getResources().getString(R.string.atfriends_addmax) + " " + i + " " + Variables.applicationContext.getResources().getString(R.string.atfriends_more));
        }
        if(showListener != null) {
        	showListener.onShow();
        }
        selectedEditText.setOnTouchListener(new View.OnTouchListener() {
						
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Methods.cleanup();

                        if (atPositions != null) {
                            // Maps the tap to a chip: cursorOffset minus spanOffset is looked up
                            // among the "@" positions, and the index is shifted down by one
                            // because the list starts with 0. With positions [0, 3, 8], an offset
                            // of 9 gives 8, index 2, and removes selection 1; an offset of 1 gives
                            // 0, index -1, and removes nothing.
                            int index = atPositions.indexOf(selectedEditText.cursorOffset - spanOffset);
                            index--;
                            Methods.cleanup();
                            if (index >= 0 && index < selectedIds.size()) {
                                removeSelected((Long) (selectedIds.get(index)), index);
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the edit field's own handling.
                return false;
            }
        });
        return v;

    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Same argument reads as readArguments; listType is then forced to 8 whatever the bundle
    	// held.
    	Bundle b = getArguments();
    	if (b != null) {
            listType = b.getInt("type");
            userId = b.getLong("userId");
            userId = b.getLong("userId", 0L);
            privacy = b.getInt("privacy");
            if (privacy == 0) {
                userId = 0;
            }
            currentAtCount = b.getInt("currentAtCount", 0);
            finishWithAnim = b.getBoolean("is_finish_activity_with_ainm");
        } else {
            listType = 8;
        }
        listType = 8;
    }

    /**
     * For the user's own list, a non-empty recent list resets contactData and is parsed first; the
     * full list is then parsed and kept as savedFriends. Shared and network loads pass null, so
     * contactData is not reset here.
     */
    public final void updateFriendData(JsonArray selfAtFriends,JsonArray recentList) {
    	if(recentList != null && recentList.size() > 0) {
    		if(privacy == 0) {
	    		contactData.reset();
	    		contactData.parseFriendsPage(recentList);
    		}
    	}
      savedFriends = contactData.parseAllFriends(selfAtFriends);
    }

    /**
     * Toggles the tapped friend. Selecting at the limit shows a toast and leaves both the lists
     * and the checkbox unchanged. The checked state and the chip field are updated after either
     * change.
     */
    public final void onItemClick(int position) {
        Methods.cleanup();
        FriendItem item = this.contactData.getItem(position);
        // checkedStates is keyed by getUid, the same value stored in selectedIds, so the
        // checkbox and the selection stay in step.
        boolean choosed = !contactAdapter.checkedStates.get(item.getUid());
        Methods.cleanup();
        if(choosed) {
            if (isAtLimitReached()) {
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.popup_user_maximum), true);
                return;
            }
            // The id is boxed as a Long so it matches the stored Long entries in indexOf.
            selectedIds.add(Long.valueOf(item.getUid()));
            selectedNames.add(item.getTitle());
        }else {
            int index = selectedIds.indexOf(Long.valueOf(item.getUid()));
            // If the id is not in the list, only the checkbox state changes.
            if (index != -1) {
                selectedIds.remove(index);
                selectedNames.remove(index);
            }
        }
        contactAdapter.checkedStates.put(item.getUid(), choosed);
        refreshEditText();
    }

    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        // Header with a finish button. Its handler returns nameBuffer as the idAndNameStr extra
        // with RESULT_OK, closes the activity, optionally overrides the close transition, then
        // saves mention times.
        return new BaseFlipperHead.ModeBuilder()
                .setType(1)
                .setTitle(getResources().getString(R.string.atfriends_friendlist))
                .setRightText(getResources().getString(R.string.common_select_finish))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Methods.cleanup();
                        Intent intent = new Intent();
                        // nameBuffer stays null until buildIdAndNameStrings or refreshEditText
                        // first runs, so finishing before then returns an empty string.
                        if (nameBuffer == null) {
                            nameBuffer = new StringBuffer();
                        }
                        intent.putExtra("idAndNameStr", nameBuffer.toString());
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();

                        // overridePendingTransition takes effect when called right after finish.
                        if (finishWithAnim) {
                            activity.overridePendingTransition(R.anim.pop_up_activity_nothing,
                                    R.anim.pop_down_activity);
                        }
                        saveAtFriendsTimes();
                    }
                }).setRightEnabled(true).build();
    }

    /**
     * Watches the edit field for two things: a shrinking chip string means a chip was deleted, and
     * any text after idBuffer is the search filter. afterTextChanged relies on the previousText
     * and oldParts that beforeTextChanged stores for the same change.
     */
    @Override
    public final void bindSearchWatcher() {
        Methods.cleanup();
        selectedEditText.addTextChangedListener(new TextWatcher() {

            // Per-change state carried from beforeTextChanged to afterTextChanged; changeCount is
            // the number of characters being replaced.
            private String previousText = "";
            private int changeCount = 0;
            private String currentText = "";

            @Override
            public void afterTextChanged(Editable s) {
                Methods.cleanup();
                currentText = s.toString();
                // String.split drops trailing empty strings, so "101@ 202@ " gives [101, 202].
                // Text made only of "@ " gives an empty array, which the length check below skips.
                newParts = currentText.split(atPrefix + separator);
                if (newParts.length > 0 && oldParts.length > 0) {
                    // Treated as a deletion when the text has fewer parts, is shorter, or its
                    // first part became empty.
                    if (oldParts.length > newParts.length
                            || currentText.length() < previousText.length() || (TextUtils.isEmpty(newParts[0]) && !TextUtils.isEmpty(oldParts[0]))) {
                        String deleteId = null;
                        // A one-character deletion leaves a changed part in the new text. Deleting
                        // the trailing space of "101@ 202@ " gives [101, 202@]; "202@" is not
                        // among the old parts, and its text before "@" gives deleteId 202.
                        // Deleting from search text, e.g. "ab" to "a", gives deleteId "a", which
                        // fails to parse and ends the handler.
                        if (changeCount == 1) {
                            for (int i = 0; i < newParts.length; i++) {
                                boolean deleted = true;
                                for (int j = 0; j < oldParts.length; j++) {
                                    if (newParts[i].equals(oldParts[j])) {
                                        deleted = false;
                                    }
                                }
                                if (deleted) {
                                    String[] as = newParts[i].split(atPrefix);
                                    deleteId = as[0];
                                    break;
                                }
                            }
                        } else {
                            // For larger changes the first old part missing from the new text is
                            // taken, e.g. clearing "101@ 202@ " entirely gives 101.
                            for (int i = 0; i < oldParts.length; i++) {
                                boolean deleted = true;
                                for (int j = 0; j < newParts.length; j++) {
                                    if (oldParts[i].equals(newParts[j])) {
                                        deleted = false;
                                    }
                                }
                                if (deleted) {
                                    deleteId = oldParts[i];
                                    break;
                                }
                            }
                        }
                        Methods.cleanup();
                        int deletIndex = -1;
                        // A null or non-numeric deleteId throws here, and the handler returns
                        // without removing anything.
                        try  {
                             deletIndex = selectedIds.indexOf(Long.parseLong(deleteId));
                        } catch (Exception e) {
                            return;
                        }
                        Methods.cleanup();
                        Methods.cleanup();
                        removeSelected(Long.parseLong(deleteId), deletIndex);
                    }
                    if (selectedEditText.getText().toString().equals("")) {
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Methods.cleanup();
                previousText = s.toString();
                changeCount = count;
                oldParts = previousText.split(atPrefix + separator);
                if (selectedEditText.getText().toString().trim().equals("")) {
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Methods.cleanup();
                Methods.cleanup();
                selectedEditText.requestFocus();
                // The cursor is forced to the end after every change, so typed text lands after
                // the chips.
                int position = selectedEditText.getText().length();
                selectedEditText.setSelection(position);
                CharSequence sub;
                // The search term is whatever follows idBuffer: with idBuffer "101@ " (length 5)
                // and text "101@ li", sub is "li". TextUtils.isEmpty counts a null idBuffer as
                // empty, so before any selection the whole text is the term.
                if (!TextUtils.isEmpty(idBuffer)) {
                    if (position <= idBuffer.length()) {
                        sub = "";
                    } else {
                        sub = s.subSequence(idBuffer.length(), position);
                    }
                } else {
                    sub = s;
                }
                // Empty term: restore the letter index, hide the not-found tip and clear the
                // filter.
                if (TextUtils.isEmpty(sub)) {
                    if (letterListView != null && letterListView.getVisibility() == View.GONE) {
                        letterListView.setVisibility(View.VISIBLE);
                        friendListLayout.letterListView.setVisibility(View.VISIBLE);
                        friendListLayout.letterListView.setVisibility(View.VISIBLE);
                        friendListLayout.letterListView.setVisibility(View.VISIBLE);
                    }
                    if (searchTipView != null && searchTipView.getVisibility() != View.GONE) {
                        searchTipView.setVisibility(View.GONE);
                        searchTipArrow.setVisibility(View.GONE);
                    }
                    contactData.filter("");
                    contactAdapter.refresh();
                } else {
                    // Non-empty term: hide the letter index, filter the list, and show the orange
                    // not-found tip when nothing matches.
                    contactListView.resetSection();
                    if (letterListView != null && letterListView.getVisibility() != View.GONE) {
                        letterListView.setVisibility(View.GONE);
                        friendListLayout.letterListView.setVisibility(View.GONE);
                        friendListLayout.letterListView.setVisibility(View.GONE);
												
                        friendListLayout.letterListView.setVisibility(View.GONE);
                    }
                    contactData.filter(sub);
                    contactAdapter.refresh();
                    if (contactData.getCount() == 0) {
                        searchTipView.setVisibility(View.VISIBLE);
                        searchTipArrow.setVisibility(View.VISIBLE);
                        searchTipView.setTextColor(getResources().getColor(R.color.orange));
                        searchTipView.setText(getResources().getString(R.string.common_not_found));

                    } else {
                        searchTipView.setVisibility(View.GONE);
                        searchTipArrow.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

}
