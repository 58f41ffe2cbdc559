/*
 * Receives callbacks that the WeChat OpenSDK routes into this activity and reports the result of a
 * mini-program payment with a toast. It then closes itself and brings the host app back to the
 * front. Both onCreate and onNewIntent pass the current intent to the shared api, which dispatches
 * it to onReq or onResp.
 */
package android.game.cqjycqsb.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lanrato.h5gamessdk.manager.PayManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.utils.SDKUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXEntryActivity";
	
	/**
	 * Created in onCreate; onNewIntent relies on it already being set.
	 */
	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        api = WXAPIFactory.createWXAPI(this, PayManager.APP_ID);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so later getIntent calls see this delivery rather than the
		// one that created the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
		Log.i(TAG,"wx pay onResp()"+resp.getType());
        // Other response types are only logged. extMsg is the string the mini program returned;
        // equalsIgnoreCase gives false for null, so a missing value shows the not-paid toast.
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            Log.i("extraData", String.valueOf(extraData));
            if ("true".equalsIgnoreCase(extraData)) {
                Toast.makeText(WXEntryActivity.this, "支付成功！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(WXEntryActivity.this, "未支付！", Toast.LENGTH_LONG).show();
            }
            try {
                // finish runs before openApp, and any exception from reaching the SDK context or
                // relaunching the package is printed rather than thrown.
                finish();
                SDKUtil.openApp(SDKAppManager.getInstance().getContext(), SDKAppManager.getInstance().getContext().getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
