package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.util.TypedValue;

import com.meltavex.mobile.android.friends.ContactAdapter;
import com.meltavex.mobile.android.friends.ContactListView;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.PinyinSearch;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class ChatContactData {
    public static ArrayList<FriendItem> friendItems = new ArrayList();
    public static int loadedCount = 0;
    private static char[] alphabet;
    private static int maxPreload = 5;
    public ArrayList<FriendItem> allFriends = new ArrayList();
    public ArrayList<FriendItem> onlineFriends = new ArrayList();
    public ArrayList<FriendItem> groupedFriends = new ArrayList();
    public ArrayList<FriendItem> headerItems = new ArrayList();
    public ArrayList<FriendItem> recentFriends = new ArrayList();
    public boolean searching = false;
    private ArrayList<FriendItem> filteredItems;
    private int pendingCount;
    private int totalCount;
    private int filteredCount;
    private int sectionCount;
    private boolean loaded;
    private Context context;
    private int listType;
    private Bitmap overlayBitmap;
    private ContactListView listView;
    private Fragment fragment;
    private Map sectionIndex = new TreeMap();
    private Map pendingSections = new TreeMap();
    private int scrollOffset;

    public ChatContactData(Context context, Fragment fragment, int listType, ContactListView contactListView) {
        this.listView = contactListView;
        this.context = context;
        this.listType = listType;
    }

    public final FriendItem getItem(int position) {
        FriendItem friendItem = null;
        switch (this.listType) {
            case 0:
                if (!this.searching) {
                    friendItem = this.allFriends.get(position);
                    break;
                } else if (this.filteredItems != null) {
                    friendItem = this.filteredItems.get(position);
                    break;
                }
                break;
            case 1:
                if (!this.searching) {
                    friendItem = this.onlineFriends.get(position);
                    break;
                }
                friendItem = this.filteredItems.get(position);
                break;
            case 3:
                if (!this.searching) {
                    if (this.recentFriends != null) {
                        friendItem = this.recentFriends.get(position);
                    }
                    break;
                }
                friendItem = this.filteredItems.get(position);
                break;
            case 7:
                if (!this.searching) {
                    synchronized (friendItems) {
                        friendItem = friendItems.get(position);
                    }
                    break;
                }
                synchronized (friendItems) {
                    friendItem = this.filteredItems.get(position);
                }
                break;
            case 8:
                if (!this.searching) {
                    friendItem = this.groupedFriends.get(position);
                    break;
                }
                friendItem = this.filteredItems.get(position);
                break;
        }
        return friendItem;
    }

    public final List<FriendItem> parseFriendsPage(JsonArray jsonArray) {
        int size = jsonArray.size();
        JsonObject[] jsonObjectArr = new JsonObject[size];
        jsonArray.copyInto(jsonObjectArr);
        loadedCount = Math.min(size, maxPreload);
        this.headerItems.clear();
        for (int i = 0; i < loadedCount; i++) {
            this.headerItems.add(FriendFactory.parseFriendByType(jsonObjectArr[i], this.listType));
        }
        return this.headerItems;
    }

    public final void addFooterItem() {
        FriendItem friendItem = new FriendItem();
        friendItem.setSortOrder(2);
        friendItem.setInitial('@');
        friendItem.setLastTime(0);
        this.headerItems.add(friendItem);
    }

    public final void filter(CharSequence constraint) {
        if (constraint.equals("")) {
            this.searching = false;
            this.filteredCount = this.totalCount;
            sortByPinyin();
            return;
        }
        this.searching = true;
        if (this.filteredItems == null) {
            this.filteredItems = new ArrayList();
        }
        switch (this.listType) {
            case 0:
                this.filteredItems = PinyinSearch.search(constraint.toString(), this.allFriends, this.filteredItems);
                break;
            case 1:
                this.filteredItems = PinyinSearch.search(constraint.toString(), this.onlineFriends, this.filteredItems);
                break;
            case 3:
                this.filteredItems = PinyinSearch.search(constraint.toString(), this.recentFriends, this.filteredItems);
                break;
            case 7:
                this.filteredItems = PinyinSearch.search(constraint.toString(), friendItems, this.filteredItems);
                this.filteredItems = PinyinSearch.search(constraint.toString(), this.onlineFriends, this.filteredItems);
                break;
            case 8:
                this.filteredItems = PinyinSearch.search(constraint.toString(), this.groupedFriends, this.filteredItems);
                Map treeMap = new TreeMap();
                for (int i = 0; i < this.filteredItems.size(); i++) {
                    treeMap.put(Long.valueOf(this.filteredItems.get(i).getUid()), this.filteredItems.get(i));
                }
                this.filteredItems.clear();
                for (Entry entry : (Set<Entry>) treeMap.entrySet()) {
                    this.filteredItems.add((FriendItem) entry.getValue());
                }
                break;
        }
        List online = new ArrayList();
        List offline = new ArrayList();
        Iterator it = this.filteredItems.iterator();
        while (it.hasNext()) {
            FriendItem friendItem = (FriendItem) it.next();
            if (friendItem.isOnline()) {
                online.add(friendItem);
            } else {
                offline.add(friendItem);
            }
        }
        if (this.filteredItems.size() != 0) {
            this.filteredItems.clear();
        }
        this.filteredItems.addAll(online);
        this.filteredItems.addAll(offline);
        online.size();
        this.filteredCount = this.filteredItems.size();
    }

    /** Synchronized: showing a tab loads it again, so two replies may arrive at once. */
    public final synchronized void setFriends(List<FriendItem> friends) {
        Collections.sort(friends, new Comparator<FriendItem>() {
            @Override
            public final int compare(FriendItem left, FriendItem right) {
                return PinyinSearch.compareByPinyin(left, right);
            }
        });
        switch (this.listType) {
            case 0:
                this.allFriends = new ArrayList(friends);
                removeUnnamed(this.allFriends);
                buildSectionIndex(this.allFriends);
                this.totalCount = this.allFriends.size();
                break;
            case 1:
                this.onlineFriends = new ArrayList(friends);
                removeUnnamed(this.onlineFriends);
                buildSectionIndex(this.onlineFriends);
                this.totalCount = this.onlineFriends.size();
                break;
            case 3:
                this.recentFriends = new ArrayList(friends);
                removeUnnamed(this.recentFriends);
                buildSectionIndex(this.recentFriends);
                this.totalCount = this.recentFriends.size();
                break;
            case 7:
                // Built aside, so the list on screen is never read half built.
                ArrayList<FriendItem> items = new ArrayList(friends);
                removeUnnamed(items);
                buildSectionIndex(items);
                friendItems = items;
                this.totalCount = friendItems.size();
                break;
            case 8:
                this.groupedFriends = new ArrayList(friends);
                removeUnnamed(this.groupedFriends);
                buildSectionIndex(this.groupedFriends);
                mergeWithHeaders(this.groupedFriends, this.headerItems);
                this.totalCount = this.groupedFriends.size();
                break;
        }
        ContactAdapter.initCheckedStates(this.groupedFriends);
    }

    public final int getCount() {
        return this.searching ? this.filteredCount : this.totalCount;
    }

    public final List<FriendItem> parseAllFriends(JsonArray jsonArray) {
        int size = jsonArray.size();
        JsonObject[] jsonObjectArr = new JsonObject[size];
        jsonArray.copyInto(jsonObjectArr);
        List<FriendItem> linkedList = new LinkedList();
        for (int i = 0; i < size; i++) {
            linkedList.add(FriendFactory.parseFriendByType(jsonObjectArr[i], this.listType));
        }
        setFriends(linkedList);
        return linkedList;
    }

    public final void sortByPinyin() {
        switch (this.listType) {
            case 0:
                PinyinSearch.resetAllDye(this.allFriends);
                return;
            case 1:
                PinyinSearch.resetAllDye(this.onlineFriends);
                return;
            case 3:
                PinyinSearch.resetAllDye(this.recentFriends);
                return;
            case 7:
                PinyinSearch.resetAllDye(friendItems);
                return;
            case 8:
                PinyinSearch.resetAllDye(this.groupedFriends);
                return;
            default:
                return;
        }
    }

    // Inserts a letter header before each new initial and records, per section,
    // the first position of every distinct pinyin letter.
    private void buildSectionIndex(ArrayList<FriendItem> friends) {
        this.listView.sectionTitles.clear();
        this.listView.sectionItems.clear();
        this.sectionIndex.clear();
        this.pendingSections.clear();
        StringBuilder stringBuilder = new StringBuilder("--mFriendItems.size begin");
        stringBuilder.append(friends.size());
        stringBuilder.toString();
        Methods.cleanup();
        int next;
        for (int i = 0; i < friends.size(); i = next + 1) {
            char initial = friends.get(i).getInitial();
            if (i == 0) {
                FriendItem header = new FriendItem();
                header.setSortOrder(1);
                if ('a' <= initial && initial <= 'z') {
                    header.setInitial(Character.toUpperCase(initial));
                } else {
                    header.setInitial('#');
                }
                this.listView.sectionTitles.add(new StringBuilder().append(i).toString());
                this.listView.sectionItems.add(String.valueOf(Character.toUpperCase(header.getInitial())));
                int firstFriend = i + 1;
                friends.add(i, header);
                String letter = String.valueOf(PinyinUtils.toPinyin(friends.get(firstFriend).getName()).charAt(0));
                if (!this.pendingSections.containsValue(letter)) {
                    this.pendingSections.put(firstFriend, letter);
                }
                next = firstFriend;
            } else {
                char previousInitial = friends.get(i - 1).getInitial();
                if ('a' <= initial && initial <= 'z') {
                    if (initial != previousInitial) {
                        FriendItem header = new FriendItem();
                        header.setInitial(Character.toUpperCase(initial));
                        header.setSortOrder(1);
                        Map section = new TreeMap(this.pendingSections);
                        this.sectionIndex.put(Integer.parseInt((String) this.listView.sectionTitles.get(this.listView.sectionTitles.size() - 1)), section);
                        this.pendingSections.clear();
                        this.listView.sectionTitles.add(new StringBuilder().append(i).toString());
                        this.listView.sectionItems.add(String.valueOf(header.getInitial()));
                        int firstFriend = i + 1;
                        friends.add(i, header);
                        String letter = String.valueOf(PinyinUtils.toPinyin(friends.get(firstFriend).getName()).charAt(0));
                        if (!this.pendingSections.containsValue(letter)) {
                            this.pendingSections.put(firstFriend, letter);
                        }
                        next = firstFriend;
                        continue;
                    }
                    String letter = String.valueOf(PinyinUtils.toPinyin(friends.get(i).getName()).charAt(0));
                    if (!this.pendingSections.containsValue(letter)) {
                        this.pendingSections.put(i, letter);
                    }
                } else if ('a' <= previousInitial && previousInitial <= 'z') {
                    FriendItem header = new FriendItem();
                    header.setInitial('#');
                    header.setSortOrder(1);
                    Map section = new TreeMap(this.pendingSections);
                    this.sectionIndex.put(Integer.parseInt((String) this.listView.sectionTitles.get(this.listView.sectionTitles.size() - 1)), section);
                    this.pendingSections.clear();
                    this.listView.sectionTitles.add(new StringBuilder().append(i).toString());
                    this.listView.sectionItems.add(String.valueOf(Character.toUpperCase(header.getInitial())));
                    next = i + 1;
                    friends.add(i, header);
                    continue;
                }
                next = i;
            }
        }
        if (this.listView.sectionTitles.size() == 0) {
            return;
        }
        int lastSection = Integer.parseInt((String) this.listView.sectionTitles.get(this.listView.sectionTitles.size() - 1));
        for (int i = lastSection + 1; i < friends.size(); i++) {
            String letter = String.valueOf(PinyinUtils.toPinyin(friends.get(i).getName()).charAt(0));
            if (!this.pendingSections.containsValue(letter)) {
                this.pendingSections.put(i, letter);
            }
        }
        this.sectionIndex.put(lastSection, this.pendingSections);
        stringBuilder = new StringBuilder("--mFriendItems.size end");
        stringBuilder.append(friends.size());
        stringBuilder.toString();
        Methods.cleanup();
    }

    private void mergeWithHeaders(ArrayList<FriendItem> friendList, ArrayList<FriendItem> headerList) {
        int n = headerList.size();
        if (n != 0) {
            for (int i = 0; i < n; i++) {
                if (i == 0) {
                    String string = String.valueOf(Character.toUpperCase(headerList.get(i).getInitial()));
                    Bitmap bitmap = drawLetterOnBitmap(null, string);
                    ContactListView.sectionPositions.put(new StringBuilder().append(i).toString(), bitmap);
                }
                friendList.add(i, headerList.get(i));
            }
            StringBuilder stringBuilder = new StringBuilder("--keylist.size==");
            stringBuilder.append(this.listView.sectionTitles.size());
            stringBuilder.toString();
            Methods.cleanup();
            stringBuilder = new StringBuilder("--contactList.size==");
            stringBuilder.append(friendList.size());
            stringBuilder.toString();
            Methods.cleanup();
            this.listView.sectionTitles.clear();
            this.listView.sectionItems.clear();
            for (int i = 0; i < friendList.size(); i++) {
                if (friendList.get(i).getSortOrder() == 1) {
                    this.listView.sectionTitles.add(new StringBuilder().append(i).toString());
                    this.listView.sectionItems.add(String.valueOf(Character.toUpperCase(friendList.get(i).getInitial())));
                }
            }
            Map treeMap = new TreeMap();
            treeMap.put(Integer.valueOf(0), null);
            for (Entry entry : (Set<Entry>) this.sectionIndex.entrySet()) {
                Map value = (Map) entry.getValue();
                Map treeMap2 = new TreeMap();
                for (Entry entry2 : (Set<Entry>) value.entrySet()) {
                    stringBuilder = new StringBuilder("--name value==");
                    stringBuilder.append(entry2.getKey()).append("&&").append((String) entry2.getValue());
                    stringBuilder.toString();
                    Methods.cleanup();
                    treeMap2.put(Integer.valueOf(((Integer) entry2.getKey()).intValue() + n), ((String) entry2.getValue()).toString());
                }
                treeMap.put(Integer.valueOf(((Integer) entry.getKey()).intValue() + n), treeMap2);
            }
            this.sectionIndex.clear();
            this.sectionIndex.putAll(treeMap);
        }
    }

    private void setSectionIndex(Map sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    private void setSearching(boolean searching) {
        this.searching = searching;
    }

    private static void insertLetterHeaders(ArrayList<FriendItem> items) {
        int i = 0;
        char last = '\u0000';
        while (i < items.size()) {
            char upperCase;
            char letter = items.get(i).getInitial();
            if (!PinyinUtils.isLetter(letter)) {
                letter = '#';
            }
            letter = Character.toUpperCase(letter);
            if (letter != last) {
                FriendItem friendItem = new FriendItem();
                friendItem.setSortOrder(1);
                friendItem.setInitial(letter);
                i++;
                items.add(i - 1, friendItem);
                upperCase = letter;
            } else {
                upperCase = last;
            }
            i++;
            last = upperCase;
        }
    }

    private void sortFriends(List<FriendItem> friends) {
        Collections.sort(friends, new Comparator<FriendItem>() {
            @Override
            public final int compare(FriendItem left, FriendItem right) {
                return PinyinSearch.compareByPinyin(left, right);
            }
        });
    }

    private static int compareByPinyin(FriendItem left, FriendItem right) {
        return PinyinSearch.compareByPinyin(left, right);
    }

    public static void clearFriendItems() {
        if (friendItems != null && friendItems.size() != 0) {
            friendItems.clear();
        }
    }

    private static void removeUnnamed(ArrayList<FriendItem> contacts) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getName() == null) {
                contacts.remove(i);
                i--;
            }
        }
    }

    public static void updateFriendItem(long friendID, int type) {
        synchronized (friendItems) {
            Iterator it = friendItems.iterator();
            while (it.hasNext()) {
                FriendItem friendItem = (FriendItem) it.next();
                if (friendItem.getUid() == friendID) {
                    friendItem.setGroupIndex(FriendFactory.getFriendType(type));
                    friendItem.setOnline(FriendFactory.isSpecialType(friendItem.getGroupIndex()));
                    break;
                }
            }
        }
    }

    private void setFilteredItems(ArrayList<FriendItem> filteredItems) {
        this.filteredItems = filteredItems;
    }

    private boolean isListEmpty() {
        switch (this.listType) {
            case 0:
                return this.allFriends.size() == 0;
            case 1:
                return this.onlineFriends.size() == 0;
            case 3:
                return this.recentFriends.size() == 0;
            case 7:
                return friendItems.size() == 0;
            case 8:
                return this.groupedFriends.size() == 0;
            default:
                return false;
        }
    }

    private Bitmap drawLetterOnBitmap(Bitmap src, String letter) {
        if (src == null) {
            return null;
        }
        Bitmap newBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(src, 0.0f, 0.0f, null);
        Paint paint = new Paint();
        paint.setTextSize(27.0f);
        paint.setColor(Color.parseColor("#fffffefe"));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
        canvas.drawText(letter, (float) ((int) TypedValue.applyDimension(1, 15.0f, this.context.getResources().getDisplayMetrics())), (float) ((int) TypedValue.applyDimension(1, 21.0f, this.context.getResources().getDisplayMetrics())), paint);
        canvas.save(31);
        canvas.restore();
        return newBitmap;
    }

    private int countSpecialItems() {
        int specialItemCount = 0;
        if (this.searching && 0 != this.filteredItems.size()) {
            Iterator it = this.filteredItems.iterator();
            while (it.hasNext()) {
                if (((FriendItem) it.next()).isOnline()) {
                    specialItemCount++;
                }
            }
        }
        return specialItemCount;
    }

    private ArrayList<FriendItem> getFilteredItems() {
        return this.filteredItems;
    }

    public final boolean isSearching() {
        return this.searching;
    }

    public final Map getSectionIndex() {
        return this.sectionIndex;
    }

    public final void reset() {
        if (this.allFriends != null) {
            this.allFriends.clear();
        }
        if (this.filteredItems != null) {
            this.filteredItems.clear();
        }
        this.totalCount = 0;
    }
}
