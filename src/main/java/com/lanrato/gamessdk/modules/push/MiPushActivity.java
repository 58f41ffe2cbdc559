/*
 * Forwards a push-notification click to the app's own launch screen after the base class handles
 * the message, and does nothing more if the package has no launch activity.
 */
package com.lanrato.gamessdk.modules.push;

import android.content.Intent;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;

public class MiPushActivity extends UmengNotifyClickActivity{

  @Override
  public void onMessage(Intent intent) {
    super.onMessage(intent);
//不需要做其他处理，直接跳转到程序主Activity  
    Log.e("SDK", "MiPushActivity onMessage()");
    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
    if (launchIntent != null) {
      startActivity(launchIntent);
    }
  }
}
