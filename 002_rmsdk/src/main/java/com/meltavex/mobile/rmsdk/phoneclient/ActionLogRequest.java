/*
 * Describes one action-log call: the annotations name the REST method, make the session key
 * optional and mark four params required, and those params are set only through Builder.
 */
package com.meltavex.mobile.rmsdk.phoneclient;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * phoneclient.actionLog: 统计用户操作, data 形如 {"action":1}
 */
@OptionalSessionKey
@RestMethodName("phoneclient.actionLog")
public class ActionLogRequest extends RequestBase<ActionLogResponse> {

    @RequiredParam("data")
    private String data;

    @RequiredParam("from")
    private String from;

    @RequiredParam("terminal")
    private String terminal;

    @RequiredParam("version")
    private String version;

    /**
     * Builder writes straight into one request it owns; create returns that same object each time,
     * so two create calls share one instance.
     */
    public static class Builder {
        private ActionLogRequest request = new ActionLogRequest();

        public Builder(String data, String from, String terminal, String version) {
            request.data = data;
            request.from = from;
            request.terminal = terminal;
            request.version = version;
        }

        public ActionLogRequest create() {
            return request;
        }
    }
}
