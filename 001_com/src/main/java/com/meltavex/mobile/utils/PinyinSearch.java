/*
 * Filters friend items by a query normalized through PinyinUtils and marks the matched character
 * positions on each item, which highlightMatches later turns into colored spans. search narrows
 * from the previous result list when the new key extends lastQuery, a static value carried between
 * calls, and clears marks left on lastList first through resetAllDye. Matches are reordered by
 * their first marked position. compareByPinyin orders items by sort key, then name.
 */
package com.meltavex.mobile.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.ui.base.BaseSearchItem;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;

public class PinyinSearch {
    
    private static int maxResults = 20;
    /**
     * Formatted key of the previous search call; a new key that starts with it lets search scan
     * lastList instead of the full source.
     */
    private static String lastQuery = null;

    /**
     * Orders by sort key, then by name. If either item, name or sort key is null, the result is 0.
     */
    public static int compareByPinyin(FriendItem lhs, FriendItem rhs) {
        int result = 0;
        if (lhs == null || lhs.getName() == null || lhs.getNameIndex() == null ||
            rhs == null || rhs.getName() == null || rhs.getNameIndex() == null) {
            return 0;
        }
        result = lhs.getNameIndex().compareTo(rhs.getNameIndex());
        if (result == 0) {
            result = lhs.getName().compareTo(rhs.getName());
        }
        return result;
    }
    
    /**
     * Returns a copy of the title with a color span on each character whose selection index is
     * marked, or null for a null item or empty title; spans are added only when the item is
     * checked and has selections.
     */
    public static SpannableStringBuilder highlightMatches(BaseSearchItem item) {
        
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return null;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(item.getTitle());
        String untestedText = PinyinUtils.normalize(item.getTitle());
        untestedText = PinyinUtils.trimLeading(untestedText);
        if (item.isChecked() && item.hasSelection()) {
            int i = 0;

            // offset is how many leading characters trimLeading removed from the normalized title,
            // so the scan starts where the matched text begins.
            int offset = PinyinUtils.normalize(item.getTitle()).length() - untestedText.length();
            for (int sit = offset; sit < item.getTitle().length() && (sit < PinyinUtils.normalize(untestedText).length() || i < item.getSelectionCount() - offset); sit++) {
                // Spaces, including full-width U+3000, are skipped without advancing i, so i
                // counts only the non-space characters.
                if (item.getTitle().charAt(sit) == ' ' || item.getTitle().charAt(sit) == '\u3000') {
                } else {
                    if (item.isSelected(i)) {
                        // 0x99CC6600 is an ARGB color with alpha 0x99.
                        ssb.setSpan(new ForegroundColorSpan(0x99CC6600), sit, sit + 1,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ssb.delete(sit, sit);
                    }
                    i++;
                }
            }
        }
        return ssb;
    }


    /**
     * key must be non-null; an empty key clears marks on lastList and returns listSrc itself,
     * otherwise a new list of matched items is returned with their matched positions selected.
     */
    public static ArrayList search(String key, ArrayList listSrc, ArrayList lastList) {

        if (lastList == null || lastList.size() == 0) {
        } else {
            resetAllDye(lastList);
        }
        if (key.equals("")) {
            return listSrc;
        }
        String tempKey = PinyinUtils.normalize(key.toLowerCase());

        tempKey = PinyinUtils.formatKey(tempKey);
        Methods.reservedLog("pinyinsearch", "friend", tempKey);

        String friendFamousPinyin = null;
        ArrayList listResult = new ArrayList();

        int resultSize;
        // a query extending the previous one only needs to search the previous results
        if (lastQuery == null || !tempKey.startsWith(lastQuery)
                || lastList == null || lastList.size() == 0) {
            // Both branches iterate over a copy, so the caller's list objects keep their contents;
            // lastList items were reset above, so old marks do not carry into this pass.
            listSrc = new ArrayList(listSrc);
        } else {
            listSrc = new ArrayList(lastList);
        }
        lastQuery = tempKey;

        Iterator itListSrc = listSrc.iterator();
        FriendItem friendItem = null;
        while (true) {
            if (itListSrc.hasNext()) {
                friendItem = (FriendItem) itListSrc.next();
            } else {
                break;
            }
            boolean find = false;
            // Items of type 1 are never matched or returned.
            if (1 != friendItem.getType()) {

                if (friendItem != null && friendItem.getName() != null) {
                    // prepare() runs before getNamePinyin() is read for this item.
                    friendItem.prepare();

                    friendFamousPinyin = PinyinUtils.normalize(friendItem
                            .getName());
                    friendFamousPinyin = PinyinUtils
                            .trimLeading(friendFamousPinyin);

                    int nameLen = friendFamousPinyin.length();
                    char[][] friendFamousPinyinData = friendItem
                            .getNamePinyin();

                    // Slides the key over each start i that fits in the trimmed name; position k
                    // matches key char j when it equals the name char at k or any char in the k-th
                    // row, and each hit marks k. Key "zs" matches at i=0 when row 0 holds 'z' and
                    // row 1 holds 's', marking 0 and 1.
                    loop_start: for (int i = 0; (i + tempKey.length()) <= nameLen; i++) {
                        for (int j = 0, k = i; j < tempKey.length(); k++, j++) {
                            find = false;

                            // getNamePinyin() must have at least nameLen rows, since k runs up to
                            // nameLen - 1.
                            for (char item : friendFamousPinyinData[k]) {
                                if (tempKey.charAt(j) == item) {
                                    find = true;
                                    friendItem.select(k, true);
                                    break;
                                }
                            }
                            if (tempKey.charAt(j) == friendFamousPinyin
                                    .charAt(k)) {
                                find = true;
                                friendItem.select(k, true);
                            }

                            if (find) {
                                if (j == tempKey.length() - 1) {
                                    listResult.add(friendItem);

                                    break loop_start;
                                } else {
                                    continue;
                                }
                            } else {
                                // A miss clears the marks from this start before the next i is
                                // tried; a full match stops the scan, so the marks of the matching
                                // start remain.
                                if (friendItem.hasSelection())
                                    friendItem.reset();
                                break;
                            }
                        }
                    }
                }
            }
        }

        // order results by the position of their first matched character
        ArrayList temp = new ArrayList();
        // Pass k moves every remaining item whose mark at k is set, in list order, so an item
        // first marked at 0 precedes one first marked at 2. The loop ends only once every result
        // has moved, which relies on each item having a mark below its selection count.
        resultSize = listResult.size();
        int k = 0;
        while (resultSize != 0) {
            Iterator ii = listResult.iterator();
            while (ii.hasNext()) {
                FriendItem item = (FriendItem) ii.next();
                if (k < item.getSelectionCount() && item.isSelected(k)) {
                    temp.add(item);
                    ii.remove();
                }
            }
            resultSize = listResult.size();
            k++;
        }

        listResult = temp;
        
        
        return listResult;
    }

    /**
     * Unchecks every item and clears its marks; a null or empty list is left alone and nothing is
     * logged.
     */
    public static void resetAllDye(ArrayList listSrc) {
        if (listSrc != null && listSrc.size() != 0) {
            Iterator ii = listSrc.iterator();
            while (ii.hasNext()) {
                FriendItem friendItem = (FriendItem) ii.next();
                friendItem.setChecked(false);
                if (friendItem.hasSelection())
                    friendItem.reset();
            }
            Methods.reservedLog("pinyinsearch", "friend", "setAllUnDye");
        }
    }
}
