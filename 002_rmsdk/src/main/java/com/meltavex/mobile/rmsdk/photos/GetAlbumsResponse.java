/*
 * Wraps a page of albums: a count and each album as an untyped map keyed by JSON field name; list
 * stays null until filled.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * photos.getAlbums: 相册列表
 */
public class GetAlbumsResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("album_list")
    private List<Map<String, Object>> list;

    public int getCount() {
        return count;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }
}
