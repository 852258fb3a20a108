/*
 * Result of a transfer search between two coordinates: the mapper fills an array of transfer
 * details from transfer_list and a nested BusMapInfoResponse from map_info, and the getters return
 * those stored objects directly.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 按起止坐标查换乘
 */
public class GetTransferInfoByLatlonResponse extends ResponseBase {

    @JsonProperty("transfer_list")
    private BusTransferDetailInfoResponse[] transferList;

    @JsonProperty("map_info")
    private BusMapInfoResponse mapInfo;

    public BusTransferDetailInfoResponse[] getTransferList() {
        return transferList;
    }

    public BusMapInfoResponse getMapInfo() {
        return mapInfo;
    }
}
