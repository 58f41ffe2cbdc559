/*
 * Adapts the game SDK's Platform contract to the HMS agent: init, login, payment, role reporting,
 * float window, exit and real-name checks. initPlatform must run first. It loads APP_ID, CPID and
 * PAY_PUB_KEY into static fields, which createPayReq and the pay signature check read later. It
 * also starts a thread that fills channelInfo and installTimestamp for later login and pay
 * payloads. Login runs from loginPlatform through the agent callback into sendLoginSuccessReq and
 * the inherited server verification. Real-name checks cycle through getCertificationInfo,
 * getCertificationIntent and onActivityResult, sharing the static myContext and
 * isForceRealNameAuth.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.manager.AntiAddictionManager;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.weidget.GameUSDKAuthTipsDialog;
import com.game.usdk.weidget.GameUSDKCommonDialog;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.checksignutil.RSAUtil;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.pps.AdChannelInfoClient;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPlatformSDK extends Platform {
	private static final String TAG = "PlatformSDK";

	/**
	 * Static, so every instance shares it. The constructor sets it and each loginPlatform call
	 * replaces it, and the real-name methods use it rather than their own context argument.
	 */
	private static Context myContext;
	private GameULoginListener loginListener;
	/**
	 * Static and overwritten by every payPlatform call, so any pay result goes to the listener of
	 * the most recent pay request.
	 */
	private static GameUPayListener payListener;
	private static GameUInitListener initListener;
	private GameUExitListener exitListener;

	private static String cpId; // 华为CPID
	private static String appId; // 华为AppId
	private static String pay_pub_key; // 华为支付公钥

	/**
	 * These stay empty and zero until the getChannelInfo thread stores the agent's values; login
	 * and pay read whatever is present at that moment, so an early login sends the defaults.
	 */
	private static String channelInfo = "";
	private static long installTimestamp = 0;
	private String puid;

	/**
	 * Becomes true only when the non-forced reminder dialog is dismissed. While true, a -1
	 * certification result shows a blocking dialog, and each return from the certification screen
	 * queries again.
	 */
	private static boolean isForceRealNameAuth = false;
	/**
	 * Together with initListener this guards initHuaweiCallback; once true, no later call reports
	 * initSuccess again for the life of the process.
	 */
	private static boolean isInitSuccess = false;

	public HuaweiPlatformSDK(Context context) {
		super(context);
		myContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		writeLog(" onCreate");
        GameUSDKCheckList.isDebug=true;
	}

	private void writeLog(String log) {
		LoggerU.i("[huawei] log: " + log);
	}

	/**
	 * Success is reported right after the agent steps are started, not after the connection
	 * succeeds; the later success branch in connectHuawei then finds isInitSuccess set and does
	 * nothing.
	 */
	@Override
	protected void initPlatform(final Context context, GameUInitListener listener) {
		writeLog("init()");
		initListener = listener;
		this.platformContext = context;

		// 加载配置
		GameUParams params = GameUSDK.getInstance().getParams();
		// Without params nothing below runs: no agent init, no connection, and the init listener
		// is never called.
		if (params == null) {
			Log.e(TAG, "未配置appid/appkey，请检查");
			return;
		}

        // These static values feed payReq.applicationID and merchantId and the pay signature
        // check; if init never reaches this point, they stay null.
        appId = params.getString("APP_ID");
        cpId = params.getString("CPID");
        pay_pub_key = params.getString("PAY_PUB_KEY");
		writeLog("read params,appid:" + appId + "cpId:" + cpId);

		// 初始化 华为sdk
		HMSAgent.init((Activity) context);

		// 如果没有连接HMS，则重试
		connectHuawei(context);

		// 检查应用是否有版本更新
		HMSAgent.checkUpdate((Activity) context, new CheckUpdateHandler() {
			@Override
			public void onResult(int rst) {
				writeLog("check app update rst:" + rst);
			}
		});

		// 初始化浮标
		HMSAgent.Game.showFloatWindow((Activity) context);

		// 获取华为渠道信息
		getChannelInfo();

		// 初始化完成后直接回调
		initHuaweiCallback();

	}

	/**
	 * 华为init回调，只回调一次
	 */
	private void initHuaweiCallback() {
		// Example: initPlatform reports success and sets the flag; when connectHuawei later
		// succeeds, this check fails and the listener is not called twice. With a null listener
		// nothing is reported and the flag stays false.
		if (initListener != null && !isInitSuccess) {
			initListener.initSuccess();
			isInitSuccess = true;
		}
	}

	/**
	 * 在子线程中读取华为渠道信息和安装时间
	 */
	private void getChannelInfo() {
		// The lookup runs on a new thread so initPlatform returns without waiting for it; a null
		// info or any exception leaves the empty and zero defaults in place.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AdChannelInfoClient.Info info = AdChannelInfoClient.getAdChannelInfo(platformContext, false);
					writeLog("开始读取华为channelInfo:" + info);
					if (info != null) {
						channelInfo = info.getChannelInfo();
						installTimestamp = info.getInstallTimestamp();
						writeLog("已读取到华为渠道信息channelInfo:" + channelInfo + ", installTime:" + installTimestamp);
					}
				} catch (Exception e) {
					writeLog("华为 getChannelInfo exception：\n" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * Each non-success result posts another connect attempt one second later on the main looper,
	 * with no attempt limit. Success goes through initHuaweiCallback, which only reports if init
	 * has not already done so.
	 */
	private void connectHuawei(final Context context) {
		HMSAgent.connect((Activity) context, new ConnectHandler() {
			@Override
			public void onConnect(int rst) {
				writeLog("HMS connect end:" + rst);
				if (rst != HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
					// 失败则1秒后重新连接
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							connectHuawei(context);
						}
					}, 1000);
				} else {
					initHuaweiCallback();
				}
			}
		});
	}

	@Override
	protected void loginPlatform(final Context context, GameULoginListener listener) {
		// Each login replaces the stored listener and the static myContext, so later real-name
		// checks use the activity of the latest login.
		this.loginListener = listener;
		myContext = context;
		writeLog("start huawei login, channelInfo:" + channelInfo + ", installTime:" + installTimestamp);

		loginHuaWei(context);
	}

	private void loginHuaWei(final Context context) {
		HMSAgent.Game.login(new LoginHandler() {
			@Override
			public void onResult(int retCode, GameUserData userData) {
				if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && userData != null) {
					writeLog("game login: onResult: retCode=" + retCode + "  user=" + userData.getDisplayName() + "|"
							+ userData.getPlayerId() + "|" + userData.getIsAuth() + "|" + userData.getPlayerLevel()
							+ "|" + userData.getGameAuthSign());
					// Only an isAuth value of 1 continues; a successful result with any other
					// isAuth value produces no callback, dialog or report. The inherited
					// loginCount is reset before verification.
					if (userData.getIsAuth() == 1) {
						loginCount = 0;
						sendLoginSuccessReq(userData.getPlayerId(), userData.getGameAuthSign(), userData);
					}
				} else {
					writeLog("login onResult: retCode=" + retCode);
					// Codes 7014 and 7004 skip the failure report but, like every other failure,
					// still show the retry dialog.
					if (retCode != 7014 && retCode != 7004) {
						reportSDKLoginFailEvent(retCode + "", "");
					}
					showLoginFailDialog(context, retCode + "");
				}
			}

			@Override
			public void onChange() {
				writeLog("game login: login changed!");
				// An account change is passed on as logoutSuccess to the switch-account listener,
				// if one is registered.
				if (switchAccountListener != null) {
					switchAccountListener.logoutSuccess();
				}
			}
		}, 1);
	}

	/**
	 * Does nothing without a login listener, including leaving payExtData unset. A JSONException
	 * stops filling pdata at the failing key, but the partly filled object is still sent.
	 */
	private void sendLoginSuccessReq(String openid, String token, GameUserData userData) {
		if (loginListener != null) {

			JSONObject obj = new JSONObject();

			try {
				obj.put("ts", "" + userData.getTs());
				obj.put("playerLevel", "" + userData.getPlayerLevel());
				obj.put("displayName", "" + RSAUtil.urlEncode(userData.getDisplayName()));
				obj.put("huawei_channel", "" + channelInfo);
				obj.put("huawei_ext", "" + installTimestamp);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			GameUPlatformUser platformUser = new GameUPlatformUser(platformContext);
			platformUser.setPtoken(token);
			// The player id becomes puid and the game auth sign becomes ptoken for the inherited
			// loginVerifyToken server check.
			platformUser.setPuid(openid);
			platformUser.setPuname("");
			platformUser.setPdata(obj.toString());
			// 向SDK服务器发送登录验证请求
			writeLog("sendLoginSuccessReq():" + token);
			loginVerifyToken(platformContext, platformUser, loginListener);

            JSONObject extPayJsonData = new JSONObject();
            try {
                extPayJsonData.put("channelInfo", ""+channelInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The inherited payExtData is set after verification is requested and holds only
            // channelInfo as captured at this login.
            payExtData = extPayJsonData.toString();
		}
	}

	@Override
	protected void payPlatform(final Context context, GameUOrder order, String moid, String data,
			GameUPayListener listener) {
		payListener = listener;
		writeLog("pay channelInfo:" + channelInfo + ", installTime:" + installTimestamp);
		String partyName = order.getRoleId();
		String roleName = String.valueOf(order.getServerId());
		String productName = order.getProductName();
		// money comes from the top-level money field of data, 0 if absent or unparseable, and is
		// used only in the log line below.
		Double money = 0d;
		try {
			money = new JSONObject(data).optDouble("money", 0d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		writeLog("开始支付：" + money + ", moid:" + moid + ", data:" + data);
		PayReq payReq = createPayReq(order, data);
		HMSAgent.Pay.pay(payReq, new PayHandler() {
			@Override
			public void onResult(int retCode, PayResultInfo payInfo) {
				// A success result is still checked against pay_pub_key: a valid signature gives
				// paySuccess, and an invalid one gives payFail carrying the success code.
				if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && payInfo != null) {
					// 验证支付签名
					boolean checkRst = PaySignUtil.checkSign(payInfo, pay_pub_key);
					writeLog("game pay: onResult: pay success and checksign=" + checkRst + " payInfo:" + payInfo);
					if (checkRst) {
						payListener.paySuccess();
					} else {
						payListener.payFail(retCode, "pay fail");
					}
				} else if (retCode == -1005
						|| retCode == 30002
						|| retCode == 30005) {
				} else {
					writeLog("game pay: onResult: pay fail=" + retCode);
					payListener.payFail(retCode, "pay fail");
				}
			}
		});
	}

	private PayReq createPayReq(GameUOrder order, String data) {
		PayReq payReq = new PayReq();

		// A local request id is built from a timestamp to milliseconds plus a five-digit random
		// suffix. Example: nextInt() of -1234567 gives -34567 after % 100000, which becomes 34567;
		// a value of 42 is padded to 00042.
		DateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		SecureRandom rand = new SecureRandom();
		int rNum = rand.nextInt() % 100000;
		if (rNum < 0) {
			rNum = -rNum;
		}

		String requestId = df.format(new Date());
		requestId = String.format("%s%05d", requestId, rNum);

		// These defaults survive only if parsing fails before the fields are read. That happens
		// when data is not JSON or has no pay_data object; optJSONObject then returns null and the
		// first optString throws, caught below. sdkChannel then stays 3, but becomes 1 when
		// pay_data exists without that key.
		String amount = "0.0";
		String sign = "";
		int sdkChannel = 3;
		String urlVer = "";
		String extReserved = "";
		String merchantName = "";
		String productDesc = "";
		String country = "";
		String currency = "";
		String serviceCatalog = "";

		try {
			JSONObject json = new JSONObject(data).optJSONObject("pay_data");
			amount = json.optString("amount", "0.0");
			sign = json.optString("sign", "");
			sdkChannel = json.optInt("sdkChannel", 1);
			urlVer = json.optString("urlver", "");
			extReserved = json.optString("extReserved", "");
			merchantName = json.optString("merchantName", "");
			// When pay_data parses, its requestId replaces the locally built one, or becomes an
			// empty string if the key is absent.
			requestId = json.optString("requestId", "");
			productDesc = json.optString("productDesc", "");
			country = json.optString("country", "");
			currency = json.optString("currency", "");
			serviceCatalog = json.optString("serviceCatalog", "");
		} catch (Exception ex) {
			ex.printStackTrace();
			writeLog("json.error");
		}

		payReq.productName = order.getProductName(); // 商品名称
		payReq.productDesc = productDesc; // 商品描述
		// Both ids come from the static config read in initPlatform; if that never ran, they are
		// null.
		payReq.merchantId = cpId; // 支付CPID
		payReq.applicationID = appId; // 应用ID
		writeLog("read params,appid:" + appId + "cpId:" + cpId);
		payReq.amount = amount; // 订单金额
		payReq.requestId = requestId; // 商户订单号
		payReq.country = country; // 国家码
		payReq.currency = currency; // 货币代码

		payReq.sdkChannel = sdkChannel; // sdk渠道类型
		payReq.urlVer = urlVer;
		payReq.merchantName = merchantName; // 商户名称
		payReq.serviceCatalog = serviceCatalog; // 商品所属分类

		payReq.extReserved = extReserved; // 商户保留信息
		payReq.sign = sign; // 签名

		return payReq;
	}

	@Override
	public void logout(Context context, GameULogoutListener listener) {
		super.logout(context, listener);
		writeLog("logout()");
		// After the inherited logout, the switch-account listener also gets logoutSuccess, the
		// same signal that login's onChange sends.
		if (switchAccountListener != null) {
			switchAccountListener.logoutSuccess();
		}
	}

	@Override
	public void reportData(GameUGameData gameData) {
		super.reportData(gameData);
		// 上报角色信息
		if (gameData.getDataType() == 1002
				|| gameData.getDataType() == 1003
				|| gameData.getDataType() == 1004) {
			GamePlayerInfo gpi = new GamePlayerInfo();
			gpi.area = gameData.getZoneId();
			gpi.rank = String.valueOf(gameData.getRoleLevel());
			gpi.role = gameData.getRoleName();
			gpi.sociaty = gameData.getPartyName();

			HMSAgent.Game.savePlayerInfo(gpi, new SaveInfoHandler() {
				@Override
				public void onResult(int retCode) {
					writeLog("game savePlayerInfo: onResult=" + retCode);
				}
			});
		}
	}

	@Override

	public void exit(Context context, GameUExitListener listener) {
		super.exit(context, listener);
		// 华为退出默认使用sdk自带的退出框
		showExitDialog(context, listener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// platformContext must be the Activity given to initPlatform, since resume and pause cast
		// it; the float window is shown and hidden along with that activity.
		HMSAgent.Game.showFloatWindow((Activity) platformContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		HMSAgent.Game.hideFloatWindow((Activity) platformContext);
	}

	protected void showLoginFailDialog(final Context context, final String errCode) {
		try {
			// The dialog only appears for an Activity that the inherited isValidActivity accepts;
			// otherwise the failure leaves no prompt and no retry.
			if (context instanceof Activity && isValidActivity((Activity) context)) {
				final GameUSDKCommonDialog normalDialog = new GameUSDKCommonDialog(context);
				normalDialog.show();
				normalDialog.setTitle("登录提示");
				normalDialog.setMessage("登录失败了[" + errCode + "]，请重新登录吧~ ");
				normalDialog.setButton1(
				"退出游戏",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Exit finishes the activity and then ends the process, while
								// retry calls loginHuaWei again with the same stored login
								// listener.
								normalDialog.dismiss();
								((Activity) context).finish();
								System.exit(0);
							}
						});
				normalDialog.setButton2(
				"重新登录",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								normalDialog.dismiss();
								loginHuaWei(context);
							}
						});
				// Not cancelable, so the user must pick one of the two buttons.
				normalDialog.setCancelable(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    @Override
    public void queryAntiAddiction(final Context context, final GameURealNameListener listener) {
        writeLog("loginSuccess, start getCertificationInfo()");
        // Clears the forced flag so each query starts in the non-forced path, and uses the static
        // myContext set at login rather than the context argument.
        isForceRealNameAuth=false;
        if(myContext!=null&&myContext instanceof  Activity){
            getCertificationInfo((Activity) myContext);
        }else{
            LoggerU.e("getCertificationInfo() fail! context exception!");
        }
    }

    public void getCertificationInfo(final Activity myContext) {
        writeLog("getCertificationInfo()");
        HMSAgent.Game.getCertificationInfo(new GetCertificationInfoHandler() {
            @Override
            public void onResult(int resultCode, PlayerCertificationInfo certificationInfo) {
                // Both the agent result code and the certification status code must equal the
                // success code; any other outcome is only logged, with no retry.
                if (resultCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && certificationInfo != null) {
                    int status = certificationInfo.getStatus().getStatusCode();
                    if (status == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
                        int result = certificationInfo.hasAdault();
                        LoggerU.i( "is CertificateAdult:" + result+",isForceRealNameAuth:"+isForceRealNameAuth);
                        // On a -1 result, forced mode shows a blocking dialog whose dismissal
                        // cancels the timer and opens the certification screen. Non-forced mode
                        // starts the reminder timer and also opens the screen at once. Any other
                        // result cancels the timer and clears the forced flag.
                        if(result==-1){
                            if(isForceRealNameAuth){

                                AntiAddictionManager.getInstance().showRealNameAuthDialog(true,
                                        new GameUSDKAuthTipsDialog.DialogDismissCallback() {
                                            @Override
                                            public void onDismiss() {
                                                AntiAddictionManager.getInstance().cancelRealNameAuthTimerTask();
                                                getCertificationIntent(myContext);
                                            }
                                        });

                            }else{
                                AntiAddictionManager.getInstance().startRealNameAuthTimer(myContext, new GameUSDKAuthTipsDialog.DialogDismissCallback() {
                                    @Override
                                    public void onDismiss() {
                                        // Dismissing the reminder switches to forced mode, so each
                                        // return from the screen checks again until the result is
                                        // no longer -1.
                                        isForceRealNameAuth=true;
                                        getCertificationIntent(myContext);
                                    }
                                });
                                getCertificationIntent(myContext);
                            }

                        }else{
                            AntiAddictionManager.getInstance().cancelRealNameAuthTimerTask();
                            isForceRealNameAuth=false;
                        }

                    } else {
                        LoggerU.i( "getPlayerCertificationInfo result:" + status);
                    }
                } else {
                    LoggerU.i("getPlayerCertificationIntent resultCode:" + resultCode);
                }
            }
        });
    }

    public void getCertificationIntent(final Activity myContext) {

        HMSAgent.Game.getCertificationIntent(new GetCertificationIntentHandler() {
            @Override
            public void onResult(int resultCode, CertificateIntentResult result) {
                if (resultCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && result != null) {

                    int status = result.getStatus().getStatusCode();
                    if (status == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
                        LoggerU.i("GetCtfIntent success, Start intent");
                        Intent intent = result.getCertificationIntent();
                        if (myContext != null) {
                            // 10000 is the request code that onActivityResult matches to continue
                            // the real-name loop.
                            myContext.startActivityForResult(intent, 10000);
                        }
                    } else {
                        LoggerU.i( "getPlayerCertificationIntent onResult:" + status);
                    }
                } else {
                    LoggerU.i( "getPlayerCertificationIntent resultCode:" + resultCode);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        writeLog("huawei onActivityResult(),requestCode:"+requestCode+",resultCode:"+resultCode);
        // A return from the certification screen queries again only in forced mode, which gives
        // the loop screen, return, getCertificationInfo, screen again while the result stays -1;
        // in non-forced mode nothing is queried again here.
        if (requestCode == 10000) {
            if (myContext != null && myContext instanceof Activity) {
                if(isForceRealNameAuth){
                    // 仅在强制实名时重新检查实名状态
                    getCertificationInfo((Activity) myContext);
                }
            }
        }
    }
}
