/*
 * Column constants: only BaseColumns' _ID and _COUNT, nothing declared here.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public final class FavoriteModel$Favorite implements BaseColumns {
}
