/*
 * Holds one program: a String opera_id, a title and a pic string, all null until the reply fills
 * them.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 节目
 */
public class OperaResponse extends ResponseBase {

    @JsonProperty("opera_id")
    private String operaId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("pic")
    private String pic;

    public String getOperaId() {
        return operaId;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
