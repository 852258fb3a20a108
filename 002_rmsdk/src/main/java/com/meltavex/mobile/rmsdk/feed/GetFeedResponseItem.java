package com.meltavex.mobile.rmsdk.feed;

/**
 * 新鲜事中的一条, 与 feeds 包的同名类同形
 */
public class GetFeedResponseItem extends com.meltavex.mobile.rmsdk.feeds.GetFeedResponseItem {
}
