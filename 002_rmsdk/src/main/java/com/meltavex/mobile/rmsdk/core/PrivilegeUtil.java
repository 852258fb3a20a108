/*
 * Turns a list of privilege enum values into one comma-separated scope string by looking each
 * value up in a static map, with "all" expanding to every mapped scope in enum order.
 */
package com.meltavex.mobile.rmsdk.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For fill up access scopes.
 */
public class PrivilegeUtil {

    /**
     * Enum of privilege types.
     */
    public enum PRIVILEGE_TYPE {
        read_resource, write_resouce, share_game_score, operate_radio, 
        read_lbs, maintain_main_page, read_message, write_message, read_login_info, all
    }

    /**
     * Utility mapping privilege enum to real access scopes string.
     */
    private static Map sPrivilegeMap = new HashMap<PRIVILEGE_TYPE, String>() {
        {
            put(PRIVILEGE_TYPE.read_resource, "feed.read");
            put(PRIVILEGE_TYPE.write_resouce, "feed.publishFeed");
            put(PRIVILEGE_TYPE.share_game_score, "game.scoreUpload");
            put(PRIVILEGE_TYPE.operate_radio, "radio.getHome");
            put(PRIVILEGE_TYPE.read_lbs, "place.addEvaluation");
            put(PRIVILEGE_TYPE.maintain_main_page, "page.becomeFan");  
            put(PRIVILEGE_TYPE.read_message, "news.getCount");
            put(PRIVILEGE_TYPE.write_message, "news.readNewsById");
            put(PRIVILEGE_TYPE.read_login_info, "client.getLoginInfo");
        }
    };

    public static String getPrivileageScopes(List<PRIVILEGE_TYPE> privileges) {
        if (privileges == null)
            return null;

        // If "all" appears anywhere in the list, every other entry is ignored and the full scope
        // string is returned instead.
        if (privileges.contains(PRIVILEGE_TYPE.all))
            return getAllPrivileageScopes();

        StringBuilder sb = new StringBuilder();

        // Entries are appended in list order; duplicates are appended again, and values with no
        // mapping are skipped.
        for (PRIVILEGE_TYPE aPrivilege : privileges) {
            handlePrivilege(sb, aPrivilege);
        }

        // Drops the trailing comma, so [read_resource, read_message] gives
        // "feed.read,news.getCount"; an empty list gives "".
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    public static String getAllPrivileageScopes() {
        PRIVILEGE_TYPE[] arrays = PRIVILEGE_TYPE.values();
        List<PRIVILEGE_TYPE> lstAll = new ArrayList<PRIVILEGE_TYPE>();
        for (PRIVILEGE_TYPE type : arrays) {
            // Leaving out "all" is what stops getPrivileageScopes from calling back into this
            // method without end.
            if (type != PRIVILEGE_TYPE.all)
                lstAll.add(type);
        }
        return getPrivileageScopes(lstAll);
    }

    private static StringBuilder handlePrivilege(StringBuilder sb, PRIVILEGE_TYPE aPrivilege) {
        if (sb == null)
            sb = new StringBuilder();
        // Only mapped values add text, and each one is followed by a comma that the caller trims
        // at the end.
        if (sPrivilegeMap.containsKey(aPrivilege)) {
            sb.append(sPrivilegeMap.get(aPrivilege)).append(',');
        }
        return sb;
    }
}
