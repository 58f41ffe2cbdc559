package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Umeng push's notification-click screen (not served): the push system opens it with
 * the clicked message, which it hands to onMessage.
 */
public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
        finish();
    }

    public void onMessage(Intent intent) {
    }
}
