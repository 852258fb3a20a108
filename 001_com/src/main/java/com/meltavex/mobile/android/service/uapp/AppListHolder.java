/*
 * Groups a named, typed list of AppHolder entries and prints them as JSON-like text.
 * MultiListsHolder places that text inside its own output.
 */
package com.meltavex.mobile.android.service.uapp;

import java.util.List;

public class AppListHolder {
    public String name;
    public int type;
    public List apps;
    
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("{\n");
        builder.append("\"list_name\": ").append(name).append(", ");
        builder.append("\"list_type\": ").append(type).append(", ");
        builder.append("\"list\":\n[");
        
        // apps is a raw List, cast here to AppHolder elements. A null apps throws
        // NullPointerException, and entries print back to back with no separator.
        for(AppHolder app : (List<AppHolder>)apps){
            builder.append(app.toString());
        }
        
        builder.append("]\n}\n");
        return builder.toString();
    }
}
