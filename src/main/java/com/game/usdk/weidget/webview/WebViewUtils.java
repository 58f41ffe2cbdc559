/*
 * Opens a URL as a view action, which the system routes to an activity that can show it. The title
 * and extras travel in the intent.
 */
package com.game.usdk.weidget.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens one of the SDK's pages (agreements, features).
 */
public class WebViewUtils {

    public static void startWebView(Context context, String url, String title, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtras(extras);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task flag; an activity context keeps the page in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
