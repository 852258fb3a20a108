package com.meltavex.mobile.android.dao;

/** DAO of the home table ({@link com.meltavex.mobile.android.model.HomeModel}). */
public class HomeDAO implements DAO {
}
