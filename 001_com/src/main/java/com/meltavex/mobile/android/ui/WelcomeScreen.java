/*
 * Splash activity that reports the device to the server once, loads the saved accounts into the
 * shared Variables and ServiceProvider session fields, and then moves on to the next screen.
 * Unless the default account still needs the recommend-friends step, loadAccountsAndStartNext
 * schedules a task on a Timer. That task opens WelcomeActivity after 2 seconds when no default
 * account exists, or otherwise the new-feature screen or the desktop after 1 second. Preferences
 * carry two flags across launches: whether activation succeeded and which version last ran.
 * onDestroy cancels the timer so a pending task does not launch anything once the activity is
 * gone.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.Display;
import android.webkit.WebView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.loginfree.RecommendFriendsFragment;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.newfeatures.NewFeatureActivity;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeScreen extends BaseActivity{

    String userName;

    /**
     * Tasks scheduled here run on the Timer's own background thread, not on the main thread.
     */
    private Timer timer = new Timer();

    // 没有默认账号时为true，跳转到WelcomeActivity；否则跳转到新功能介绍或桌面
    private boolean useLongDelay;

    /**
     * Copy of the saved activation flag; while it is false, onCreate calls activateClient.
     */
    private boolean welcomeScreenShown;

    /**
     * Set in onCreate before loadAccountsAndStartNext runs, since desktopTask and the activation
     * listener both read it.
     */
    SharedPreferences prefs;

    private void loadAccountsAndStartNext() {

        // Cleared first so a value from an earlier run does not survive when no stored account has
        // last_login 1.
        Variables.defaultAccount = "";
        try {
            Variables.userInfo = ((AccountDAO)DAOFactory.getInstance().getDAO(DAOTYPE.ACCOUNT)).getUserInfo(this);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        String[] name = Variables.userInfo.keys();
        for(int i = 0; i < name.length; ++i)
        {
            JsonObject userObj = Variables.userInfo.getJsonObject(name[i]);
            // Accounts not marked default are skipped, but one with last_login 1 becomes
            // defaultAccount; if several match, the last one seen wins.
            if(!"1".equals(userObj.getString("isdefault")))
            {
                int last_loging = (int) userObj.getNum("last_login");
                if(last_loging == 1)
                {   
                    Variables.defaultAccount = userObj.getString("account");
                }
                continue;
            }
            // The first account marked default fills the global login state, and the break below
            // means later default accounts are ignored. For example, account A (not default,
            // last_login 1) followed by B (default, perfect_code 2) gives defaultAccount from A,
            // B's session, useLongDelay false, and desktopTask after 1000 ms.
            Variables.userId = userObj.getNum("uid");
            Variables.account = userObj.getString("account");
            Variables.password = userObj.getString("pwd");
            Variables.ticket = userObj.getString("ticket");
            Variables.userName = userObj.getString("name");
            ServiceProvider.sessionKey = userObj.getString("sessionkey");
            ServiceProvider.sessionSecret = userObj.getString("srt_key");
            //此处把用户头像路径添加进来
            Variables.headUrl = userObj.getString("head_url");
            Variables.fillStage = (int) userObj.getNum("perfect_code");
            Variables.userState = userObj.getNum("user_state");
            // Replaces a missing session key with an empty string so later readers get a non-null
            // value.
            if(ServiceProvider.sessionKey == null){
                ServiceProvider.sessionKey = "";
            }
            // perfect_code 1 sends the user to the recommend-friends page instead; returning here
            // schedules no timer task, so neither of the next screens is opened.
            if (Variables.fillStage == 1) {
                //打开推荐好友页面
                Bundle bundle = new Bundle();
                bundle.putBoolean("isChecked", true);
                bundle.putLong("userState", Variables.userState);
                bundle.putInt("where", 1);
                TerminalIndependenceActivity.startFragmentWithArgs(this, RecommendFriendsFragment.class, bundle,true,false,-1);
                finish();
                return;
            }
            try {
                userName = ((AccountDAO)DAOFactory.getInstance().getDAO(DAOTYPE.ACCOUNT)).getName(this);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            useLongDelay = false;
            break;
        }
        // useLongDelay stays true from onCreate unless the loop above found a default account, so
        // the delay and the target both depend on that loop.
        if(useLongDelay){
            timer.schedule(welcomeActivityTask, 2000);
        }else{
            timer.schedule(desktopTask, 1000);
        }
    }
    private TimerTask welcomeActivityTask = new TimerTask() {

        @Override
        public void run() {
            Methods.reservedLog(this, "tag", "welcomeActivity");
            Intent intent = new Intent(WelcomeScreen.this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
    };

    private TimerTask desktopTask = new TimerTask() {

        @Override
        public void run() {

            // When the stored CURRENT_VERSION differs from the running versionName, including the
            // fallback value used when nothing is stored yet, the feature introduction is shown
            // once and the new version is recorded, so the next launch goes to the desktop.
            String newVersion = Variables.versionName;
            String oldVersion = prefs.getString("CURRENT_VERSION", "default");
            if(!oldVersion.equals(newVersion)){//普通用户第一次升级进新版
                Methods.reservedLog(this, "tag", "新功能介绍");
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("CURRENT_VERSION", Variables.versionName);
                editor.commit();

                Intent intent = new Intent(WelcomeScreen.this, NewFeatureActivity.class);
                startActivity(intent);
                finish();
                finish();
            }
            else {
                // The extras tell DesktopActivity this is an automatic login from the welcome
                // screen, and name is added only when getName returned one.
                Intent intent = new Intent(WelcomeScreen.this, DesktopActivity.class);
                intent.putExtra("autoLogin", true);
                intent.putExtra("from_login", true);
                intent.putExtra("from", "from_welcome_screen");
                if(userName != null){
                    intent.putExtra("name", userName);
                }
                startActivity(intent);
                finish();
            }
        }
    };
    private void activateClient(){
        Display display  = getWindowManager().getDefaultDisplay();
        int screenWidth  = display.getWidth();
        int screenHeight = display.getHeight();

        WebView wv = new WebView(this);
        wv.layout(0, 0, 0, 0);
        String ua = wv.getSettings().getUserAgentString();
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);

        GsmCellLocation cellLocation = null;
        int cid = -1;

        if (tm.getCellLocation() instanceof GsmCellLocation) {

            cellLocation = (GsmCellLocation) tm
                    .getCellLocation();

        }
        if (cellLocation != null) {
            cid = cellLocation.getCid();
        }

        final Paint pt = new Paint();
        final int fontSize = (int) pt.getTextSize();

        INetResponse listener =  new INetResponse(){

            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if(response instanceof JsonObject){
                    JsonObject result = (JsonObject)response;
                    // Only a result of 1 saves welcome_screeen_activity, so a failed or non-object
                    // response leaves activation to be retried on the next launch.
                    if((int)result.getNum("result") == 1){
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("welcome_screeen_activity", true);
                        editor.commit();
                    }
                }

            }

        };
        //获取设备号
        String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // The ID sent is the telephony device ID when it is non-empty, otherwise the Wi-Fi MAC
        // address, and the fixed fallback string only when Wi-Fi information is unavailable.
        String uniqueID   = null;
        if (deviceId != null && !TextUtils.isEmpty(deviceId))
            // 传递给后端
            uniqueID = deviceId;
        else
        {
            /**
             * 以最小风险获得Mac地址
             */

            uniqueID   = "000000";

            // 获得wifi

            WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);

            if (null != wifiManager)
            {

                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                if (null != wifiInfo)
                {

                    // 从查询获得

                    uniqueID = wifiInfo.getMacAddress();
                }
            }
        }
        ServiceProvider.activeClient(uniqueID, 1, listener, false);


    }
    //获取wifi的Mac地址，获取不到时返回"000000"
    private String getMacAddress() {

        WifiManager wifi = (WifiManager)getSystemService (WIFI_SERVICE);
        String macAddress = "000000";
        if(wifi != null){
            WifiInfo info = wifi.getConnectionInfo ();
            if(info != null){
                macAddress = info.getMacAddress ();
            }
        }
        return macAddress;
    }

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.welcome_screen);
    // Must be true before loadAccountsAndStartNext, which only clears it when it finds a default
    // account.
    useLongDelay = true;
    Methods.init();
    
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    //如果已经调用过激活函数，则不再调用
    welcomeScreenShown =  prefs.getBoolean("welcome_screeen_activity",false);//第一次进入程序的时候为false
    if(!welcomeScreenShown){
        //如果没有调用激活函数，就激活
        activateClient();
    }
    // Hands ImagePool's disk cache keys to the picture DAO before the accounts are loaded; a
    // missing DAO is only logged.
    try {
        ((PicDAO)DAOFactory.getInstance().getDAO(DAOTYPE.PIC)).setImageCacheKey(ImagePool.diskCacheKeys);
    } catch (NotFoundDAOException e) {
        e.printStackTrace();
    }
    loadAccountsAndStartNext();
    PackageManager pm = getPackageManager();
    Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    // Speech recognition counts as supported when at least one installed activity resolves the
    // recognize-speech intent.
    List<ResolveInfo> list = pm.queryIntentActivities(speechIntent, 0);
    // This still runs after loadAccountsAndStartNext calls finish, because finish does not end
    // onCreate.
    if(list.size() != 0){//支持语音识别
        Variables.speechRecognitionSupported = true;
    }
    else{//不支持语音识别
        Variables.speechRecognitionSupported = false;
    }
}

@Override
public void onDestroy() {
    // Drops any task not yet run, so no task can start an activity after destroy; a task that is
    // already running is not interrupted.
    timer.cancel();
    super.onDestroy();
}

}
