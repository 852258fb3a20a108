/*
 * Static parsers that turn one server JsonObject into a FriendItem. Each parser stamps a fixed
 * type code: 0 for parseFriend, 9 for recommendations, 10 for contacts, 2 for shares, 1 for pages,
 * or the caller's type in parseFriendByType. The user parsers put a resource string in place of an
 * empty name and derive a nameIndex and an initial that group the item by letter. getFriendType
 * and isSpecialType turn type flags into a friend type and mark the special ones.
 */
package com.meltavex.mobile.android.friends;

import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.Dict;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonObject;

public class FriendFactory {
    /**
     * Bits are tested in the order 8, then 2, then 4, and the first match wins. Flags 12 (8|4)
     * give 18, 6 (2|4) give 12, 4 gives 14, and 0 or 1 give 10.
     */
    public static int getFriendType(int friend_type) {
        return (friend_type & 8) == 8 ? 18 : (friend_type & 2) == 2 ? 12 : (friend_type & 4) == 4 ? 14 : 10;
    }

    public static FriendItem parseFriend(JsonObject jsonObject) {
        FriendItem friendItem = new FriendItem();
        friendItem.setUid(jsonObject.getNum("user_id"));
        friendItem.setHeadUrl(jsonObject.getString("head_url"));
        friendItem.setName(jsonObject.getString("user_name"));
        // An empty user_name is replaced with a resource string, so the row has text to show.
        if (TextUtils.isEmpty(friendItem.getName())) {
            friendItem.setName(Variables.applicationContext.getResources().getString(R.string.notes_add_title_default_content));
        }
        friendItem.setGroup(jsonObject.getString("group"));
        friendItem.setNetwork(jsonObject.getString("network"));
        friendItem.setCount(jsonObject.getNum("shared_friends_count"));
        friendItem.setGender(jsonObject.getString("gender"));
        friendItem.setType(0);
        friendItem.setIsFriend(jsonObject.getNum("is_friend") == 1);
        // Grouping key: the first character of the server's "index" when present (for example "li"
        // gives "l"); otherwise Dict's initial for the name's first character; "ZZ" for an empty
        // name.
        String index = jsonObject.getString("index");
        if (TextUtils.isEmpty(index)) {
            if (friendItem.getName() != null && !friendItem.getName().equals("")) {
                friendItem.setNameIndex(String.valueOf(Dict.getInitial(friendItem.getName().charAt(0))));
            } else {
                friendItem.setNameIndex("ZZ");
            }
        } else {
            friendItem.setNameIndex(index.substring(0, 1));
        }
        // initial is derived from nameIndex, so nameIndex must be set first.
        friendItem.setInitial(PinyinUtils.getFirstLetter(friendItem.getNameIndex()));
        return friendItem;
    }

    public static FriendItem parseFriendByType(JsonObject jsonObject, int type) {
        // Type 1 is a page and is read from page fields; every other type is a user and keeps the
        // given type.
        switch (type) {
            case 1:
                return parsePageFriend(jsonObject, true);
            default:
                FriendItem friendItem = new FriendItem();
                friendItem.setUid(jsonObject.getNum("user_id"));
                friendItem.setHeadUrl(jsonObject.getString("head_url"));
                friendItem.setName(jsonObject.getString("user_name"));
                if (TextUtils.isEmpty(friendItem.getName())) {
                    friendItem.setName(Variables.applicationContext.getResources().getString(R.string.notes_add_title_default_content));
                }
                friendItem.setGroup(jsonObject.getString("group"));
                friendItem.setNetwork(jsonObject.getString("network"));
                friendItem.setCount(jsonObject.getNum("shared_friends_count"));
                friendItem.setGender(jsonObject.getString("gender"));
                friendItem.setType(type);
                friendItem.setIsFriend(jsonObject.getNum("is_friend") == 1);
                friendItem.setLatestAtTime(jsonObject.getNum("latestAtTime"));
                String nameByPinyin = jsonObject.getString("name_pinyin");
                String index = jsonObject.getString("index");
                friendItem.setPhoneNumber(jsonObject.getString("web_contact_phone_num"));
                friendItem.setOnlineState((int) jsonObject.getNum("is_online"));
                // getFriendType yields only 10, 12, 14 or 18, so special ends up false only for
                // 10.
                friendItem.setFriendType(getFriendType(friendItem.getTypeFlags()));
                if (isSpecialType(friendItem.getFriendType())) {
                    friendItem.setSpecial(true);
                } else {
                    friendItem.setSpecial(false);
                }
                // fillPinyin receives the server's index and pinyin name; initial is then taken
                // from the nameIndex left after that call.
                PinyinUtils.fillPinyin(friendItem, index, nameByPinyin);
                friendItem.setInitial(PinyinUtils.getFirstLetter(friendItem.getNameIndex()));
                // Initials that are not letters, such as digits, are grouped under '#'.
                if (!PinyinUtils.isLetter(friendItem.getInitial())) {
                    friendItem.setInitial('#');
                }
                return friendItem;
        }
    }

    /**
     * Pages are read from "id" and "page_name" and get no fallback name. With isPinyin the index
     * comes from fillPinyin without server hints; otherwise it comes from Dict, or "ZZ" for an
     * empty name.
     */
    public static FriendItem parsePageFriend(JsonObject jsonObject, boolean isPinyin) {
        FriendItem friendItem = new FriendItem();
        friendItem.setUid(jsonObject.getNum("id"));
        friendItem.setHeadUrl(jsonObject.getString("head_url"));
        friendItem.setName(jsonObject.getString("page_name"));
        friendItem.setClassification(jsonObject.getString("classification"));
        friendItem.setCount(jsonObject.getNum("fans_count"));
        friendItem.setCheckedState((int) jsonObject.getNum("is_checked"));
        friendItem.setType(1);
        if (isPinyin) {
            PinyinUtils.fillPinyin(friendItem, null, null);
        } else if (friendItem.getName() != null && !friendItem.getName().equals("")) {
            friendItem.setNameIndex(String.valueOf(Dict.getInitial(friendItem.getName().charAt(0))));
        } else {
            friendItem.setNameIndex("ZZ");
        }
        friendItem.setInitial(PinyinUtils.getFirstLetter(friendItem.getNameIndex()));
        return friendItem;
    }

    /**
     * Same steps as parseFriend, but stamps type 9.
     */
    public static FriendItem parseRecommendFriend(JsonObject jsonObject) {
        FriendItem friendItem = new FriendItem();
        friendItem.setUid(jsonObject.getNum("user_id"));
        friendItem.setHeadUrl(jsonObject.getString("head_url"));
        friendItem.setName(jsonObject.getString("user_name"));
        if (TextUtils.isEmpty(friendItem.getName())) {
            friendItem.setName(Variables.applicationContext.getResources().getString(R.string.notes_add_title_default_content));
        }
        friendItem.setGroup(jsonObject.getString("group"));
        friendItem.setNetwork(jsonObject.getString("network"));
        friendItem.setCount(jsonObject.getNum("shared_friends_count"));
        friendItem.setGender(jsonObject.getString("gender"));
        friendItem.setType(9);
        friendItem.setIsFriend(jsonObject.getNum("is_friend") == 1);
        String index = jsonObject.getString("index");
        if (TextUtils.isEmpty(index)) {
            if (friendItem.getName() != null && !friendItem.getName().equals("")) {
                friendItem.setNameIndex(String.valueOf(Dict.getInitial(friendItem.getName().charAt(0))));
            } else {
                friendItem.setNameIndex("ZZ");
            }
        } else {
            friendItem.setNameIndex(index.substring(0, 1));
        }
        friendItem.setInitial(PinyinUtils.getFirstLetter(friendItem.getNameIndex()));
        return friendItem;
    }

    /**
     * True for exactly the three non-default results of getFriendType.
     */
    public static boolean isSpecialType(int type) {
        return type == 12 || type == 14 || type == 18;
    }

    /**
     * Same steps as parseFriend, but stamps type 10.
     */
    public static FriendItem parseContactFriend(JsonObject jsonObject) {
        FriendItem friendItem = new FriendItem();
        friendItem.setUid(jsonObject.getNum("user_id"));
        friendItem.setHeadUrl(jsonObject.getString("head_url"));
        friendItem.setName(jsonObject.getString("user_name"));
        if (TextUtils.isEmpty(friendItem.getName())) {
            friendItem.setName(Variables.applicationContext.getResources().getString(R.string.notes_add_title_default_content));
        }
        friendItem.setGroup(jsonObject.getString("group"));
        friendItem.setNetwork(jsonObject.getString("network"));
        friendItem.setCount(jsonObject.getNum("shared_friends_count"));
        friendItem.setGender(jsonObject.getString("gender"));
        friendItem.setType(10);
        friendItem.setIsFriend(jsonObject.getNum("is_friend") == 1);
        String index = jsonObject.getString("index");
        if (TextUtils.isEmpty(index)) {
            if (friendItem.getName() != null && !friendItem.getName().equals("")) {
                friendItem.setNameIndex(String.valueOf(Dict.getInitial(friendItem.getName().charAt(0))));
            } else {
                friendItem.setNameIndex("ZZ");
            }
        } else {
            friendItem.setNameIndex(index.substring(0, 1));
        }
        friendItem.setInitial(PinyinUtils.getFirstLetter(friendItem.getNameIndex()));
        return friendItem;
    }

    /**
     * Share entries store "content" as the real name and share_count as the count, with type 2.
     * This parser leaves nameIndex and initial unset.
     */
    public static FriendItem parseShareFriend(JsonObject jsonObject) {
        FriendItem friendItem = new FriendItem();
        friendItem.setUid(jsonObject.getNum("user_id"));
        friendItem.setHeadUrl(jsonObject.getString("head_url"));
        friendItem.setName(jsonObject.getString("user_name"));
        if (TextUtils.isEmpty(friendItem.getName())) {
            friendItem.setName(Variables.applicationContext.getResources().getString(R.string.notes_add_title_default_content));
        }
        friendItem.setRealName(jsonObject.getString("content"));
        friendItem.setCount(jsonObject.getNum("share_count"));
        friendItem.setType(2);
        return friendItem;
    }
}
