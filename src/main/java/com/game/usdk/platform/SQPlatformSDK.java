/*
 * Adapts the game SDK's Platform contract onto the SQGamesSDK singleton: each override forwards to
 * the matching SQGamesSDK call and turns its callback results into success or failure calls on the
 * game's listener. initPlatform has to run before the others, since it attaches the event handler,
 * the lifecycle onCreate, initialisation, the back-to-login listener and the share hook. Login
 * passes through the base class's loginVerifyToken before the game hears of success. Every method
 * that casts a Context or the inherited platformContext to Activity needs an Activity there, or a
 * ClassCastException follows.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;
import com.game.usdk.plugin.share.ShareCore;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.SQSDKCallback;
import com.lanrato.h5gamessdk.manager.ShareManager;
import com.lanrato.h5gamessdk.manager.UrlManager;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.branefen.baselibs.utils.Logger;

/**
 * 平台SDK
 */

public class SQPlatformSDK extends Platform {

	public static final String TAG = SQPlatformSDK.class.getSimpleName();

	static {
		// Runs once when the class loads, so both loggers are at level 3 with debug output on
		// before any instance or SDK call logs anything.
		LoggerU.setDebugLevel(3);
		Logger.setDebugLevel(3);
		Logger.setDebug(true);
	}

	public SQPlatformSDK(Context context) {
		super(context);
	}
	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		super.onCreate(activity, savedInstanceState);
		LoggerU.i("[SQPlatformSDK] onCreate");
	}
	/************************************ 初始化、登录、注销、支付 开始 ************************************/
	@Override
	public void initPlatform(Context context, final GameUInitListener listener) {
		LoggerU.e("[SQPlatformSDK] init");

		// The H5 flag, the event handler and the lifecycle onCreate are all set on the SDK before
		// sqSDKInit is called; context must be an Activity for the casts below.
		SQGamesSDK.getInstance().setFromH5(GameUSDK.getInstance().isFromH5());

		SQEventHandler.listenEventCallback(SQGamesSDK.getInstance());
		SQGamesSDK.getInstance().onCreate((Activity) context);

		SQGamesSDK.getInstance().sqSDKInit((Activity) context, new SQSDKCallback() {
			@Override
			public void onSuccess(int code, Bundle args) {
				// The SDK's own result code is dropped: success just calls initSuccess, and any
				// failure reaches the listener as code -1 with the SDK message.
				listener.initSuccess();
				Log.i(TAG, "初始化成功");
			}

			@Override
			public void onFailure(int code, String msg) {
				listener.initFail(-1, msg);
				Log.e(TAG, "初始化失败：" + msg);
			}
		});

		// When the SDK reports a return to its login view, the game is told of a logout through
		// the inherited switchAccountListener, which may be unset, hence the null check; failures
		// here are ignored.
		SQGamesSDK.getInstance().sqSDKBackLoginViewListener(new SQSDKCallback() {
			@Override
			public void onSuccess(int code, Bundle args) {
				if (switchAccountListener != null){
					switchAccountListener.logoutSuccess();
				}
			}
			@Override
			public void onFailure(int code, String msg) {}
		});

		//设置分享回调
		SQGamesSDK.getInstance().setShareCallback(new ShareManager.ShareCallback() {
			@Override
			public void onShare(Context context, String shareConfig) {
				// Share requests from H5 pages arrive as a config string and are handed unchanged
				// to ShareCore with the context the SDK supplies.
				ShareCore.instance().shareFromJS(context, shareConfig);
			}
		});
	}

	@Override
	public void loginPlatform(final Context context, final GameULoginListener listener) {
		SQGamesSDK.getInstance().sqSDKLogin((Activity) context, new SQSDKCallback() {
			@Override
			public void onSuccess(int code, final Bundle bundle) {
				String loginResultCode = bundle.get("code") + "";
				String loginResultInfo = bundle.get("msg") + "";
				String app_pst = bundle.getString("app_pst");
				String expire_time = bundle.get("expire_time") + "";
				LoggerU.i("37SDK登录成功,uid:" + UserInformation.getInstance().getmUser().getUid() + ",token:" + app_pst);

				// puid comes from the login account in the UserInformation singleton, not from the
				// result bundle; ptoken is the bundle's app_pst string.
				GameUPlatformUser gameUPlatformUser = new GameUPlatformUser(context);
				gameUPlatformUser.setPuid(UserInformation.getInstance().getmUser().getLogin_account());
				gameUPlatformUser.setPtoken(app_pst);
				// The game hears loginSuccess only after the base class's loginVerifyToken accepts
				// this user; SQEventHandler.handleLoginType runs first, then the verified GameUser
				// is passed on, and verification failures keep their own code and message.
				loginVerifyToken(context, gameUPlatformUser, new GameULoginListener() {
					@Override
					public void loginSuccess(GameUser gameUser) {
						SQEventHandler.handleLoginType();
						listener.loginSuccess(gameUser);
					}

					@Override
					public void loginFail(int errCode, String errMsg) {
						listener.loginFail(errCode, errMsg);
					}
				});
			}

			@Override
			public void onFailure(int code, String msg) {
				Log.e(TAG, "登录失败：" + msg);
				// SDK login failures always reach the listener as code -1.
				listener.loginFail(-1, msg);
			}
		});
	}

	@Override
	public void payPlatform(Context context, GameUOrder order, String privateKey, String payData, final GameUPayListener listener) {
		LoggerU.i("sq data:" + payData);
		// A null or empty payData stops here with a toast and a log line; the listener then gets
		// neither paySuccess nor payFail.
		if (TextUtils.isEmpty(payData)) {
			CommonUtils.showToast(context, "支付参数 [payData] 异常");
			LoggerU.e("支付参数 [payData] 异常");
			return;
		}
		// Results map to paySuccess or payFail(-1, msg); a null listener is allowed and simply not
		// called.
		SQGamesSDK.getInstance().sqSDKGamePay((Activity) context, payData, new SQSDKCallback() {
			@Override
			public void onSuccess(int code, Bundle bundle) {
				if (null != listener) {
					listener.paySuccess();
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				if (null != listener) {
					listener.payFail(-1, msg);
				}
			}
		});
	}

	@Override
	public void logout(final Context context, final GameULogoutListener listener) {
		// The base logout runs before the SDK call; only after the SDK confirms does sdkLogout run
		// and the listener hear logoutSuccess, while a failure passes the SDK code through
		// unchanged, unlike init, login and pay.
		super.logout(context, listener);
		SQGamesSDK.getInstance().sqSDKLogout((Activity) context, new SQSDKCallback() {
			@Override
			public void onSuccess(int code, Bundle args) {
				CommonUtils.showToast(context, "登出成功，再次点击登录将弹出登录界面");
				sdkLogout();
				if (null != listener) {
					listener.logoutSuccess();
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				if (null != listener) {
					listener.logoutFail(code, msg);
				}
			}
		});
	}
	/************************************ 初始化、登录、注销、支付 结束 ************************************/

	/***************************************************************************/
	/*                                其他接口						       */
	/***************************************************************************/
	@Override
	public void reportData(GameUGameData gameData) {
		super.reportData(gameData);
		// Every value goes into the Bundle as a String; numbers and extData go through string
		// concatenation, so a null extData becomes the text "null".
		Bundle bundle = new Bundle();
		bundle.putString("serverId", gameData.getZoneId());
		bundle.putString("serverName", gameData.getZoneName());
		bundle.putString("roleId", gameData.getRoleId());
		bundle.putString("roleName", gameData.getRoleName());
		bundle.putString("roleLevel", gameData.getRoleLevel() + "");
		bundle.putString("balance", gameData.getBalance()+ "");
		bundle.putString("vipLevel", gameData.getVipLevel() + "");
		bundle.putString("extData", gameData.getExtData() + "");

		// Only types 1001 to 1004 and 3000 set the int dataType key, with the same value; 1005 to
		// 1007 and any other type are logged as unsupported, yet the bundle is still reported
		// below with no dataType entry. For example, type 1002 gives dataType 1002, while 1006
		// gives a warning and a bundle without it.
		switch (gameData.getDataType()) {
			case 1001:
				bundle.putInt("dataType", 1001);
				break;
			case 1002:
				bundle.putInt("dataType", 1002);
				break;
			case 1003:
				bundle.putInt("dataType", 1003);
				break;
			case 1004:
				bundle.putInt("dataType", 1004);
				break;
			case 1005:
				LoggerU.w("data report type [" + "GAMEDATA_TYPE_EXIT" + "] don't support!");
				break;
			case 1006:
				LoggerU.w("data report type [" + "GAMEDATA_TYPE_INGOT_CONSUME" + "] don't support!");
				break;
			case 1007:
				LoggerU.w("data report type [" + "GAMEDATA_TYPE_POWER_CHANGE" + "] don't support!");
				break;
			case 3000:
				bundle.putInt("dataType", 3000);
				break;
			default:
				LoggerU.w("data report type [" + gameData.getDataType() + "] don't support!");
				break;
		}

		// Uses the inherited platformContext rather than a passed context, so it must already hold
		// an Activity.
		SQGamesSDK.getInstance().sqSDKReportRoleInfo((Activity) platformContext, bundle);
	}

	@Override
	public void exit(final Context context, final GameUExitListener listener) {
		super.exit(context, listener);
		// listener.exitSuccess is called only on SDK success; on SDK failure the listener hears
		// nothing.
		SQGamesSDK.getInstance().sqSDKExit((Activity) context, new BaseGameSDKCallback() {
			@Override
			public void onSuccess(int code, Bundle args) {
				listener.exitSuccess();
			}
			@Override
			public void onFailure(int code, String msg) {}
		});
	}

	/**
	 * Lifecycle calls are relayed to the SDK with the inherited platformContext; most call super
	 * first, while onStart and onStop call the SDK before super.
	 */
	@Override
	public void onPause() {
		super.onPause();
		SQGamesSDK.getInstance().onPause((Activity) platformContext);
	}

	@Override
	public void onResume() {
		super.onResume();
		SQGamesSDK.getInstance().onResume((Activity) platformContext);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SQGamesSDK.getInstance().onDestroy((Activity) platformContext);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SQGamesSDK.getInstance().onActivityResult((Activity) platformContext,requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionResult(requestCode, permissions, grantResults);
		// Unlike the other relays, the permission and new-intent calls pass no Activity to the
		// SDK.
		SQGamesSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SQGamesSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onStart() {
		SQGamesSDK.getInstance().onStart((Activity) platformContext);
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		SQGamesSDK.getInstance().onRestart((Activity) platformContext);
	}

	@Override
	public void onStop() {
		SQGamesSDK.getInstance().onStop((Activity) platformContext);
		super.onStop();
	}

	@Override
	public void queryAntiAddiction(Context context, GameURealNameListener l) {
	}

	/**
	 * 判断是否支持对应的功能
	 *
	 * @return true：支持，false：不支持
	 */
	@Override
	public boolean isFeatureSupported(final int featureCode) {
		// True when the base class supports the code or it is one of 1, 3, 4, 7 or 17, the codes
		// performFeature handles below; e.g. 17 is true here even if the base says false.
		return (super.isFeatureSupported(featureCode)
				|| featureCode == 1
				|| featureCode == 4
				|| featureCode == 3
				|| featureCode == 17 //客服中心接口
				|| featureCode == 7 //绑定手机接口
		);
	}

	@Override
	public void performFeature(int featureCode, final GameUGoPageListener listener) {
		// The base performFeature always runs first. Only code 7 reports back to the listener;
		// codes 1, 3, 4 and 17 open their page without calling it, and other codes do nothing
		// beyond the base call.
		super.performFeature(featureCode, listener);
		if (featureCode == 4) {
			// Codes 4 and 3 both open the user center, with arguments 3 and 1 respectively.
			SQGamesSDK.getInstance().sqOpenUserCenter((Activity)platformContext,3);

		} else if (featureCode == 1) {
			// Code 1 asks UrlManager for the float-view URL with argument 7 and opens it in the
			// SDK web view titled 论坛.
			String fvUrl = UrlManager.getInstance().getFloatViewURL(platformContext, 7);
			UrlManager.getInstance().startWebView(platformContext,fvUrl,"论坛", new Bundle());

		} else if (featureCode == 3) {
			SQGamesSDK.getInstance().sqOpenUserCenter((Activity)platformContext,1);

		} else if (featureCode == 7) {
			// Code 7 passes the SDK result code straight to performSuccess or performFail; a null
			// listener is skipped.
			SQGamesSDK.getInstance().sqBindPhone((Activity) platformContext, new BaseGameSDKCallback() {
				@Override
				public void onSuccess(int code, Bundle args) {
					if (listener != null) {
						listener.performSuccess(code);
					}
				}

				@Override
				public void onFailure(int code, String msg) {
					if (listener != null) {
						listener.performFail(code, msg);
					}
				}
			});
		} else if(featureCode==17) {
			SQGamesSDK.getInstance().sqOpenCustomerService((Activity) platformContext);


		}
	}

	@Override
	public void openWebView(String url, GameUGoPageListener listener) {
		// Loads url in the SDK web view with the fixed title 网页内容 and an empty Bundle; the
		// listener is not called.
		SQGamesSDK.getInstance().sqLoadUrl((Activity) platformContext, url, "网页内容", new Bundle());
	}
	/************************************ 其他扩展接口 结束 ************************************/
}
