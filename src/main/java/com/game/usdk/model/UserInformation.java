/*
 * Keeps a single shared record of device, package and session details plus a few SDK state flags,
 * reachable only through getInstance because the constructor is private. initCellPhoneInfo fills
 * most of the data_ fields in one pass from DeviceInfo, DeviceInfoUitls, CommonUtils and
 * DeviceUUIDFactory, records the startup time and clears the login time. Other values arrive one
 * at a time through setters, such as the app id, the c game id, the deep link data, the activation
 * flag and the init and login flags. Because initCellPhoneInfo copies appid into data_game_id,
 * setAppid has to be called before it for the game id to be filled. None of the accessors
 * synchronize, so callers decide which thread writes and which reads.
 */
package com.game.usdk.model;

import android.content.Context;

import com.branefen.baselibs.utils.DeviceInfoUitls;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.DeviceUUIDFactory;
import com.galrotor.component.deviceinfo.DeviceInfo;

import java.util.Arrays;
import java.util.Properties;

public class UserInformation {
	private static final String TAG 						= "UserInformation";
	/**
	 * Zero-length array used only as the monitor for the creation block in getInstance; it holds
	 * no data.
	 */
	private static final byte[] lock		 				= new byte[0];
    /**
     * Created lazily by getInstance and never reset in this class, so every caller shares the same
     * fields.
     */
    private static UserInformation instance 				= null;
    /**
     * Copied into data_game_id only when initCellPhoneInfo runs; calling setAppid afterwards
     * leaves data_game_id unchanged.
     */
    private String appid;
    
    private String data_imei;
    private String data_package_name;
    private String data_androidid;
    private String data_ueandroidid;
    private String data_language;
    private String data_country;
    private String data_network_operator_name;
    private String data_screen_resolution;
    private String data_os_version;
    private String data_package_version;
    private String data_package_version_code;
    private String data_phone_brand;
    private String data_phone_manufacturer;
    private String data_phone_model;
    private String data_phone_model_name;
    private String data_publish_platform;
    private String data_referer;
    private String data_referer_param;
    private String data_adparam;
    private String data_adtype;
    private String data_adbid;
    private String data_platform;
    private String data_game_id;
    private String data_c_game_id;
    private String data_fx_c_game_id;
    private String data_oaid = "";

    private String data_cpu_name;
    private String data_total_memory;
    private String data_cpu_abi;
    private String data_fs_available_size;
    private String data_fs_total_size;
    
    private String data_is_first;
    private String data_isdblink;
    private String data_version_alias;
    private String data_activation_code;
    private String data_device_code;
    private String data_screenresol;
    private String data_deep_link_url;
    
    private boolean isDisplayCode = false;
    /**
     * The setter stores the reference it is given, so a caller that mutates that Properties object
     * changes what later getter calls return.
     */
    private Properties adConfigProperties;
    /**
     * Set by initCellPhoneInfo and held for as long as the singleton lives.
     */
    private Context context;

    /**
     * Plain flags written only through setInit and setLogin; this class never changes them itself,
     * not even in initCellPhoneInfo.
     */
    private boolean isInit 									= false;
    private boolean isLogin 								= false;
    private boolean isOpenThirdPartLogin = false;
    private boolean isOpenWXLogin           = false;
    private boolean isOpenQQLogin           = false;
    private boolean isOpenWBLogin           = false;

    /**UNIX TIMESTAMP**/
    private long tcStartupTime;//启动SDK的时间
    private long tcLoginTime;//登录游戏的时间

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static UserInformation getInstance(){
        if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new UserInformation();
				}
			}
		}
        return instance;
    }

    private UserInformation(){
    }

    public String getData_c_game_id() {
        return data_c_game_id;
    }

    public String getData_fx_c_game_id() {
        return data_fx_c_game_id;
    }

    public void setData_c_game_id(String data_c_game_id) {
        this.data_c_game_id = data_c_game_id;
    }

    /**
     * Can be called more than once. Each call overwrites every field it assigns, clears data_imei
     * and data_is_first to empty strings, restamps tcStartupTime and zeroes tcLoginTime. Fields it
     * does not assign, such as the publish platform, deep link URL and the flags, keep their
     * values.
     */
    public void initCellPhoneInfo(Context context){
    	this.context = context;

        this.data_os_version                   = DeviceInfo.getSystemVersion();
        // Empty after every init; only setData_imei gives it another value.
        this.data_imei                         = "";
        this.data_package_name				   = DeviceInfo.getPackageName();
        // The raw value goes into data_ueandroidid, and data_androidid holds the same value after
        // it passes through getMd5EncryptionStr. The two getters therefore return different forms
        // of one source.
        this.data_ueandroidid	   			   = DeviceInfo.getAndroidId() ;
        this.data_androidid					   = CommonUtils.getMd5EncryptionStr(this.data_ueandroidid) ;
        this.data_language                     = DeviceInfo.getSystemLanguage();
        this.data_country                      = DeviceInfo.getSystemCountry();
        this.data_network_operator_name        = DeviceInfo.getNetworkOperatorName();
        this.data_screen_resolution            = DeviceInfoUitls.getScreenResolution(context);
        this.data_package_version              = DeviceInfo.getAppVersionName();
        // The int is turned into a string by concatenation, e.g. a version code of 42 becomes
        // "42".
        this.data_package_version_code         = DeviceInfo.getAppVersionCode()+"";
        this.data_phone_brand                  = DeviceInfo.getDeviceBrand();
        this.data_phone_manufacturer           = DeviceInfo.getDeviceManufacturer();
        // Every space is removed, e.g. a model "AB 12 X" is stored as "AB12X".
        // data_phone_model_name on the next line stores the device name as returned.
        this.data_phone_model                  = DeviceInfo.getDeviceModel().replaceAll(" ", "");
        this.data_phone_model_name             = DeviceInfo.getDeviceName();
        // Reads appid at this moment, so setAppid must run first or data_game_id is left null or
        // stale. For example, setAppid("1001") followed by this method makes getData_game_id()
        // return "1001".
        this.data_game_id					   =  this.appid;
        // Reset to empty on every init; setData_is_first supplies the activation flag afterwards.
        this.data_is_first                     = "";
        this.data_activation_code                     = DeviceUUIDFactory.getInstance(context).getDeviceUUID();
        this.data_device_code                     = DeviceInfoUitls.getUnionDeviceId(context);
        // Filled by the same call as data_screen_resolution, so both hold the same string right
        // after init; only this one has a setter.
        this.data_screenresol					= DeviceInfoUitls.getScreenResolution(context);
        this.data_cpu_name						= DeviceInfo.getCpuModel();
        this.data_total_memory					= DeviceInfo.getFormattedTotalMemory();
        // Arrays.toString joins the entries into one bracketed string, e.g. {"x86", "arm"} becomes
        // "[x86, arm]"; a null array becomes "null".
        this.data_cpu_abi						= Arrays.toString(DeviceInfo.getCPUSupportedABIs());
        this.data_fs_available_size			= DeviceInfo.getFormattedAvailableStorageSize();
        this.data_fs_total_size				= DeviceInfo.getFormattedTotalStorageSize();

        // Whole seconds since the Unix epoch, because the millisecond clock is divided by 1000
        // with integer division, e.g. 5,999 ms gives 5.
        tcStartupTime = System.currentTimeMillis()/1000;
        // Zero means no login time has been recorded since this init; setTcLoginTime supplies one.
        tcLoginTime =0;
    }

    public String getData_fs_total_size() {
		return data_fs_total_size;
	}

	public String getData_fs_available_size() {
		return data_fs_available_size;
	}

	public String getData_cpu_abi() {
		return data_cpu_abi;
	}

	public String getData_total_memory() {
		return data_total_memory;
	}

	public String getData_cpu_name() {
		return data_cpu_name;
	}

    public String getData_imei(){
        return this.data_imei;
    }
    
    public void setData_imei(String imei){
        this.data_imei = imei;
    }
    
    public String getData_package_name(){
        return this.data_package_name;
    }
    
    public void setData_package_name(String data_package_name){
        this.data_package_name = data_package_name;
    }
    
    public String getData_androidid(){
        return this.data_androidid;
    }
    
    public void setData_androidid(String android_id){
        this.data_androidid = android_id;
    }
    
    public String getData_ueandroidid(){
        return this.data_ueandroidid;
    }
    
    public void setData_ueandroidid(String android_id){
        this.data_ueandroidid = android_id;
    }

    public String getData_language() {
        return data_language;
    }

    public void setData_language(String data_language) {
        this.data_language = data_language;
    }

    public String getData_country(){
        return this.data_country;
    }

    public String getData_network_operator_name(){
        return this.data_network_operator_name;
    }

    public String getData_screen_resolution(){
        return this.data_screen_resolution;
    }

    public String getData_os_version() {
        return data_os_version;
    }

    public void setData_os_version(String data_os_version) {
        this.data_os_version = data_os_version;
    }

    public String getData_package_version(){
        return this.data_package_version;
    }

    public void setData_package_version(String data_package_version){
        this.data_package_version = data_package_version;
    }

    public String getData_package_version_code(){
        return this.data_package_version_code;
    }

    public void setData_package_version_code(String data_package_version_code){
        this.data_package_version_code = data_package_version_code;
    }

    public String getData_phone_brand(){
        return this.data_phone_brand;
    }

    public String getData_phone_manufacturer(){
        return this.data_phone_manufacturer;
    }

    public String getData_phone_model(){
        return this.data_phone_model;
    }

    public void setData_phone_model(String data_phone_model) {
        this.data_phone_model = data_phone_model;
    }

    public String getData_phone_model_name(){
        return this.data_phone_model_name;
    }

    public void setData_phone_model_name(String data_phone_model_name){
        this.data_phone_model_name = data_phone_model_name;
    }

    public String getData_publish_platform(){
        return this.data_publish_platform;
    }

    public void setData_publish_platform(String data_publish_platform){
        this.data_publish_platform = data_publish_platform;
    }

    public String getData_referer(){
        return this.data_referer;
    }

    public String getData_referer_param(){
        return this.data_referer_param;
    }

    public String getData_adparam(){
        return this.data_adparam;
    }
    
    public String getData_adtype(){
        return this.data_adtype;
    }

    public String getData_adbid(){
        return this.data_adbid;
    }

    public String getData_platform() {
        return data_platform;
    }

    /**
     * 获取游戏ID
     * @return
     */
    public String getData_game_id() {
        return data_game_id;
    }

    /**
     * Replaces the value copied from appid by initCellPhoneInfo; a later init call copies appid
     * again and overwrites this.
     */
    public void setData_game_id(String game_id) {
        this.data_game_id = game_id;
    }

    /**
     * 获取用户激活标志
     * @return
     */
    public String getData_is_first() {
        return data_is_first;
    }

    /**
     * 设置用户激活标志
     * @param is_first
     */
    public void setData_is_first(String is_first) {
        this.data_is_first = is_first;
    }

    public String getData_isdblink() {
        return data_isdblink;
    }

    public void setData_isdblink(String data_isdblink) {
        this.data_isdblink = data_isdblink;
    }
    
    public String getData_deep_link_url() {
        return data_deep_link_url;
    }
    
    public void setData_deep_link_url(String data_deep_link_url) {
        this.data_deep_link_url = data_deep_link_url;
    }
    
    public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}
	
	public boolean isInit() {
		return isInit;
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}
	
	public boolean isLogin() {
		return isLogin;
	}
	
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

    public boolean isOpenWXLogin() {
        return isOpenWXLogin;
    }

    public boolean isOpenQQLogin() {
        return isOpenQQLogin;
    }

    public boolean isOpenWBLogin() {
        return isOpenWBLogin;
    }

    public boolean isOpenThirdPartLogin() {
        return isOpenThirdPartLogin;
    }
	
	public boolean isDisplayCode() {
		return isDisplayCode;
	}

	public void setDisplayCode(boolean isDisplayCode) {
		this.isDisplayCode = isDisplayCode;
	}

	public String getData_device_code() {
		return data_device_code;
	}

	public void setData_device_code(String data_device_code) {
		this.data_device_code = data_device_code;
	}
	
	public String getData_activation_code() {
		return data_activation_code;
	}

	public void setData_activation_code(String data_activation_code) {
		this.data_activation_code = data_activation_code;
	}
	
	public String getData_screenresol() {
		return data_screenresol;
	}
	
	public void setData_screenresol(String data_screenresol) {
		this.data_screenresol = data_screenresol;
	}

	public Properties getAdConfigProperties() {
		return adConfigProperties;
	}

	public void setAdConfigProperties(Properties adConfigProperties) {
		this.adConfigProperties = adConfigProperties;
	}

    public long getTcStartupTime() {
        return tcStartupTime;
    }

    /**
     * initCellPhoneInfo stores whole seconds here, so a millisecond value passed in would mix
     * units with that default.
     */
    public void setTcStartupTime(long tcStartupTime) {
        this.tcStartupTime = tcStartupTime;
    }

    public long getTcLoginTime() {
        return tcLoginTime;
    }

    /**
     * Stored as given; zero is the value initCellPhoneInfo leaves here until a caller sets a login
     * time.
     */
    public void setTcLoginTime(long tcLoginTime) {
        this.tcLoginTime = tcLoginTime;
    }

    
}
