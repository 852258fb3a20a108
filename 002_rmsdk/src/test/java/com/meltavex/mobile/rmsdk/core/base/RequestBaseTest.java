/*
 * Checks how requests turn their annotated fields into basic params. Numbers become strings,
 * method and format are added, a null optional field is left out and a null required one is an
 * error. The tests also read each request's session config value and the response type the request
 * is generic over.
 */
package com.meltavex.mobile.rmsdk.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.news.GetClientCountRequest;
import com.meltavex.mobile.rmsdk.news.GetClientCountResponse;
import com.meltavex.mobile.rmsdk.placeprivate.PlaceLcRequest;
import com.meltavex.mobile.rmsdk.status.SetStatusRequest;
import com.meltavex.mobile.rmsdk.v56.GetVersionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RequestBaseTest {

    @Test
    public void paramsComeFromAnnotatedFields() throws RRException {
        // Each long argument is sent as its decimal string, so 11 becomes "11".
        GetClientCountRequest request = new GetClientCountRequest.Builder(11L, 22L, 33L).create();
        RequestEntity entity = request.getRequestEntity();
        Bundle p = entity.getBasicParams();
        assertEquals("news.getClientCount", p.getString("method"));
        assertEquals("11", p.getString("last_time"));
        assertEquals("22", p.getString("last_page_time"));
        assertEquals("33", p.getString("last_inquiry_time"));
        assertEquals("json", p.getString("format"));
        assertEquals("text/plain", entity.getContentType());
        assertEquals(GetClientCountResponse.class, request.getGenericType());
    }

    @Test
    public void nullOptionalIsLeftOutAndSessionMarkersAreRead() throws RRException {
        Bundle p = new SetStatusRequest.Builder("hi").create().getRequestEntity().getBasicParams();
        assertEquals("hi", p.getString("status"));
        assertFalse(p.containsKey("place_data"));
        // SetStatusRequest, GetClientCountRequest and GetVersionRequest give session config values
        // 2, 1 and 0.
        assertEquals(2, new SetStatusRequest.Builder("hi").create().getSessinConfig());
        assertEquals(1, new GetClientCountRequest.Builder(0, 0, 0).create().getSessinConfig());
        assertEquals(0, new GetVersionRequest.Builder().create().getSessinConfig());
    }

    @Test
    public void missingRequiredParamIsAnError() {
        try {
            // A null rlct must make building the request throw RRException naming that parameter,
            // before fail is reached.
            new PlaceLcRequest.Builder(null).create().getRequestEntity();
            fail();
        } catch (RRException e) {
            assertEquals("参数rlct不能为空", e.getMessage());
        }
    }
}
