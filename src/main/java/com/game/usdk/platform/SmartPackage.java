/*
 * Reads a track id for this app from an app-market content provider, querying with the package
 * name and taking column 4 of the first row. A null cursor, an empty result, too few columns or
 * any exception leaves the result as the empty string, so callers get "" rather than an exception.
 * A non-empty value is also parsed as JSON, but only to log its fields; the raw string is what
 * gets returned.
 */
package com.game.usdk.platform;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class SmartPackage {
    private static final String TAG = SmartPackage.class.getSimpleName();
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    /**
     * Column positions in the provider row; the track id index also serves as the bound checked
     * before any read.
     */
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;

    static String getTrackId(Context context) {
        String trackId = "";
        String packageName = context.getPackageName();
        Cursor cursor = null;

        try {
            Uri uri = Uri.parse(PROVIDER_URI);
            ContentResolver resolver = context.getContentResolver();
            String[] selectionArgs = new String[]{packageName};
            // The package name goes in selectionArgs with a null selection, and the null
            // projection returns all columns.
            cursor = resolver.query(uri, null, null, selectionArgs, null);
            if (cursor != null) {
                // On an empty cursor the getString calls throw, and the catch below turns that
                // into an empty track id.
                cursor.moveToFirst();
                Log.i(TAG, "packageName= " + packageName);
                // Columns are read only when there are more than 4, e.g. a 5-column row allows
                // index 4.
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    Log.i(TAG, "enter AppGallery time = " + cursor.getString(INDEX_ENTER_AG_TIME));
                    Log.i(TAG, "installed time = " + cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                    Log.i(TAG, "download time = " + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    Log.i(TAG, "track id = " + cursor.getString(INDEX_TRACKID));
                    trackId = cursor.getString(INDEX_TRACKID);
                } else {
                    Log.e(TAG, "AppGallery not support");
                }
            }
        } catch (Exception e) {
            // provider unavailable: keep the empty track id
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        if (!TextUtils.isEmpty(trackId)) {
            try {
                // Parsing is for logging only: a missing channel key or non-JSON text throws
                // JSONException, skips the remaining logs, and trackId is still returned
                // unchanged.
                JSONObject json = new JSONObject(trackId);
                Log.i(TAG, "json channel id = " + json.getString("channel"));
                Log.i(TAG, "json callback = " + json.get("callback"));
                Log.i(TAG, "json taskid = " + json.get("taskid"));
                Log.i(TAG, "json subTaskId = " + json.get("subTaskId"));
                Log.i(TAG, "json RTAID = " + json.get("RTAID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "track id is: " + trackId);
        return trackId;
    }
}
