/*
 * Static caches keyed by long id: builderCache holds SpannableStringBuilder titles and flagCache
 * holds booleans. Putting a builder into an over-limit cache empties and drops every cached
 * builder, and clearCache does that and also drops all flags, so a builder obtained from
 * getBuilder may later be emptied in place.
 */
package com.meltavex.mobile.android.newsfeed;

import android.text.SpannableStringBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewsfeedTitlePool {

	private static int maxCacheSize = 50;
	private static Map builderCache = new HashMap();
	private static Map flagCache = new HashMap();
	
	public static void clearCache(){
		Iterator iterator = builderCache.values().iterator();
		while(iterator.hasNext()){
			SpannableStringBuilder builder = (SpannableStringBuilder) iterator.next();
			builder.clearSpans();
			builder.clear();
		}
		builderCache.clear();
		flagCache.clear();
	}
	
    public static  void putBuilder(long id, SpannableStringBuilder titleBuilder) {
    	// A put is admitted while size <= 50, so the map can reach 51 entries; the next put, even
    	// for an id already present, wipes it down to 1 entry.
    	if(builderCache.size() <= maxCacheSize ){
    		builderCache.put(id, titleBuilder);
    	}else{
    		// Cache is full: release and drop all cached builders before adding the new one
    		Iterator iterator = builderCache.values().iterator();
    		while(iterator.hasNext()){
    			SpannableStringBuilder builder = (SpannableStringBuilder) iterator.next();
    			builder.clearSpans();
    			builder.clear();
    		}
    		builderCache.clear();
    		builderCache.put(id, titleBuilder);
    	}
    }

    public static void putFlag(long id, boolean bool) {
        flagCache.put(id, bool);        
    }

    public static boolean hasFlag(long id) {
        return flagCache.containsKey(id);
    }

    public static SpannableStringBuilder getBuilder(long id) {
        return (SpannableStringBuilder) builderCache.get(id);
    }

    /**
     * Call hasFlag first: for an unknown id get returns null, and unboxing that null throws
     * NullPointerException.
     */
    public static boolean getFlag(long id) {
        return (Boolean) flagCache.get(id);
    }
}
