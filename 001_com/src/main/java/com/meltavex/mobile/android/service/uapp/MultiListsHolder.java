/*
 * Top-level holder for several AppListHolder lists, printed by joining each list's own text.
 */
package com.meltavex.mobile.android.service.uapp;

import java.util.List;

public class MultiListsHolder {
    public int count;
    public List lists;
    
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        // count is printed as stored; nothing here ties it to the size of lists.
        builder.append("{\n\"count\":").append(count).append(", ");
        builder.append("\"multi_list\":\n[");
        
        for(AppListHolder list : (List<AppListHolder>)lists){
            builder.append(list.toString());
        }
        
        builder.append("]\n}");
        
        return builder.toString();
        
    }
}
