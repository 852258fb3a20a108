/*
 * Loads PNG and nine-patch images from asset folders chosen by screen density and wraps them as
 * drawables and state-list drawables for buttons. It also sets the WebView HTTP proxy by
 * reflecting on hidden platform classes. Image paths come from getFolderNameForFile, which on
 * high-density screens builds a one-time static map from file name to folder. enableWebViewProxy
 * picks a proxy from the active network and passes it to setProxyHostField. That method walks
 * android.webkit.Network to its request queue and writes the proxy field, returning false at the
 * first piece it cannot reach.
 */
package com.meltavex.mobile.rmsdk.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpHost;

public class ViewUtils {
    private static final int NORMAL_DENSITY = 1;
    /**
     * Density threshold: below 1.5 every image comes from drawable. Exactly 1.5 searches drawable
     * and drawable-hdpi, and anything above also searches drawable-tab.
     */
    private static final float HIGH_DENSITY = 1.5f;
    private static final String DRAWABLE_DEFAULT = "drawable";
    private static final String DRAWABLE_HIGH_DENSITY = "drawable-hdpi";
    private static final String DRAWABLE_TAB = "drawable-tab";
    
    private static final String STATE_DRAWABLE_SELECTED_SUFFIX = "_selected.9.png";
    private static final String STATE_DRAWABLE_UNSELECTED_SUFFIX = "_unselected.9.png";
    
    /**
     * Maps file name → folder. It is built once on the first high-density lookup and never
     * refreshed. A name present in several folders maps to the last folder listed, e.g. a file in
     * both drawable and drawable-hdpi resolves to drawable-hdpi.
     */
    private static Map<String, String> folderStructure;
    /**
     * Lock taken around the reflective proxy write in setProxyHostField.
     */
    private static final Object synchronizer = "a";

    public static Bitmap loadBitmapFromAsset(Context context, String resName) { 
        if (resName == null) {
            throw new RuntimeException("resName MUST not be NULL"); 
        }
        
        // "icon" becomes "icon.png", while a name like "bg.9.png" already ends in .png and stays
        // unchanged.
        if(!resName.endsWith(".png")){
            resName += ".png";
        }
        
        // On screens below 1.5 density the path is drawable/name. Otherwise a name missing from
        // the folder map yields a null folder, so the path becomes "null/name", open throws
        // IOException and null is returned.
        InputStream is = null;
        try { 
            is = context.getAssets().open(getFolderNameForFile(context, resName) + "/" + resName);
            
            BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
            // Marks the source density as DisplayMetrics.DENSITY_DEFAULT, 160 dpi, for the decode.
            bitmapOption.inDensity = DisplayMetrics.DENSITY_DEFAULT;  
              
            Rect outPadding = new Rect();
            Bitmap bitmap = BitmapFactory.decodeStream(is, outPadding,
                    bitmapOption);
            return bitmap;
        } catch (IOException e) { 
            e.printStackTrace();
            return null;
        } finally { 
            // close the inputStream.... 
            try {
                if (is != null){ 
                    is.close(); 
                } 
            } catch (IOException e) { 
                e.printStackTrace(); 
            } 
        } 
    }
    /*
     * 获取自能以及缩放的Drawable,不支持多状态的Drawable
     */
    public static Drawable loadDrawableFromAsset(Context context, String resName){
        // The suffix is added here, so loadBitmapFromAsset finds .png already present and adds
        // nothing.
        if(!resName.endsWith(".png")){
            resName += ".png";
        }
        Bitmap bt = loadBitmapFromAsset(context, resName);
        // A failed load gives null instead of a drawable wrapping nothing.
        if(bt!=null){
            return new BitmapDrawable(bt);
        } else {
                return null;
        }
        
    }
    /*
     * 获取9.png的Drawable,也就是自适应缩放图片，不支持多状态的Drawable
     */
    public static NinePatchDrawable loadNinePatchDrawableFromAsset(Context context, String resName){
        // Both null and "" are rejected before any asset access.
        if(TextUtils.isEmpty(resName)){
            throw new RuntimeException("resName MUST not be NULL");
        }
        
        
        InputStream is = null;
        try { 
            // "button" becomes "button.9.png", while a name like "x.png" becomes "x.png.9.png"
            // because only the full .9.png ending counts.
            if(!resName.endsWith(".9.png")){
                resName += ".9.png";
            }
           
            is = context.getAssets().open(getFolderNameForFile(context, resName) + "/" + resName); 
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            // getNinePatchChunk returns the stretch data kept in a compiled nine-patch image, or
            // null for a plain PNG.
            byte[]bt = bitmap.getNinePatchChunk();
              NinePatchDrawable drawable = new  NinePatchDrawable(bitmap,bt, new Rect(), null);
              return drawable;
        } catch (IOException e) { 
            e.printStackTrace();
            return null;
        } finally { 
            // close the inputStream.... 
            try {
                if (is != null){ 
                    is.close(); 
                } 
            } catch (IOException e) { 
                e.printStackTrace(); 
            } 
        } 
    }
    
    /*
     * 使用自适应缩放Drawable创建支持多状态之间变化的Drawable
     * 传递的参数为按钮默认状态两个图片的名称，对于按钮状态下的名称定义的规则为：
     *          点击状态  XXXX_selected.9.png
     *          非点击状态  XXXX_unselected.9.png
     * 返回的参数为可以拿去直接使用的Drawable
     */
    public static StateListDrawable loadNinePatchStateButton(Context context, String resName){
        
        // StateListDrawable shows the first entry whose state set matches the view.
        // EMPTY_STATE_SET matches every state, so it has to be added last or it would hide the
        // entries before it.
        StateListDrawable stateListDrawable = new StateListDrawable();
        
        // "ok" yields ok_selected.9.png and ok_unselected.9.png; the loader sees the .9.png ending
        // and adds nothing more.
        NinePatchDrawable trueStateDrawable = loadNinePatchDrawableFromAsset(context, resName + STATE_DRAWABLE_SELECTED_SUFFIX);
        NinePatchDrawable falseStateDrawable = loadNinePatchDrawableFromAsset(context, resName + STATE_DRAWABLE_UNSELECTED_SUFFIX);
        // Pressed‑and‑enabled and enabled‑and‑focused show the selected image, while focused alone
        // and every other state show the unselected one.
        stateListDrawable.addState(ViewState.PRESSED_ENABLED_STATE_SET,
                trueStateDrawable);
        stateListDrawable.addState(ViewState.ENABLED_FOCUSED_STATE_SET,
                trueStateDrawable);
        stateListDrawable.addState(ViewState.FOCUSED_STATE_SET,
                falseStateDrawable);

        stateListDrawable.addState(ViewState.EMPTY_STATE_SET,
                falseStateDrawable);
        return stateListDrawable;
    }
    /*
     * 使用不带自适应缩放Drawable创建支持多状态之间变化的Drawable
     * 传递的参数为按钮默认状态两个图片的名称，对于按钮状态下的名称定义的规则为：
     *          点击状态  XXXX_selected.png
     *          非点击状态  XXXX_unselected.png
     * 返回的参数为可以拿去直接使用的Drawable
     */
    public static StateListDrawable loadStateButton(Context context, String resName){
        StateListDrawable stateListDrawable = new StateListDrawable();
        // An image that fails to load leaves a null drawable in its entry.
        Drawable trueStateDrawable = loadDrawableFromAsset(context, resName + "_selected.png");
        Drawable falseStateDrawable = loadDrawableFromAsset(context, resName + "_unselected.png");
        stateListDrawable.addState(ViewState.PRESSED_ENABLED_STATE_SET,
                trueStateDrawable);

        stateListDrawable.addState(ViewState.ENABLED_FOCUSED_STATE_SET,
                trueStateDrawable);

        stateListDrawable.addState(ViewState.FOCUSED_STATE_SET,
                falseStateDrawable);

        stateListDrawable.addState(ViewState.EMPTY_STATE_SET,
                falseStateDrawable);
        
        return stateListDrawable;
    }
    public static StateListDrawable loadStateButtonWithDisableState(Context context, String resName){
        StateListDrawable stateListDrawable = new StateListDrawable();
        
        Drawable trueStateDrawable = loadDrawableFromAsset(context, resName + "_selected.png");
        Drawable falseStateDrawable = loadDrawableFromAsset(context, resName + "_unselected.png");
        Drawable disableStateDrawable = loadDrawableFromAsset(context, resName + "_disable.png");
        // Added first so a view that is not enabled shows the disable image before the pressed or
        // empty entries can match.
        stateListDrawable.addState(ViewState.DISABLE_SET,
                disableStateDrawable);
        stateListDrawable.addState(ViewState.PRESSED_ENABLED_STATE_SET,
                trueStateDrawable);

        stateListDrawable.addState(ViewState.ENABLED_FOCUSED_STATE_SET,
                trueStateDrawable);

        stateListDrawable.addState(ViewState.FOCUSED_STATE_SET,
                falseStateDrawable);

        stateListDrawable.addState(ViewState.EMPTY_STATE_SET,
                falseStateDrawable);
        
        return stateListDrawable;
    }

    /**
     * Extends View only to reach View's protected static state-set arrays; this class itself never
     * creates one.
     */
    static final class ViewState extends View {
        public ViewState(Context context) {
            super(context);
        }

        public static final int[] PRESSED_ENABLED_STATE_SET = View.PRESSED_ENABLED_STATE_SET;

        public static final int[] ENABLED_FOCUSED_STATE_SET = View.ENABLED_FOCUSED_STATE_SET;

        public static final int[] FOCUSED_STATE_SET = View.FOCUSED_STATE_SET;

        public static final int[] EMPTY_STATE_SET = View.EMPTY_STATE_SET;
        /**
         * A negative attribute id requires the state to be absent, so this set matches any view
         * that is not enabled.
         */
        public static final int[] DISABLE_SET={-android.R.attr.state_enabled};
    }

    private static String getFolderNameForFile(Context context, String fileName){
        float density = context.getResources().getDisplayMetrics().density;
        if(density < HIGH_DENSITY)
            return DRAWABLE_DEFAULT;
        // The map is filled once, using the density at first use, and reused afterwards.
        if(folderStructure == null){
            folderStructure = new HashMap<String, String>();
            String[] listFolders = null;
            if(density > HIGH_DENSITY){
                listFolders = new String[]{DRAWABLE_DEFAULT, DRAWABLE_HIGH_DENSITY, DRAWABLE_TAB};
            }else{
                listFolders = new String[]{DRAWABLE_DEFAULT, DRAWABLE_HIGH_DENSITY};
            }
            for(String folder : listFolders){
                try {
                    // A folder that cannot be listed is skipped, leaving its files unmapped.
                    String[] files = context.getAssets().list(folder);
                    for(String file : files){
                        folderStructure.put(file, folder);
                    }
                } catch (IOException e) {
                }
            }
        }
        // Returns null for a file not found in any listed folder.
        return folderStructure.get(fileName);
    }
    /**
     * 判断网络是不是通过代理连接的网络，如果是，则为webkit增加代理，否则就
     * 设置代理为null。
     * */
    public static void enableWebViewProxy(final Context context) {
        if (context == null)
            return;
        
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            String host = null;
            int port = 0;
            // 前提是通过非wifi连接，并且系统获取到的host和port均有效。
            if (networkInfo != null && networkInfo.getType() != 1) {
                // A proxy is applied only when a host is returned and the port is not 0; otherwise
                // control falls through to clear it.
                host = Proxy.getDefaultHost();
                port = Proxy.getDefaultPort();
                if (host != null && port != 0) {
                    HttpHost proxy = new HttpHost(host, port);
                    setProxyHostField(proxy,context);
                    return;
                }
            }
        }
        
        // Reached with no ConnectivityManager, no active network, a Wi‑Fi connection or no usable
        // proxy; passing null clears any proxy set earlier.
        setProxyHostField(null, context);
    }
    /**
     * Returns false, with nothing changed, when a class, field or instance along the chain is
     * missing. Returns true once it reaches the write, even if the set call inside the lock threw.
     */
    private static boolean setProxyHostField(HttpHost proxyServer,final Context context) {
        Class netWorkClass = null;
        Object network = null;
        try {
            netWorkClass = Class.forName("android.webkit.Network");
            final Field sNetwork = netWorkClass.getDeclaredField("sNetwork");
            // sNetwork is static, so it is read with a null instance. If it is not yet created,
            // getInstance(Context) is invoked to create it and the field is read again.
            network = getFieldValueSafely(sNetwork, null);
            if (network == null) {
                final Method getInstanceMethod = netWorkClass.getDeclaredMethod("getInstance", Context.class);
                getInstanceMethod.invoke(null, context);
                network = getFieldValueSafely(sNetwork, null);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }

        if (network == null) {
            return false;
        }

        Object requestQueue = null;
        try {
            final Field mRequestQueueField = netWorkClass.getDeclaredField("mRequestQueue");
            requestQueue = getFieldValueSafely(mRequestQueueField, network);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return false;
        }

        if (requestQueue == null) {
            return false;
        }
        Field mProxyHostField = null;
        try {
            final Class requestQueueClass = Class.forName("android.net.http.RequestQueue");
            mProxyHostField = requestQueueClass.getDeclaredField("mProxyHost");
        } catch (final Exception ex) {
            ex.printStackTrace();
            return false;
        }

        // Holding the lock keeps concurrent callers from interleaving their accessible toggles and
        // writes. The finally block restores the field's accessible flag to its earlier value.
        synchronized (synchronizer) {
            final boolean temp = mProxyHostField.isAccessible();
            try {
                mProxyHostField.setAccessible(true);
                mProxyHostField.set(requestQueue, proxyServer);
            } catch (final Exception ex) {
                ex.printStackTrace();
            } finally {
                mProxyHostField.setAccessible(temp);
            }
        }

        return true;
    }
    /**
     * Makes a private field readable, reads it from classInstance (null for a static field) and
     * restores the accessible flag. If get throws, the restore line is skipped and the flag stays
     * true.
     */
    private static Object getFieldValueSafely(Field field, Object classInstance) throws IllegalArgumentException,
    IllegalAccessException {
        boolean oldAccessibleValue = field.isAccessible();
        field.setAccessible(true);
        Object result = field.get(classInstance);
        field.setAccessible(oldAccessibleValue);

        return result;
    }
}
