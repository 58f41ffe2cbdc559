package com.huawei.agconnect.appmessaging.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.display.template.MessageTemplate;
import com.huawei.agconnect.common.api.Logger;

/** Class used to show or dismiss message in the top-level window. */
public class c {
  private static final String a = c.class.getSimpleName();

  private MessageTemplate c;

  private static c b = new c();

  private c() {}

  /**
   * Top gravity offsets 64 or 128 pixels depending on the internal flag; bottom always 64.
   */
  private WindowManager.LayoutParams a(MessageTemplate template) {
    DisplayCallback listener = template.getListener();

    WindowManager.LayoutParams params =
        new WindowManager.LayoutParams(
            listener.getDisplayWidth(),
            listener.getDisplayHeight(),
            listener.getWindowType(),
            listener.getWindowFlags(),
            PixelFormat.TRANSLUCENT);
    if (listener.getGravity() == Gravity.TOP) {
      if (com.huawei.agconnect.appmessaging.internal.a.a_2.b()) {
        params.y = 64;
      } else {
        params.y = 128;
      }
    }
    if (listener.getGravity() == Gravity.BOTTOM) {
      params.y = 64;
    }
    params.dimAmount = 0.3f;
    params.gravity = listener.getGravity();
    params.windowAnimations = 0;

    return params;
  }

  public static c a() {
    return b;
  }

  private WindowManager b(Activity activity) {
    return (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
  }

  private boolean b() {
    return (c != null && c.getContainer().isShown());
  }

  boolean a(Activity activity) {
    // Always clears the held template, even when nothing was shown, so a later add is not blocked.
    if (b() && b(activity) != null) {
      b(activity).removeViewImmediate(c.getContainer());
      c = null;
      return true;
    } else {
      c = null;
      return false;
    }
  }

  boolean a(MessageTemplate template, Activity activity) {
    // Only one message window at a time.
    if (b()) {
      Logger.i(a,
              "some messaging has been showing");
      return false;
    }
    c = template;
    WindowManager windowManager = b(activity);
    HAMFrameLayout frameLayout = (HAMFrameLayout) c.getContainer();
    WindowManager.LayoutParams wlp = a(c);
    if (activity.isFinishing()) {
      Logger.i(a,
              "the current activity is finishing, ignore show msg");
      return false;
    }
    try {
      if (windowManager != null) {
        windowManager.addView(frameLayout, wlp);
      }
    } catch (Exception exception) {
      Logger.e(
          a,
          "BadTokenException when add view" + exception.getMessage());
      return false;
    }
    return true;
  }
}
