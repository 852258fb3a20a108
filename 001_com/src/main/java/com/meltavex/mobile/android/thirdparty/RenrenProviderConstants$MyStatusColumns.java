package com.meltavex.mobile.android.thirdparty;

/**
 * MyStatus 表的列（列名由 RenrenProvider$DatabaseHelper 建表时给出）
 */
public interface RenrenProviderConstants$MyStatusColumns {
}
