/*
 * Connects the game to the GameUSDK platform SDK and reports results back through SDKMgs. InitSDK
 * has to run first: it stores the activity that later calls use, registers the account-switch
 * listener, and starts init. Init success, or failure once the retries run out, goes to SDKMgs.
 * Login sends SDKMgs a JSON string built from the SDK user, while Pay and SubmitInfo parse JSON
 * strings from the game into SDK model objects on the UI thread. queryAnt stores the real-name
 * result in a flag that checkQuery reads, and GetIns hands out one shared instance.
 */
package com.wellavan.sdk;

import android.os.Bundle;
import android.util.Log;

import com.wellavan.jjzsgzj.sssf.MainActivity;
import com.wellavan.sdk.tools.Logger;
import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtil extends SDKBase {

	/**
	 * Tag for most android Log calls here; the anti-addiction error and GamePoint log under other
	 * tags.
	 */
	private final String TAG = "MainActivity";
	/**
	 * Passed to both SDK debug switches in InitSDK, so with false the SDK's debug logging stays
	 * off.
	 */
	private final boolean IS_DEBUG = false;

	private static SDKUtil ins;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SDKUtil GetIns(){
		if( ins == null )
			ins = new SDKUtil();
		
		return ins;
	}

	/**
	 * Set by InitSDK; Login, Logout, Pay, queryAnt, Exit and ExitGame all pass or use it, so they
	 * rely on InitSDK having run.
	 */
	private MainActivity mac;

	/**
	 * Never reset, so the retry budget covers the whole process, not each InitSDK call from the
	 * game.
	 */
	private int initRetries;

	/**
	 * Becomes true when queryAnt gets authCode 0 or 1 and false on -1 or onError; any other code
	 * leaves it unchanged.
	 */
	private boolean quertNmae = false;

	@Override
	public void InitSDK(final Bundle savedInstanceState, MainActivity mac) {
		// 初始化sdk
		GameUSDKCheckList.isDebug = IS_DEBUG;// 调试日志打印

		GameUSDKCheckList.isSandbox = false;// 是否沙盒环境
		LoggerU.setDebug(IS_DEBUG);
		LoggerU.setDebugLevel(5);// 日志打印的级别
		Log.d(TAG,"sdk init");
		this.mac = mac;
		// A successful SDK logout during an account switch tells SDKMgs to switch user with true
		// and an empty string; a failed one is ignored.
		GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {
			@Override
			public void logoutSuccess() {
				SDKMgs.GetIns().DoSwitchUser(true, "");
			}

			@Override
			public void logoutFail(int i, String s) {

			}
		});
		// 初始化门户SDK并调用
		GameUSDK.getInstance().onCreate(mac, savedInstanceState);
		Log.d(TAG,"sdk onCreate");
		// Init starts only after onCreate has received the activity and saved state.
		GameUSDK.getInstance().init(mac, new GameUInitListener() {
			public void initSuccess() {
				Log.d(TAG,"sdk init ok");
				SDKMgs.GetIns().DoInit();
			}

			// Retries by calling InitSDK again with the saved mac and state, which registers the
			// listener and calls onCreate again, at most three times; then the game is told that
			// init failed.
			public void initFail(int errCode, String errMsg) {
				// Post-increment trace: failures seeing 0, 1 and 2 retry, and the fourth failure
				// sees 3 and reports false to SDKMgs.
				errLog("sdk init fail: code=" + errCode + ", msg=" + errMsg );
				// 初始化失败时重新初始化
				if (initRetries++ < 3) {
					InitSDK(savedInstanceState, SDKUtil.this.mac );
				} else {
					SDKMgs.GetIns().DoInit(false);
				}
				return;
			}
		});
	}

	protected void errLog(String msg) {
		Log.e(TAG, msg);

	}


	@Override
	public void Login() {
		//登陆
		GameUSDK.getInstance().login(mac, new GameULoginListener() {

			@Override
			public void loginSuccess(GameUser go) {
				// With app id A, token T and platform id P this yields
				// {"gameid":"A","token":"T","channelname":"P","andriod":"andriod"}; values are
				// concatenated without escaping.
				String info = "{\"gameid\":" + "\"" +  GameUSDK.getInstance().getAppId() + "\",";
				info += ("\"token\":" + "\"" + go.getToken() + "\",");
				info += ("\"channelname\":\"" + GameUSDK.getInstance().getPlatformId() + "\",");
				info += ("\"andriod\":\"" + "andriod\"");
				info += "}";
				Log.d(TAG, "login ok: info=" + info  );
				SDKMgs.GetIns().DoLogin(true, info);
				
			}
			
			@Override
			public void loginFail(int code, String msg) {
				String info = "{\"code\":" + code + ",";
				info += ("\"msg\":" + "\"" + msg + "\",");
				info += ("\"channelname\":\"" + GameUSDK.getInstance().getPlatformId() + "\"");
				info += "}";
				// 登录失败时重新登录
				SDKUtil.GetIns().Login();

				// A new login has already been started through the singleton before this logs, so
				// each failure starts one more attempt.
				errLog("login fail: code=" + code + ", msg=" + msg );
				return;


			}
		});
		
	}

	@Override
	public void yybChange() {
		// The SDK feature call runs on the UI thread of the inherited activity.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG,"yybChange change");
				GameUSDK.getInstance().performFeature(3);
			}
		});
	}

	@Override
	public void queryAnt() {

		Log.d(TAG,"queryAnt change");
		// The query runs on the UI thread, and its callbacks update quertNmae before calling
		// checkQuery, which only returns the flag.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameUSDK.getInstance().queryAntiAddiction(mac, new GameURealNameListener() {

					@Override
					public void onResult(int authCode, String authMsg) {
						String info = " \n authCode:" + authCode +"\n authMsg:" + authMsg;
						// A toast shows the code and message for every result, whatever its value.
						ToastUtil.toast(mac, info);

						if (authCode == -1) {
							quertNmae = false;

							Log.d(TAG,"未实名认证");
						} else if (authCode == 0) {

							quertNmae = true;

							Log.d(TAG,"已实名认证，用户未成年");
						} else if (authCode == 1) {

							quertNmae = true;

							Log.d(TAG,"已实名认证，用户已成年");

						}

						SDKUtil.GetIns().checkQuery();

					}

					@Override
					public void onError(int code, String msg) {

						quertNmae = false;
						Log.e("GameUSDK","onError,code=" + code + ",msg:" + msg);
						ToastUtil.toast(mac, "实名失败：\n" + msg);
						SDKUtil.GetIns().checkQuery();
					}

				});


			}
		});

	}

	@Override
	public boolean checkQuery(){
		// Returns the latest recorded result, which is false if no query has finished yet.
		return quertNmae;
	}
	
	@Override
	public void Logout() {
		//登出
		GameUSDK.getInstance().logout(mac, new GameULogoutListener() {
			@Override
			public void logoutSuccess() {
			}

			@Override
			public void logoutFail(int code, String msg) {

			}

		});
	}

	@Override
	public void Pay(final String msg) {
		// The order is built and paid on the UI thread; go is final so paySuccess can read the
		// order id from it.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				final GameUOrder go = new GameUOrder();
				// If msg lacks a key or has a wrong type, the order keeps only the fields set
				// before that key, and pay still runs.
				setPayData(msg, go);
				Log.d(TAG, "pay ok: money=" + go  );
				GameUSDK.getInstance().pay(SDKUtil.this.mac, go, new GameUPayListener(){

					@Override
					public void paySuccess() {
						String info = "{\"orderid\":" + "\"" +  go.getCpOrderId() + "\"";
						info += "}";
						Log.d(TAG, "pay ok: money=" + go.getRealPayMoney() + ", order=" + go.getCpOrderId()  );
					}

					@Override
					public void payFail(int code, String msg) {
						String info = "{\"code\":" + code + ",";
						info += ("\"msg\":" + "\"" + msg + "\"");
						info += "}";
						Log.d(TAG, "pay fail: code=" + code + ", msg" + msg  );
					}
				});
			}
		});
	}

	/**
	 * Expects keys orderid, itemid, itemname, amount, ratio, srvid, srvname, roleid, rolename,
	 * ordertime, sign and extdata; org.json getInt also accepts numeric strings.
	 */
	protected void setPayData(String msg, GameUOrder go){

		Log.d(TAG, "msg=" + msg  );
		try {
			JSONObject json = new JSONObject(msg);
			go.setCpOrderId(json.getString("orderid"));
			go.setProductId(json.getString("itemid"));
			go.setProductName(json.getString("itemname"));
			go.setRealPayMoney(json.getInt("amount"));
			go.setRadio(json.getInt("ratio"));
			go.setServerId(json.getInt("srvid"));
			go.setServerName(json.getString("srvname"));
			go.setRoleId(json.getString("roleid"));
			go.setRoleName(json.getString("rolename"));
			go.setOrderTime(json.getString("ordertime"));
			go.setSign(json.getString("sign"));
			go.setExt(json.getString("extdata"));

		} catch (JSONException e) {
			// Parsing stops at the first bad key and the error is only printed, so the caller
			// never learns of it.
			e.printStackTrace();
		}

	}

	/**
	 * Maps game keys to SDK fields, for example srvid to zone id and yuanbao to balance; a bad key
	 * stops the mapping the same way as in setPayData.
	 */
	protected void setSubmitUserInfoData(String msg, GameUGameData ugo){
		try {
			JSONObject json = new JSONObject(msg);
			ugo.setDataType(json.getInt("action"));
			ugo.setZoneId(json.getString("srvid"));
			ugo.setZoneName(json.getString("srvname"));
			ugo.setRoleId(json.getString("roleid"));
			ugo.setRoleName(json.getString("rolename"));
			ugo.setPartyName(json.getString("guildname"));
			ugo.setVipLevel(json.getString("vip"));
			ugo.setBalance(json.getInt("yuanbao"));
			ugo.setRoleLevel(json.getInt("level"));
			ugo.setRoleCTime(json.getString("createtime"));
			ugo.setRoleLevelMTime(json.getString("leveltime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void SubmitInfo(final String msg) {
		//提交信息
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameUGameData go = new GameUGameData();
				setSubmitUserInfoData(msg, go);
				// The object goes to the SDK even if parsing failed part way.
				GameUSDK.getInstance().reportData(go);
				Log.d(TAG, "submit=" + msg  );
			}});
	}

	@Override
	public void Exit() {
		// Does nothing until SDKMgs reports init done; after that the game exits only when the SDK
		// calls exitSuccess.
		if( !SDKMgs.GetIns().IsInit())
			return;
		
		GameUSDK.getInstance().exit(mac, new GameUExitListener() {
			@Override
			public void exitSuccess() {
				// 游戏退出
				ExitGame();
			}
		});

	}

	@Override
	public void GamePoint(String msg) {
		try {
			Log.e("FJWL", "GamePoint : " + msg + "\n");
			// The parsed object is not kept, so the only effect is logging, plus a Logger line
			// when msg is not valid JSON.
			JSONObject json = new JSONObject(msg);
		}catch (JSONException je){
			Logger.Log("GamePoint failed - JSONException: " + je.toString() + "\n");
		}catch ( IllegalArgumentException ie){
			Logger.Log("GamePoint failed - 传入参数错误异常处理 IllegalArgumentException: " + ie.toString() + "\n");
		}catch (Exception e) {
			Logger.Log("GamePoint failed - Exception: " + e.toString() + "\n");
		}
	}

	@Override
	public void ExitGame() {
		mac.finish();
		// System.exit ends the process with status 0 right after the activity is asked to finish.
		System.exit(0);
		super.ExitGame();
	}
	
	@Override
	public boolean HasExit( ){
		// Always tells callers that this SDK supplies its own exit flow through Exit.
		return true;
	}

}
