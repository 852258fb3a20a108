/*
 * Stores the app's emotion tags and their images in a content-provider table and turns tags found
 * in text into inline images. The table is seeded from the numbered GIF assets with the built-in
 * names and URLs, and a background task started by initEmotions reconciles it with the server list
 * once a day has passed. loadEmotions reads the rows that have image data into three shared static
 * structures: a tag-to-Emotion map, the list of all emotions and the list of the first
 * defaultEmotionCount rows. The adapter getters, toEmotionString and toEmotionBuilder call
 * loadEmotions again when a size check disagrees with the expected count, and createEmotionSpan
 * turns a matched tag into a density-scaled ImageSpan.
 */
package com.meltavex.mobile.android.ui.emotion;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.meltavex.mobile.android.model.EmonticonsModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class EmotionTools {
    /**
     * Expected number of emotions. It starts at 31 and is replaced by loadEmotionCount or by the
     * size of a fetched server list. getAdapter and the tag parsers reload from the table when an
     * in-memory size differs from it.
     */
    public static int emotionCount = 31;

    /**
     * Written by toEmotionString and toEmotionBuilder: true when their most recent call matched at
     * least one known tag. Because it is static, a later call on any string overwrites it.
     */
    public static boolean hasMatch = false;

    // scaleLevel 由屏幕密度决定
    private static int scaleLevel = 0;

    private static boolean initialized = false;

    /**
     * Maps tag text, as stored in the table's emotion column, to its Emotion; a later row with the
     * same name replaces an earlier one.
     */
    private static HashMap emotionMap = new HashMap();

    /**
     * The first defaultEmotionCount table rows, served by getDisplayAdapter.
     */
    private static ArrayList displayEmotions = new ArrayList();

    /**
     * Every loaded emotion, served by getAdapter and getAllEmotions.
     */
    private static ArrayList allEmotions = new ArrayList();

    /**
     * Cached adapter over allEmotions. getAdapter creates it once and afterwards only swaps its
     * context or reloads its list.
     */
    public static ImageAdapter imageAdapter;
    private static ImageAdapter displayAdapter;

    /**
     * Decoded, unscaled bitmaps keyed by tag, cleared only by reset; a failed decode is stored as
     * null.
     */
    private static Map bitmapCache = new HashMap();
    /**
     * 每天获取表情列表上次成功获取列表的时间的key
     */
    private static final String LAST_DOWNLOAD_KEY = "lastDownlodeEmonticons";
    /**
     * Assigned in isDailyRefreshDue and written by the list-response callback, so it stays null
     * until that method has run.
     */
    static SharedPreferences prefs;

    /**
     * Number of bundled assets, read as 1.gif up to 31.gif, and the size of the default display
     * list.
     */
    private static int defaultEmotionCount = 31;


    /**
     * Built-in tag names; importAssetEmotions stores entry i-1 with asset i.gif and with
     * emotionUrls[i-1].
     */
    private static String[] emotionNames = {"(\u8c04\u7b11)", "(\u5403\u996d)", "(\u8c03\u76ae)",
            "(\u5c34\u5c2c)", "(\u6c57)", "(\u60ca\u6050)", "(\u56e7)", "(\u53ef\u7231)", "(\u9177)",
            "(\u6d41\u53e3\u6c34)", "(\u8272)", "(\u751f\u75c5)", "(\u53f9\u6c14)", "(\u6dd8\u6c14)",
            "(\u8214)", "(\u5077\u7b11)", "(\u5410)", "(\u543b)", "(\u6655)", "(\u4f4f\u5634)",
            "(\u5927\u7b11)", "(\u5bb3\u7f9e)", "(\u53e3\u7f69)", "(\u54ed)", "(\u56f0)", "(\u96be\u8fc7)",
            "(\u751f\u6c14)", "(\u4e66\u5446\u5b50)", "(\u5fae\u7b11)", "(\u4e0d)", "(\u60ca\u8bb6)"

    };
    /**
     * Source URLs saved with the built-in rows. The server-list sync compares against them to
     * decide whether a row's image must be downloaded again.
     */
    private static String[] emotionUrls = {
            "http://images.example/imgpro/emotions/tie/2.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/3.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/4.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/5.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/6.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/7.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/8.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/9.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/10.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/11.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/13.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/14.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/15.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/16.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/17.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/18.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/19.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/20.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/21.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/23.gif?ver=1",
            "http://images.example/imgpro/statusface/16.gif?ver=1",
            "http://images.example/imgpro/icons/statusface/15.gif?ver=1",
            "http://images.example/imgpro/icons/statusface/17.gif",
            "http://images.example/imgpro/icons/statusface/3.gif?ver=1",
            "http://images.example/imgpro/icons/statusface/14.gif?ver=1",
            "http://images.example/imgpro/icons/statusface/6.gif?ver=1",
            "http://images.example/imgpro/icons/statusface/5.gif?ver=1",
            "http://images.example/imgpro/icons/statusface/13.gif?ver=1",
            "http://images.example/imgpro/icons/statusface/1.gif?ver=1",
            "http://images.example/imgpro/emotions/tie/1.gif",
            "http://images.example/imgpro/icons/statusface/4.gif?ver=1",
    };

    /**
     * Collects every row id first and deletes afterwards, so the cursor is closed before any
     * delete. A failed delete is ignored and the loop goes on, and an empty table deletes nothing.
     */
    public static void deleteAllEmotions(Context context) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        Cursor cursor = context.getContentResolver().query(
                EmonticonsModel.getInstance().getUri(), null, null, null, null);
        try {
            int idCol;
            if (cursor.moveToFirst()) {
                idCol = cursor.getColumnIndexOrThrow("_id");
                do {
                    ids.add(cursor.getInt(idCol));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // leave blank
        } finally {
            cursor.close();
        }
        for (int i = 0; i < ids.size(); i++) {
            Uri objectUri = ContentUris.withAppendedId(EmonticonsModel
                    .getInstance().getUri(), ids.get(i));
            try {
                context.getContentResolver().delete(objectUri, null, null);
            } catch (Exception e) {
                // leave blank
            }
        }
    }

    /**
     * 首次登录时重建表情表，并在后台按天检查表情更新
     */
    public static void initEmotions(Context context) {
        // The first-login flag is kept per user, so a new user on the same device also gets the
        // table rebuilt.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_PREF",
                Context.MODE_PRIVATE);
        String firstLoginKey = "fristlogin" + Variables.userId;
        // A missing key reads as true, which makes the background task empty the table and reload
        // the bundled assets.
        boolean firstLogin = sharedPreferences.getBoolean(firstLoginKey, true);
        Variables.emotionLoadStarted = true;
        // The flag is cleared right after the thread starts, not when it finishes, so a rebuild
        // that fails is not repeated on a later call.
        new Thread(new EmotionTools$1(firstLogin, context)).start();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(firstLoginKey, false);
        editor.commit();
    }

    /**
     * Produces an img tag whose src and _mce_src both hold the emotion's stored path.
     */
    private static String emotionToHtml(Emotion emotion) {
        return new StringBuilder(
                "<img class=\"mceItem emotion\" src=\"").append(emotion.getPath())
                .append("\" _mce_src=\"").append(emotion.getPath()).append(
                        "\" border=\"0\" alt=\" \" />").toString();
    }

    private static int getScaleLevel() {
        // Maps density 0.75 to 0, 1 to 3 and every other value to 15. Since 0 is also the
        // not-yet-computed marker, a 0.75 screen recomputes on each call.
        if (scaleLevel == 0) {
            if (Variables.displayDensity == 0.75) {
                scaleLevel = 0;
            } else if (Variables.displayDensity == 1) {
                scaleLevel = 3;
            } else {
                scaleLevel = 15;
            }
        }
        return scaleLevel;
    }

    /**
     * @param string    the string to search
     * @return  string。
     */
    private static SpannableStringBuilder buildEmotionSpans(String string) {
        // Copies the text before the first ')' unchanged, then walks from that ')' to the last
        // ')'. Characters outside parentheses go to the builder, and each run after a '(' up to
        // ')' is collected and looked up in emotionMap.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(string);
        int itemStart = string.indexOf("(");
        if (itemStart < 0) {
            return builder;
        }
        int nextStart = string.indexOf(")");
        if (nextStart < 0) {
            return builder;
        }

        int rangeStart = nextStart;
        // 保证 rangeStart小于rangeend。
        int rangeEnd = string.lastIndexOf(")");
        if (rangeStart <= rangeEnd) {
            // 重置之
            builder.clear();
            // 填入未经解析的字符串。
            builder.append(string.substring(0, rangeStart));
        }else{
            return builder;
        }
        // 处理范围内的字符串
        String rangeContent = string.substring(rangeStart, rangeEnd + 1);

        // 是否处于括号内。
        boolean match = false;

        StringBuilder prefix = new StringBuilder();
        for (int i = 0; i < rangeContent.length(); i++) {
            char currentChar = rangeContent.charAt(i);
            // 是否找到 （
            if (!match) {
                // 插入等待解析的列表。
                builder.append(currentChar);
                if (currentChar == '(') {
                    match = true;
                }
            } else {
                prefix.append(currentChar);
                // 是否找到 ）
                if (currentChar == ')') {
                    String pic = prefix.toString();
                    // 如果包含于表情列表中
                    if (emotionMap.containsKey(pic)) {
                        builder.setSpan(createEmotionSpan(prefix.toString()),
                                rangeStart,
                                rangeStart + i,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        builder.append(prefix.toString());
                    }
                    prefix.delete(0, prefix.length());
                    match = false;
                }
            }
        }
        return builder;
    }

    private static boolean hasEmotionTag(String string) {
        // True when the string has at least one '(' and at least one ')', in any order: ")x(" also
        // returns true.
        int start = string.indexOf("(");
        if (start >= 0) {
            int end = string.indexOf(")");
            if (end >= 0 && end <= string.lastIndexOf(")")) {
                return true;
            }
        }
        return false;
    }

    private static ArrayList getDisplayEmotions() {
        return displayEmotions;
    }

    public static ArrayList getAllEmotions() {
        return allEmotions;
    }

    /**
     * Drops every cached bitmap and emotion and both adapters, so the next adapter request
     * rebuilds from the table.
     */
    private static void reset() {
        bitmapCache.clear();
        emotionMap.clear();
        displayEmotions.clear();
        allEmotions.clear();
        imageAdapter = null;
        displayAdapter = null;
    }

    public static void saveEmotionCount(Context context) {
        // Stored in its own preferences file; loadEmotionCount reads the same key back and falls
        // back to 31.
        SharedPreferences prefs = context.getSharedPreferences(
                "emotion_mount_prefer",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("all_emotion_mount", emotionCount);
        editor.commit();
    }

    private static Integer loadEmotionCount(Context context) {
        // Besides returning the stored count, this overwrites the static emotionCount with it.
        int count = context.getSharedPreferences("emotion_mount_prefer",
                Context.MODE_PRIVATE).getInt("all_emotion_mount", 31);
        emotionCount = count;
        return count;
    }

    public static void importAssetEmotions(Context context) {
        InputStream is = null;
        // Any exception, such as a missing asset, skips the bulkInsert, so nothing is inserted
        // when an asset cannot be read.
        try {
            AssetManager am = context.getAssets();
            byte[] buffer;

            Vector<ContentValues> contentValues = new Vector<ContentValues>();
            // i runs from 1 to defaultEmotionCount to match the asset names, while the arrays are
            // read at i - 1.
            for (int i = 1; i <= defaultEmotionCount; i++) {
                is = am.open(i + ".gif");
                buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                is = null;
                ContentValues v = new ContentValues();
                v.put("url", emotionUrls[i - 1]);
                v.put("img", buffer);
                v.put("size", buffer.length);
                // 表情名称
                v.put("emotion", emotionNames[i - 1]);
                v.put("_data", "");

                contentValues.add(v);
            }
            // bulkInsert
            ContentValues[] cv = new ContentValues[contentValues.size()];
            contentValues.copyInto(cv);
            context.getContentResolver().bulkInsert(
                    EmonticonsModel.getInstance().getUri(), cv);

        }
        catch (Exception e) {

        }
        finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public static ImageSpan createEmotionSpan(String key) {
        // Decodes a tag's image once and reuses the cached bitmap, but each call makes a fresh
        // copy scaled by displayDensity: a 20x20 image at density 1.5 becomes 30x30. The key must
        // be in emotionMap or in the cache, and a null bitmap yields a null span.
        Bitmap emoticonBitmap = null;
        ImageSpan emotionSpan = null;
        if (bitmapCache.containsKey(key)) {
            // 获得缓存中的Bitmap
            emoticonBitmap = (Bitmap) bitmapCache.get(key);
        } else {
            // 获取对象
            Emotion emotion = (Emotion) emotionMap.get(key);
            // 获得表情的bitmap
            emoticonBitmap = BitmapFactory.decodeByteArray(emotion.getData(), 0,
                    emotion.getData().length);
            // 放入缓存
            bitmapCache.put(key, emoticonBitmap);

        }
        // 解码成功时生成按密度缩放的表情
        if (emoticonBitmap != null) {
            float scale = Variables.displayDensity;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap scaledBitmap = Bitmap.createBitmap(emoticonBitmap, 0, 0,
                    emoticonBitmap.getWidth(), emoticonBitmap.getHeight(),
                    matrix, true);
            BitmapDrawable emoticonDrawable = new BitmapDrawable(scaledBitmap);
            // ImageSpan draws the drawable within its bounds, so they are set to the scaled size
            // before the span is made.
            emoticonDrawable.setBounds(0, 0, scaledBitmap.getWidth(),
                    scaledBitmap.getHeight());
            // 必须设置bounds
            emotionSpan = new ImageSpan(emoticonDrawable,
                    ImageSpan.ALIGN_BOTTOM);
        }
        return emotionSpan;
    }

    private static boolean isDisplayListStale() {
        // True when the display list does not hold exactly defaultEmotionCount emotions.
        if (displayEmotions.size() != defaultEmotionCount) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isEmotionListStale() {
        // True when allEmotions differs in size from emotionCount, e.g. after a server sync
        // changed the count.
        if (allEmotions.size() != emotionCount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 距上次获取表情列表超过一天时返回 true；首次调用时记录当天零点。
     */
    static boolean isDailyRefreshDue(Context context) {
        boolean due = true;
        // Also assigns the shared prefs field that the list-response callback later writes
        // through.
        prefs = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        // The last-download time is stored per user.
        String key = Variables.userId + LAST_DOWNLOAD_KEY;
        long lastDownload = prefs.getLong(key, -1L);
        GregorianCalendar today = new GregorianCalendar();
        // Sets the calendar to today's 00:00:00; the milliseconds are left as they are.
        today.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
        today.set(GregorianCalendar.HOUR, 0);
        today.set(GregorianCalendar.MINUTE, 0);
        today.set(GregorianCalendar.SECOND, 0);
        // With no stored time it records today's midnight and still reports due, so the first
        // check always fetches.
        if (lastDownload < 0L) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, today.getTimeInMillis());
            editor.commit();
        } else if (new GregorianCalendar().getTimeInMillis() - lastDownload <= 86400000L) {
            due = false;
        }
        return due;
    }

    /**
     * 从表情表中读入到表情列表中
     */
    public static void loadEmotions(Context context) {
        // Counts every row, including rows without image data, so only the first
        // defaultEmotionCount rows in cursor order can enter displayEmotions.
        int defaultDelete = 0;
        int scaleLevel = getScaleLevel();
        // 获得表情实体表
        Cursor cursor = context.getContentResolver().query(
                EmonticonsModel.getInstance().getUri(), null, null, null, null);

        int imgCol = cursor.getColumnIndex("img");
        int urlCol = cursor.getColumnIndex("url");
        int emotionCol = cursor.getColumnIndex("emotion");
        try {
            // 从数据层读取表情。
            if (cursor.moveToFirst()) {
                // 初始化表情树
                emotionMap.clear();
                // 初始化列表
                displayEmotions.clear();
                allEmotions.clear();

                do {
                    final byte[] imageData = cursor.getBlob(imgCol);
                    // Rows without image data are left out of all three structures, such as a row
                    // just inserted by insertEmotionRow whose download has not returned.
                    if (!(imageData == null)) {
                        // 从数据层中读取
                        String e = cursor.getString(emotionCol);
                        // 构造表情对象
                        Emotion emotion = new Emotion(e);
                        emotion.setPath(cursor.getString(urlCol));
                        emotion.setData(imageData);
                        // 更新表情树
                        emotionMap.put(emotion.getName(), emotion);

                        // Duplicate checks use Emotion's equals, so an equal emotion from a later
                        // row is not added twice.
                        if (allEmotions.contains(emotion) == false) {
                            allEmotions.add(emotion);
                        }
                        // 只有前 defaultEmotionCount 行进入默认显示列表
                        if (displayEmotions.contains(emotion) == false
                                && defaultDelete < defaultEmotionCount) {
                            displayEmotions.add(emotion);
                        }
                    }
                    defaultDelete++;
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            // 操作数据库可能抛出异常
        }
        finally {
            // The cursor is closed even when reading fails; a failure keeps whatever rows were
            // read before it.
            cursor.close();
        }
    }

    static void insertEmotionRow(String emonticonName, String emonticonUrl) {
        // Inserts a placeholder row with the name and an empty URL, then starts the image
        // download; the callback later fills the URL, image and size into the returned row. Both
        // steps run under the lock that the other table writers use.
        synchronized (Variables.applicationContext) {
            ContentValues values = new ContentValues();
            values.put("emotion", emonticonName);
            values.put("url", "");
            Uri uri = Variables.applicationContext.getContentResolver().insert(
                    EmonticonsModel.getInstance().getUri(), values);

            ServiceProvider.downloadEmotion(emonticonName,
                    emonticonUrl, new EmotionTools$3(emonticonUrl, uri));
        }
    }

    static void updateEmotionRow(String emonticonName, String emonticonUrl,
                                 Uri emonticonUri) {
        // Writes nothing now. The row changes only when the download callback runs, and then its
        // name, URL and image are all replaced.
        ServiceProvider.downloadEmotion(emonticonName, emonticonUrl,
                new EmotionTools$4(emonticonUrl, emonticonName,
                emonticonUri));
    }

    /**
     * 判断字符串是否有要替换的表情标签
     *
     * @param str
     * @return
     */
    private static boolean hasParenPair(String str) {
        // end is the index just past the first ')' that follows the first '(', and a missing ')'
        // makes it 0. "a(b)" gives 1 and 4 and is true; ")a(" gives 2 and 0 and is false.
        int start = str.indexOf("(");
        int end = str.indexOf(")", start + 1) + 1;
        return (start >= 0 && end > 0 && start < end);
    }

    private static ImageAdapter getDisplayAdapter(Context context) {
        // Builds the adapter once, loading first when the display list is not full. Later calls
        // reload and hand the adapter the list again only if its count differs from
        // defaultEmotionCount, and every call refreshes the context.
        if (displayAdapter == null) {
            if (displayEmotions == null
                    || (displayEmotions != null && displayEmotions.size() != defaultEmotionCount)) {
                loadEmotions(context);
            }
            displayAdapter = new ImageAdapter(context, displayEmotions);
        } else {
            if (displayAdapter.getCount() != defaultEmotionCount) {
                displayAdapter.setContext(context);
                loadEmotions(context);
                displayAdapter.setEmotions(displayEmotions);

            } else {
                displayAdapter.setContext(context);
            }
        }
        return displayAdapter;
    }

    public static ImageAdapter getAdapter(Context context) {
        // Same pattern as getDisplayAdapter, but over allEmotions and checked against
        // emotionCount.
        if (imageAdapter == null) {
            if (allEmotions == null
                    || (allEmotions != null && allEmotions.size() != emotionCount)) {
                loadEmotions(context);
            }
            imageAdapter = new ImageAdapter(context, allEmotions);
        } else {
            if (imageAdapter.getCount() != emotionCount) {
                imageAdapter.setContext(context);
                loadEmotions(context);
                imageAdapter.setEmotions(allEmotions);
            } else {
                imageAdapter.setContext(context);
            }
        }
        return imageAdapter;
    }

    // 去除嵌套的。
    public static String removeNestedParens(String str) {
        // 至少要有一个右括号。
        if (str == null || str.length() <= 0 || str.indexOf(')') < 0) {
            // Null and empty strings also come back unchanged.
            return str;
        }
        StringBuilder sb = new StringBuilder();
        // 当前未闭合括号内的内容
        StringBuilder prefix = new StringBuilder();

        // mode is 1 while a '(' is open; text read in that state is held in prefix instead of sb.
        int mode = 0;

        char left = '(';
        char right = ')';
        char temp;
        for (int i = 0; i < str.length(); i++) {
            temp = str.charAt(i);
            // 如果是左括号。
            if (temp == left) {
                // A second '(' flushes the held text into sb and starts a fresh prefix, so each
                // character keeps its original order; "a((b)c)" comes out as "a((b)c)".
                if (mode == 0) {
                    mode = 1;
                } else {
                    // 放入sb，因为没有右括号。
                    sb.append(prefix.toString());
                    prefix.append(temp);
                    // 清空prefix，重新开始收集。
                    prefix.delete(0, prefix.toString().length());
                }
            }
            // 如果是右括号
            if (temp == right) {
                // 如果现在有左括号
                if (mode != 0) {
                    // The closing ')' is appended and then cut off again before flushing, because
                    // the mode == 0 branch below appends it to sb.
                    prefix.append(temp);
                    String preString = prefix.toString();
                    preString = preString
                            .substring(0, preString.length() - 1);
                    sb.append(preString);
                    prefix.delete(0, prefix.toString().length());
                    //重置
                    mode = 0;
                }
            }
            if (mode == 0) {
                sb.append(temp);
            } else {
                prefix.append(temp);
            }
        }
        // Text after a '(' that never closed is appended at the end.
        if (prefix.length() > 0) {
            sb.append(prefix.toString());
        }
        str = sb.toString();
        return str;
    }

    public static SpannableString toEmotionString(String str) {
        // hasMatch is reset first so that it reports only this call.
        hasMatch = false;
        SpannableString sp = new SpannableString(str);

        int start = str.indexOf("(");
        // end is exclusive, one past the first ')' after the first '('.
        int end = str.indexOf(")", start + 1) + 1;
        //检查是否含有( )
        if (start >= 0 && end > 0 && start < end) {
            // 如果管理对象的大小与库中表情数目不一致，加载一次。
            if (emotionMap.size() != emotionCount) {
                loadEmotions(Variables.applicationContext);
            }

            // 这个循环用来把字符串中所有的表情标签都替换为图片
            while (start >= 0 && end >= 0 && start < end
                    && end <= str.length()) {
                // 获取第一个表情字符串
                String str_d = str.substring(start, end);

                // Each candidate runs from a '(' to the nearest following ')', so in "(a)(b)" the
                // loop checks "(a)" and then "(b)".
                if (emotionMap.containsKey(str_d)) {
                    hasMatch = true;
                    // 表示该表情在管理器中，存在精确匹配向。
                    ImageSpan is = createEmotionSpan(str_d);
                    if (is != null) {
                        sp.setSpan(is, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }//如果精确表情列表中没有找到，则认为表情比较复杂，含有其他括号或其他我们不支持的符号
                else {
                    // Fallback for a tag with extra brackets. It takes the last '(' in str_d
                    // and the text from there to the first ')'. The span is shifted by start.
                    int toStart = str_d.lastIndexOf("(");
                    // E.g. str_d "(x(y)" starting at 4 gives toStart 2 and the key "(y)", so the
                    // span covers 6 up to end.
                    int toEnd = str_d.indexOf(")") + 1;
                    str_d = str_d.substring(toStart, toEnd);

                    if (emotionMap.containsKey(str_d)) {
                        hasMatch = true;
                        ImageSpan is_to = createEmotionSpan(str_d);

                        if (is_to != null) {
                            sp.setSpan(createEmotionSpan(str_d), start + toStart, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }

                }
                // The loop stops once two or fewer characters follow the current tag, e.g. "(a)xy"
                // ends after "(a)"; otherwise the search resumes at end.
                if (end >= str.length() - 2)
                    break;
                start = str.indexOf("(", end);
                // When no further '(' exists, start becomes -1 and the loop condition ends the
                // scan.
                end = str.indexOf(")", start + 1) + 1;
            }
        }
        return sp;
    }

    /**
     * 把字符串中的表情标签替换为图片
     *
     * @param str
     * @return
     */
    public static SpannableStringBuilder toEmotionBuilder(String str) {
        // Same scan as toEmotionString, but on a SpannableStringBuilder and with inclusive spans,
        // so text inserted at a span's edge joins that span.
        hasMatch = false;
        SpannableStringBuilder sp = new SpannableStringBuilder(str);

        int start = str.indexOf("(");
        int end = str.indexOf(")", start + 1) + 1;
        //检查是否含有( )

        if (start >= 0 && end > 0 && start < end) {
            // 如果管理对象的大小与库中表情数目不一致，加载一次。
            if (emotionMap.size() != emotionCount) {
                loadEmotions(Variables.applicationContext);
            }

            // 这个循环用来把字符串中所有的表情标签都替换为图片
            while (start >= 0 && end >= 0 && start < end
                    && end <= str.length()) {
                // 获取第一个表情字符串
                String str_d = str.substring(start, end);

                if (emotionMap.containsKey(str_d)) {
                    hasMatch = true;
                    // 表示该表情在管理器中，存在精确匹配向。
                    ImageSpan is = createEmotionSpan(str_d);
                    if (is != null) {
                        sp.setSpan(is, start, end, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }//如果精确表情列表中没有找到，则认为表情比较复杂，含有其他括号或其他我们不支持的符号
                else {
                    int toStart = str_d.lastIndexOf("(");
                    int toEnd = str_d.indexOf(")") + 1;
                    str_d = str_d.substring(toStart, toEnd);

                    if (emotionMap.containsKey(str_d)) {
                        hasMatch = true;
                        ImageSpan is_to = createEmotionSpan(str_d);

                        if (is_to != null) {
                            sp.setSpan(createEmotionSpan(str_d), start + toStart, end, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                        }

                    }

                }
                if (end >= str.length() - 2)
                    break;
                start = str.indexOf("(", end);
                end = str.indexOf(")", start + 1) + 1;
            }
        }
        return sp;
    }

    /**
     * 字符串中插入表情
     *
     * @param string
     * @return
     */
    public static SpannableStringBuilder spanEmotionsInRange(String string) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(string);

        // Returns null, not the builder, when there is no '(', no ')', or the last ')' comes
        // before the first '('.
        int rangeStart = string.indexOf("(");
        if (rangeStart < 0 || string.indexOf(")") < 0) {
            return null;
        }
        int rangeEnd = string.lastIndexOf(")");

        if (rangeStart > rangeEnd) {
            return null;
        }

        // 处理范围内的字符串
        String rangeContent = string.substring(rangeStart, rangeEnd + 1);
        // 是否处于括号内。
        boolean match = false;

        StringBuffer prefix = new StringBuffer();
        // Only parenthesized runs are examined and the text is never changed. prefix keeps the '('
        // so keys match whole tags, and a second '(' inside a run stays in prefix, so "((a)" is
        // looked up whole.
        for (int i = 0; i < rangeContent.length(); i++) {
            char currentChar = rangeContent.charAt(i);
            // 是否找到 （
            if (!match) {
                if (currentChar == '(') {
                    match = true;
                    prefix.append(currentChar);
                }
            } else {
                // 是否找到 ）
                if (currentChar == ')') {
                    prefix.append(currentChar);
                    String pic = prefix.toString();
                    // 如果包含于表情列表中
                    if (emotionMap.containsKey(pic)) {
                        // The start offset maps back into the original string: for "hi (a) x",
                        // rangeStart 3 and i 2 with a three-character prefix give the span 3 to 6.
                        builder.setSpan(createEmotionSpan(prefix.toString()),
                                rangeStart + i - prefix.toString().length() + 1,
                                // 根据规则，所有的表情都应该包括于(与)之中
                                rangeStart + i + 1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    prefix.delete(0, prefix.length());
                    match = false;
                } else {
                    prefix.append(currentChar);
                }

            }
        }

        return builder;
    }

    static void fetchEmotionList() {
        // Starts the server request; EmotionTools$2 reconciles the reply into the table.
        ServiceProvider.getEmotionList(new EmotionTools$2());

    }

}
