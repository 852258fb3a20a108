package com.meltavex.mobile.android.dao;

import android.content.Context;

import java.util.HashSet;

/** A data access object registered in {@link DAOFactory}. */
public interface DAO {
	default void onAppDestory(Context context, boolean isFinishing) {
	}

	default void setImageCacheKey(HashSet cacheHashSet) {
	}
}
