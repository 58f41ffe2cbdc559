/*
 * Supplies a device OAID string to a caller through a callback, using a value cached in shared
 * preferences and a fresh value read on a background thread. getDeviceIds first reports any stored
 * value at once, then picks an OAIDImpl from the device manufacturer, initializes it and reads its
 * OAID off the main thread. A fresh value that differs from the stored one is saved and reported,
 * so a listener may be called twice. The single instance keeps the context, listener and last
 * value between calls.
 */
package com.lanrato.gamessdk.modules.third;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.lanrato.gamessdk.modules.Logger;
import com.lanrato.gamessdk.modules.a.b.AsusOAIDImpl;
import com.lanrato.gamessdk.modules.a.b.DefaultOAIDImpl;
import com.lanrato.gamessdk.modules.a.b.HuaweiOAIDImpl;
import com.lanrato.gamessdk.modules.a.b.LenovoOAIDImpl;
import com.lanrato.gamessdk.modules.a.b.MeizuOAIDImpl;
import com.lanrato.gamessdk.modules.a.b.OAIDImpl;
import com.lanrato.gamessdk.modules.a.b.XiaomiOAIDImpl;
import com.lanrato.gamessdk.modules.a.b.NubiaOAIDImpl;
import com.lanrato.gamessdk.modules.a.b.OppoOAIDImpl;
import com.lanrato.gamessdk.modules.a.b.SamsungOAIDImpl;
import com.lanrato.gamessdk.modules.a.b.VivoOAIDImpl;
import com.lanrato.gamessdk.modules.a.b.ZteOAIDImpl;

@Keep
public class OAIDManager {
    private static final String TAG = "OAIDManager2";
    /**
     * 返回结果回调
     */
    private AppIdsUpdater _listener;
    private static final String NAME_FILE_OAID = "FILE_PHONE_DEVICE_INFO";
    /**
     * Shared-preferences file that holds the stored OAID under KEY_SP_OAID; the same file serves
     * both reads and writes.
     */
    private static final String NAME_SP_OAID = "SP_PHONE_DEVICE_INFO";
    private static final String KEY_SP_OAID = "KEY_DEVICE_OAID";
    /**
     * 缓存的OAID
     */
    private String mCachedOAID = "";

    private static OAIDManager instance;
    /**
     * Replaced on each background fetch with the implementation chosen for the current
     * manufacturer.
     */
    private OAIDImpl mOAIDImpl = null;
    private Context mContext;

    /**
     * Private so instances come only from getInstance; the context given here is the one used for
     * every later preference read and write.
     */
    private OAIDManager(Context context){
        this.mContext = context;
    }

    private String getCachedOAID(){
        // A null context yields "" instead of touching preferences. A stored "null" in any letter
        // case, such as "NULL", is treated as no value.
        String mCachedOAID = mContext == null ? "" : getString(mContext,KEY_SP_OAID, "");
        if(mCachedOAID.toLowerCase().equals("null")){
            return "";
        }

        return mCachedOAID;
    }


    /**
     * 单例模式获取OAID工具类
     */
    public static OAIDManager getInstance(Context context){
        // Double-checked creation: only the context passed on the first call is kept, and contexts
        // passed later are ignored.
        if (instance == null){
            synchronized (OAIDManager.class){
                if (instance == null){
                    instance = new OAIDManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     * @param context context
     */
    public void init(Context context) {
        Log.i(TAG, "init() do nothing!");
    }

    /**
     * choose different phone brand for get oaid!
     * @param context context
     * @return oaid
     */
    private String getOAIDByPhoneBrand(Context context){
        // Upper-casing makes matching ignore case, so a reported "Xiaomi" hits the "XIAOMI" case.
        String deviceBrand = Build.MANUFACTURER.toUpperCase();
        Logger.info("current phone manufacturer：" + deviceBrand);

        long start = System.currentTimeMillis();

        switch (deviceBrand){
            case "HUAWEI":
                mOAIDImpl = new HuaweiOAIDImpl();
                break;
            case "OPPO":
            case "ONEPLUS":
                mOAIDImpl = new OppoOAIDImpl();
                break;
            case "VIVO":
                mOAIDImpl = new VivoOAIDImpl();
                break;

            case "XIAOMI":
            case "BLACKSHARK":
                mOAIDImpl = new XiaomiOAIDImpl();
                break;

            case "MEIZU":
                mOAIDImpl = new MeizuOAIDImpl();
                break;

            case "LENOVO":
            case "MOTOLORA":
                mOAIDImpl = new LenovoOAIDImpl();
                break;

            case "ASUS":
                mOAIDImpl = new AsusOAIDImpl();
                break;
            case "SSUI":
            case "FREEMEOS":
            case "ZTE":
                mOAIDImpl = new ZteOAIDImpl();
                break;

            case "SAMSUNG":
                mOAIDImpl = new SamsungOAIDImpl();
                break;

            case "NUBIA":
                mOAIDImpl = new NubiaOAIDImpl();
                break;

            default:
                // 如果品牌不支持获取OAID，记录日志
                Logger.warn("phone "+ deviceBrand +" not support get OAID! use default!");
                //使用默认的OAID实现
                mOAIDImpl = new DefaultOAIDImpl();
                break;
        }
        // initialize must run before getOAID, since the implementation reads its value only after
        // being given the context.
        mOAIDImpl.initialize(context);
        String deviceId = mOAIDImpl.getOAID();
        Logger.info("[OAID-libs]: get oaid:"+deviceId+",cost: " + (System.currentTimeMillis() - start)+" ms");
        return deviceId;
    }


    /**
     * 判断是否支持获取OAID
     * @return boolean
     */
    private boolean isAndroidVersionSupport() {
        // Below API 28 the check fails, and getDeviceIds returns without calling either listener
        // method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Log.w(TAG, "当前机型 < 9.0 ，暂不获取OAID");
            return false;
        }
        return true;
    }

    /**
     * 获取OAID
     * @param onDeviceIdsUpdator 回调用户接口
     */
    public void getDeviceIds(AppIdsUpdater onDeviceIdsUpdator){
        // The listener is replaced on every call, so the background thread reports to the most
        // recent caller's listener.
        this._listener = onDeviceIdsUpdator;


            // 检查Android版本是否支持
            if(!isAndroidVersionSupport()){
                return ;
            }

            //先从缓存中获取OAID
            mCachedOAID = getCachedOAID();
            // The stored value is reported before any fresh fetch, so callers get a quick answer
            // that may later be superseded.
            if(!TextUtils.isEmpty(mCachedOAID) && _listener !=null){
                _listener.onReturnOAID(mCachedOAID);
            }

            // With a null context there is no cached value, and only onError is sent.
            if (mContext == null){
                if(_listener !=null ){
                    _listener.onError("context is NULL!");
                }

            }else{
                // Fetching runs off the calling thread, so onReturnOAID from here arrives on this
                // worker thread, not the caller's.
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        mCachedOAID = getOAIDByPhoneBrand(mContext);
                        Logger.debug("getOAIDByPhoneBrand() oaid：" + mCachedOAID);
                        // Empty or "null" results become "", matching how getCachedOAID normalizes
                        // stored values so the comparison below is like for like.
                        if(TextUtils.isEmpty(mCachedOAID) || "null".equals(mCachedOAID.toLowerCase())){
                            mCachedOAID = "";
                        }
                        // Only a change is saved and reported: stored "abc" and fetched "abc"
                        // produce no second callback, while stored "abc" and fetched "" store ""
                        // and report "". With no listener, nothing is saved.
                        if (_listener !=null && !getCachedOAID().equals(mCachedOAID)){
                            // The log reads the stored value before setString below overwrites it,
                            // so it shows the old value.
                            Log.w(TAG,"发现OAID有更新，缓存的OAID："+ getCachedOAID() +",新的OAID："+mCachedOAID);
                            // apply writes asynchronously, so a read right after may see the old
                            // value until the write lands in memory.
                            setString(mContext,KEY_SP_OAID, mCachedOAID);
                            _listener.onReturnOAID(mCachedOAID);
                        }

                        Log.i(TAG,"[OAID-libs] get oaid ："+mCachedOAID);
                        return ;
                    }
                }).start();
            }
    }


    /**
     * Mode 0 keeps the file private to this app.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        //0 即 MODE_PRIVATE
        return context.getSharedPreferences(NAME_SP_OAID, 0);
    }

    private static String getString(Context context, String key, String defaultValue) {
        SharedPreferences settings = getSharedPreferences(context);
        return settings.getString(key, defaultValue);
    }

    private static void setString(Context context, String key, String value) {
        SharedPreferences settings = getSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取OAID异步返回接口
     */
    @Keep
    public interface AppIdsUpdater {
        /**
         * Receives the stored value first and, if a fetch differs from it, the new value, which
         * may be "".
         */
        void onReturnOAID(String id);
        /**
         * Called only when the manager holds a null context.
         */
        void onError(String error);
    }

}
