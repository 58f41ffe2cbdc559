package com.huawei.agconnect;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.agconnect.appmessaging.internal.a_2;

/**
 * Stand-in for AppGallery Connect's start-up provider (not served): when the application starts it
 * initializes the core and in-app messaging.
 */
public class AGConnectInitializeProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        AGConnectInstance.initialize(getContext());
        ((a_2) com.huawei.agconnect.appmessaging.AGConnectAppMessaging.getInstance()).start(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
