/*
 * Holds the fixed HTTPS endpoints the SDK calls for package init, login token checks, order
 * creation, real-name and anti-addiction requests, analytics and ad reporting, ad config and share
 * settings, plus the agreement and privacy pages it opens. Callers read them as static constants
 * and never instantiate the class.
 */
package com.game.usdk;

/**
 * url 网络请求地址配置
 */
public class UrlConfig {

	/**
	 * The private constructor blocks instantiation, so the class serves only as a holder for these
	 * constants.
	 */
	private UrlConfig() {
	}

	/**
	 * Most endpoints already carry a query string (here c=app-pakageinfo), so any extra parameters
	 * must be joined with '&' rather than '?'. URL_GET_AD_CONFIG is this same base with a=ad
	 * added.
	 */
	public static final String URL_U_INIT = "https://gameapi.37.com/index.php?c=app-pakageinfo";

	public static final String URL_U_VERIFY_TOKEN = "https://apimyh5.37.com/index.php?c=sdk-login&a=act_login";

	/**
	 * URL_FIRST_REPORT_V2 and URL_DATA_REPORT below hold the same string, but they are separate
	 * constants, so changing one leaves the other as it is.
	 */
	public static final String URL_U_ORDER_V2 = "https://apipayh5.37.com/index.php?c=order_android_sdk&a=create_order_v2";

	/**
	 * 实名认证接口
	 */
	public static final String URL_AUTH_REALNAME = "https://apimyh5.37.com/index.php?c=api-realname&a=set_realname";

	/**
	 * 查询实名认证接口
	 */
	public static final String URL_CHECK_AUTH = "https://apimyh5.37.com/index.php?c=api-check_realname&a=check";

	/**
	 * 上报防沉迷事件
	 */
	public static final String URL_AUTH_ANTI_ADDICTION = "https://apimyh5.37.com/index.php?c=api-push&a=send";

	//首次启动上报接口
	public static final String URL_FIRST_REPORT_V2 = "https://apiouterh5.37.com/index.php?c=android_sdk";

	//数据统计上报接口
	public static final String URL_DATA_REPORT = "https://apiouterh5.37.com/index.php?c=android_sdk";

	//收集的个人信息列表
	public static final String URL_COLLECTED_PERSONAL_INFO_LIST = "https://h5.37.com/sdkpage/personal.html";

	//第三方信息共享清单
	public static final String URL_THIRD_PARTY_INFO_SHARING_LIST = "https://h5.37.com/sdkpage/thirdinfo.html";

	//用户协议
	public static final String URL_AGREEMENT = "https://h5.37.com/sdk_agreement.html?from=sdk";

	//广告信息上报
	public static final String URL_AD_BEHAVIOR_REPORT = "https://gapiouterh5.37.com/api/v1/iaa/adEvent";

	//广告收益上报
	public static final String URL_TOBID_AD_INFO_REPORT = "https://gapipush.37.com/api/v1/h5/to_bid";

	//获取广告配置
	public static final String URL_GET_AD_CONFIG = "https://gameapi.37.com/index.php?c=app-pakageinfo&a=ad";

	//应用事件统计
	public static final String URL_DATA_STATISTICS = "https://datain.96f2d.com/api/v1/gn/sqw/app_event_analytics";

	//活动点击上报
	public static final String URL_ACTIVITIES_REPORT = "https://datain.rvfdp.com/api/v1/gn/37/platform/activity/click?apikey=YOUR_API_KEY&id=17";

	//activities NewPush params
	public static final String URL_ACTIVITIES_PUSH = "https://hdapi.37.com/?c=c_entrance&a=ys_icon&f=clientsdk&system=android";

	//分享上报
	public static final String URL_SHARE_REPORT = "https://datain.96f2d.com/api/v1/gn/yf/scf/sdk_share_report?apikey=YOUR_API_KEY";

	//分享参数
	public static final String URL_SHARE_PARAMS = "https://hdapi.37.com/?c=c_wxshare&a=conf_info&f=clientsdk&version=v2";

	//平台事件上报
	public static final String URL_REPORT_EVENT = "https://datain.2ed5d.com/api/v1/gn/sqw/platform/event?apikey=YOUR_API_KEY";
}
