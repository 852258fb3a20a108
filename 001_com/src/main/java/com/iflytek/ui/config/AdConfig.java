/*
 * Holds the waiting-prompt configuration, built either from defaults or from a byte blob made of a
 * 4-byte JSON length, that many UTF-8 JSON bytes, and then raw animation data. Parsing fills the
 * version, a pool of ad links, prompt texts and an optional animation. Any exception during
 * parsing sets the version back to "0.0". The getters fall back to DefaultResources when no texts
 * or links were loaded, and pickLink also appends the engine's config params to the chosen link.
 */
package com.iflytek.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.msc.network.Logger;
import com.iflytek.msc.network.MscUtil;
import com.iflytek.resource.DefaultResources;
import com.iflytek.speech.SpeechEngine;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 远程下载的配置文件结构.
 * 作为等待语的参数.
 * 先从本地加载配置，本地没有就使用默认参数；
 * 启动时下载最新配置，版本不同则替换并保存到本地。
 */
public class AdConfig
{
	private static String KEY_VERSION = "version";
	private static String KEY_AD_LINKS= "adlinks";
	private static String KEY_AD_LINK = "link";
	private static String KEY_LS_TEXTS= "lstexts";
	private static String KEY_TEXT	  = "text";
	private static String KEY_ANIMATION = "animation";
	private static String KEY_ANIMATION_LINK = "link";
	
	/**
	 * "0.0" is the version that both the default constructor and a failed parse leave behind.
	 */
	private String       version  = "0.0";
	private ArrayList    adLinks  = new ArrayList();
	private String[]	 texts    = null;
	private AnimationConfig animation = null; 
	private Context      context  = null;
	
	/**
	 * 默认构造方法。使用默认参数
	 */
	public AdConfig(Context ctx)
	{
		context = ctx;
		resetDefaults();
	}
	
	/**
	 * 数据格式：JSON长度(4字节) + JSON + 动画数据
	 */
	public AdConfig(byte[] bytes)
	{
		// A null blob is treated the same as having no saved config.
		if (null != bytes)
		{
			parse(bytes);
		}
		else
		{
			resetDefaults();
		}
	}
	
	private void parse(byte[] bytes)
	{
		try
		{
			int jsonLen = MscUtil.bytesToInt(bytes, 0);
			
			// The JSON text starts after the 4-byte length prefix, so it spans bytes 4 to
			// 4+jsonLen.
			String strJson = new String(bytes, 4, jsonLen, "utf-8");
			
			Logger.log("json length = " + jsonLen + "Str = " + strJson);
			
			JSONTokener tokener = new JSONTokener(strJson);
			JSONObject  json    = new JSONObject(tokener);
			
			// getString throws when the version is missing, which sends control to the catch
			// block.
			version = json.getString(KEY_VERSION);
				
			if (json.has(KEY_AD_LINKS))
			{
				JSONArray  array = json.getJSONArray(KEY_AD_LINKS);
				for (int i=0; i<array.length(); i++)
				{
					JSONObject obj    = array.getJSONObject(i);
					String 	   strUrl = obj.getString(KEY_AD_LINK);
					adLinks.add(strUrl);
				}
			}
			
			if (json.has(KEY_LS_TEXTS))
			{
				JSONArray  array = json.getJSONArray(KEY_LS_TEXTS);
				texts = new String[array.length()];
				for (int i=0; i<array.length(); i++)
				{
					JSONObject obj  = array.getJSONObject(i);
					String str_text = obj.getString(KEY_TEXT);
					texts[i] = str_text;
				}
			} 
			
			if (json.has(KEY_ANIMATION))
			{
				JSONObject obj = json.getJSONObject(KEY_ANIMATION);
				String linkInside = obj.getString(KEY_ANIMATION_LINK);
				
				// Everything after the JSON counts as animation data. For example, with 100 bytes
				// and jsonLen 40, 56 bytes are copied starting at offset 44.
				int waveLen = bytes.length - (jsonLen + 4);
				byte[] newbs = new byte[waveLen];
				System.arraycopy(bytes, jsonLen + 4, newbs, 0, waveLen);
				
				animation = new AnimationConfig(linkInside, newbs);
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.log(e.toString());
			
			resetDefaults();
		}
	}
	
	private void resetDefaults()
	{
		version = "0.0";
	}
	
	/**
	 * 获取配置文件的版本号
	 */
	public String getVersion()
	{
		return version;
	}
	
	/**
	 * 获取等待语的文本数组
	 */
	public String[] getTexts(int direction)
	{
		// A null or empty text array falls back to the defaults for the given direction.
		return (null != texts && texts.length > 0) ? texts : DefaultResources.getDefaultTexts(direction);
	}
	
	/**
	 * 获取动画的信息.
	 */
	public AnimationConfig getAnimation()
	{
		return animation;
	}
	
	/**
	 * 是否有动画素材
	 */
	public boolean hasAnimation()
	{
		return (null != animation && animation.isAvailable());
	}
	
	/**
	 * 从广告链接池中随机选取一个链接
	 */
	public String pickLink()
	{
		String url = null;
		if (null != adLinks && adLinks.size() > 0)
		{
			int index = MscUtil.randomInt(0, adLinks.size());
			url = (String)adLinks.get(index);
		} 
		else
		{
			url = DefaultResources.getDefaultLink(0);
		}

		// The params are appended to either a pooled link or the default link.
		if (!TextUtils.isEmpty(SpeechEngine.getConfigParams()))
		{
			url = MscUtil.appendEncodedParam(url,SpeechEngine.getConfigParams(),false);
		}
		return url;
	}
	
}
