/*
 * Loads name/text pairs from XML string files in the app's assets, picking the folder by the
 * current locale, and serves them from a static cache keyed by file name. getInstance keeps one
 * shared instance, makes the file name end in .xml and records it as the current file; getString
 * then looks keys up in that file's map. When the context's locale differs from the stored one,
 * the whole cache is dropped so files reload in the new language.
 */
package com.meltavex.mobile.rmsdk.core.utils;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 读取assets/values里的语言资源文件
 * 
 *
 */
public class LocalizationUtil {

    private static final String TAG = LocalizationUtil.class.getSimpleName();

    private static LocalizationUtil instance;
    private Context context;
    // 用于保存当前加载的语言内容
    private static Map<String, Map<String, String>> mValues = new HashMap<String, Map<String, String>>();
    /**
     * The locale the cached maps were loaded for, compared on every later getInstance call.
     */
    private static Locale mCurrentLocale;

    // 语言文件默认存放子目录
    private static final String VALUES_PREFIX = "values";

    // 语言资源文件，默认采用该文件名
    private static final String STRING_RESOURCE_FILE_NAME = "strings.xml";
    
    // 语言资源的文件编码默认格式
    private static final String DEFAULT_ENCODING = "UTF-8";
    /**
     * The file named by the most recent getInstance call; getString reads only from it, so a later
     * call with another file changes what earlier holders get back.
     */
    private String currentFile;
    
    private LocalizationUtil(Context context, String localizationFile){
        // An Activity is replaced by its application context because the singleton lives far
        // longer than any one Activity.
        if(context instanceof Activity){
            this.context = context.getApplicationContext();
        }else{
            this.context = context;
        }
        // Set before loadResources runs, because loadResources builds the folder name from
        // mCurrentLocale.
        mCurrentLocale = context.getResources().getConfiguration().locale;
        currentFile = localizationFile;
        loadResources(localizationFile);
    }
    
    public static synchronized LocalizationUtil getInstance(Context context){
        return getInstance(context, STRING_RESOURCE_FILE_NAME);
    }
    
    /**
     * Only the first call builds the instance. Later calls switch currentFile, drop every cached
     * file when the context's locale differs from the stored one, then load the file if it isn't
     * cached.
     */
    public static synchronized LocalizationUtil getInstance(Context context, String localizationFile){
        if(localizationFile == null)
            localizationFile = STRING_RESOURCE_FILE_NAME;
        if(!localizationFile.endsWith(".xml")){
            localizationFile += ".xml";
        }
        if(instance == null){
            instance = new LocalizationUtil(context, localizationFile);
        }else{
            instance.currentFile = localizationFile;
            Locale loc = context.getResources().getConfiguration().locale;
            // Any locale change empties the cache, including maps for files other than the one
            // asked for now; they reload on their next getInstance.
            if(!loc.equals(mCurrentLocale)){
                mCurrentLocale = loc;
                mValues.clear();
            }
            if(!mValues.containsKey(localizationFile)){
                instance.loadResources(localizationFile);
            }
            
        }
        return instance;
    }
    
    /**
     * getInstance always leaves currentFile in mValues, even as an empty map after a failed load,
     * so the map lookup finds an entry; an unknown key returns null.
     */
    public String getString(String key){
        return mValues.get(currentFile).get(key);
    }
    
    private void loadResources(String localizationFile){
        if(localizationFile == null)
            localizationFile = STRING_RESOURCE_FILE_NAME;
        if(!localizationFile.endsWith(".xml")){
            localizationFile += ".xml";
        }
        // Removing the old map first means a reload never mixes pairs from the previous locale
        // into the new one.
        mValues.remove(localizationFile);
        Map<String, String> values = new HashMap<String, String>();
        String language = mCurrentLocale.getLanguage();
        String country = mCurrentLocale.getCountry();
        // 语言资源文件存放目录：values-zh-rCN
        String resourceFolder = VALUES_PREFIX + "-" + language + "-r" + country;
        if(!isFind(resourceFolder, localizationFile)){
            resourceFolder = VALUES_PREFIX + "-" + language;
        }
        // The plain values folder is used without checking it; if the file is not there, open
        // throws IOException and an empty map is stored.
        if(!isFind(resourceFolder, localizationFile)){
            resourceFolder = VALUES_PREFIX;
        }
        InputStream is = null;
        try {
            LOGD("[[loadResources]] resourceFolder = " + resourceFolder);
            is = context.getAssets().open(
                    resourceFolder + "/" + localizationFile);
            XmlPullParserFactory pullFactory = XmlPullParserFactory
                    .newInstance();
            XmlPullParser xPul = pullFactory.newPullParser();
            xPul.setInput(is, DEFAULT_ENCODING);
            int eventType = xPul.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xPul.getName();
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // 约定每个string的名字，作为他的key值存储起来
                    if ("string".equals(nodeName)) {
                        // getAttributeValue(0) takes the first attribute whatever its name, so
                        // <string name="ok">OK</string> stores ok→OK. nextText advances to the
                        // closing tag, and a repeated name keeps the later text.
                        values.put(xPul.getAttributeValue(0), xPul.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                }
                eventType = xPul.next();
            }

        } catch (XmlPullParserException ex) {
            // After a parse or read error the pairs read so far are kept, since the map is still
            // stored below.
            LOGD("[[loadXml]] Error in parse xml file: " + ex.getMessage());
        } catch (IOException ex) {
            LOGD("[[loadXml]] Error in parse xml file: " + ex.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    LOGD("IO Exception");
                }
            }
        }
        // Stored even when loading failed, so getString finds a map for this file.
        mValues.put(localizationFile, values);
    }
    /**
     * Reports whether the asset folder lists a name equal to fileName; an IOException while
     * listing counts as not found.
     */
    private boolean isFind(String resourceFolder, String fileName){
        boolean find = false;
        try {
            String[] namelist = context.getAssets().list(resourceFolder);
            for(String name : namelist){
                if(name.equals(fileName)){
                    find = true;
                    return find;
                }
            }
        } catch (IOException e) {
            LOGD("IO Exception");
        }
        return find;
    }
    private void LOGD(String message) {
    }
}
