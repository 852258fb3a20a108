/*
 * Checks that JsonUtils.parse maps JSON replies onto several response bean shapes, with nested
 * arrays and lists: creator-built beans, annotated fields, and beans with only an unannotated
 * constructor. It also checks that parseError tells error replies apart from normal ones.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.beanrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.feeds.GetFeedsResponse;
import com.meltavex.mobile.rmsdk.lbs.GetPoiByPidResponse;
import com.meltavex.mobile.rmsdk.share.GetHotsResponse;
import com.meltavex.mobile.rmsdk.v56.GetCategoryListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JsonUtilsTest {

    @Test
    public void readsCreatorBeansWithNestedArrays() throws Exception {
        // Keys such as extra, and share_count on one item only, are left unchecked; the parse must
        // still succeed with them present.
        GetHotsResponse r = JsonUtils.parse("{\"count\":2,\"extra\":0,\"item_list\":["
                + "{\"id\":5,\"title\":\"a\"},{\"id\":6,\"title\":\"b\",\"share_count\":3}]}",
                GetHotsResponse.class);
        assertEquals(2, r.getCount());
        assertEquals(6, r.getItemList()[1].getId());
        assertEquals("b", r.getItemList()[1].getTitle());
    }

    @Test
    public void readsAnnotatedFieldsWithNestedLists() throws Exception {
        // Two levels of lists: each feed_get_list item holds its own feed_list.
        GetFeedsResponse r = JsonUtils.parse("{\"count\":1,\"feed_get_list\":[{\"user_id\":9,"
                + "\"feed_list\":[{\"post_id\":3,\"like\":{\"total_count\":4}}]}]}",
                GetFeedsResponse.class);
        assertEquals(1, r.getCount());
        assertEquals(9, r.getFeedsList().get(0).getUserId());
        assertEquals(3, r.getFeedsList().get(0).getResponseItem().get(0).getPostId());
    }

    @Test
    public void readsBeansWithOnlyAnUnannotatedConstructor() throws Exception {
        // Inside each category, value is a nested object and videos is an array.
        GetCategoryListResponse r = JsonUtils.parse("{\"count\":1,\"category_list\":[{\"value\":"
                + "{\"cid\":4,\"cname\":\"tv\"},\"videos\":[{\"flvid\":\"f1\",\"title\":\"t\",\"pic\":\"p\"}]}]}",
                GetCategoryListResponse.class);
        assertEquals(1, r.getCount());
        assertEquals("tv", r.getCategoryList()[0].getValue().getCname());
        assertEquals("f1", r.getCategoryList()[0].getVideos()[0].getFlvId());
        assertEquals("p", r.getCategoryList()[0].getVideos()[0].getPic());
    }

    @Test
    public void aPlaceKeepsItsFractionalCoordinates() throws Exception {
        GetPoiByPidResponse r = JsonUtils.parse("{\"poi\":{\"pid\":\"P1\",\"poi_name\":\"a\","
                + "\"latitude\":39.9934,\"longitude\":116.3378}}", GetPoiByPidResponse.class);
        // A delta of 0 demands exact values, so coordinates cut to integers would fail.
        assertEquals(39.9934, r.getPOI().getLatitude(), 0);
        assertEquals(116.3378, r.getPOI().getLongitude(), 0);
    }

    @Test(expected = RRException.class)
    public void aReplyThatDoesNotMapIsAnError() throws Exception {
        // a list where the bean's object is expected
        JsonUtils.parse("[{\"id\":5,\"title\":\"a\"}]", GetHotsResponse.class);
    }

    @Test
    public void errorRepliesAreTold() {
        // An object carrying error_code and error_msg yields both values.
        RRFailureResponse error = JsonUtils.parseError("{\"error_code\":10003,\"error_msg\":\"bad\"}");
        assertEquals(10003, error.getErrorCode());
        assertEquals("bad", error.getErrorMessage());
        // A normal reply such as {"count":1} gives null rather than a failure object.
        assertNull(JsonUtils.parseError("{\"count\":1}"));
    }
}
