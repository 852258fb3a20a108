package com.iflytek.resource;

/**
 * The SDK's built-in strings and image names, by number: button texts, progress messages, and
 * the asset images of the progress view.
 */
public class ResourceLookup
{
	private static final String[] TEXTS = { "确定", "说完了", "详情", "暂停", "取消", "继续", "设置网络", "重播", "关闭", "重试" };
	private static final String[] MESSAGES = { "请说话…", "正在连接…", "正在识别…", "正在合成…", "正在播放…", "出错了", "播放完毕", "正在上传…" };
	private static final String[] DRAWABLES = { "mic", "waiting", "upload", "play" };

	public static String getText(int index)
	{
		return TEXTS[index];
	}

	public static String getMessage(int index)
	{
		return MESSAGES[index];
	}

	/** The name of an image under the SDK's assets. */
	public static String getDrawable(int index)
	{
		return DRAWABLES[index];
	}
}
