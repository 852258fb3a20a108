/*
 * Parcelable creator that rebuilds a PhotoUploadLogic through its Parcel constructor, which reads
 * fields in the order writeToParcel writes them; newArray returns an array of nulls of the
 * requested size.
 */
package com.meltavex.mobile.android.base;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoUploadLogic$1 implements Parcelable.Creator {

    private static PhotoUploadLogic parseParcel(Parcel source) {
        //this can used for restore from saved instances
        PhotoUploadLogic result = new PhotoUploadLogic(source);
        return result;
    }

    private static PhotoUploadLogic[] newArrayOf(int size) {
        return new PhotoUploadLogic[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

}
