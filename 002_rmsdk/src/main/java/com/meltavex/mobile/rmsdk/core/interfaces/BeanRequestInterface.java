package com.meltavex.mobile.rmsdk.core.interfaces;

import com.meltavex.mobile.rmsdk.core.base.RequestBase;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

/**
 * Sends a request bean and parses its response.
 */
public interface BeanRequestInterface {

    <T> T request(RequestBase<T> request) throws RRException;

    void setUserInfo(UserInfo info);
}
