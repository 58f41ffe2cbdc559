/*
 * Holds one eagerly created instance that adds at most one message container at a time to an
 * activity's WindowManager. addMessage refuses while the stored template's container is shown,
 * builds LayoutParams from the template's DisplayCallback and adds the view. removeMessage takes
 * the view down and always forgets the template.
 */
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
public class MessageWindowManager {
  private static final String TAG = MessageWindowManager.class.getSimpleName();

  private MessageTemplate template;

  private static MessageWindowManager instance = new MessageWindowManager();

  private MessageWindowManager() {}

  private WindowManager.LayoutParams layoutParams(MessageTemplate template) {
    DisplayCallback listener = template.getListener();

    WindowManager.LayoutParams params =
        new WindowManager.LayoutParams(
            listener.getDisplayWidth(),
            listener.getDisplayHeight(),
            listener.getWindowType(),
            listener.getWindowFlags(),
            PixelFormat.TRANSLUCENT);
    // TOP windows are moved 64 or 128 pixels from the edge, depending on internal a.a_2.b(), and
    // BOTTOM windows 64. CENTER windows keep y at 0.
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
    // dimAmount only has an effect when the flags from DisplayCallback include FLAG_DIM_BEHIND.
    params.dimAmount = 0.3f;
    params.gravity = listener.getGravity();
    params.windowAnimations = 0;

    return params;
  }

  public static MessageWindowManager getInstance() {
    return instance;
  }

  private WindowManager windowManager(Activity activity) {
    return (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
  }

  private boolean isShowing() {
    // isShown requires the view and all its ancestors to be visible and attached, so a template
    // that was stored but never added does not count as showing.
    return (template != null && template.getContainer().isShown());
  }

  boolean removeMessage(Activity activity) {
    if (isShowing() && windowManager(activity) != null) {
      windowManager(activity).removeViewImmediate(template.getContainer());
      template = null;
      return true;
    } else {
      // The template is cleared even when nothing was removed, so a later addMessage is never
      // blocked by a stale template.
      template = null;
      return false;
    }
  }

  boolean addMessage(MessageTemplate template, Activity activity) {
    if (isShowing()) {
      Logger.i(TAG,
              "some messaging has been showing");
      return false;
    }
    this.template = template;
    WindowManager windowManager = windowManager(activity);
    HAMFrameLayout frameLayout = (HAMFrameLayout) template.getContainer();
    WindowManager.LayoutParams wlp = layoutParams(template);
    // The template is stored before this check, so after a finishing activity or a failed add it
    // stays set while isShowing reports false.
    if (activity.isFinishing()) {
      Logger.i(TAG,
              "the current activity is finishing, ignore show msg");
      return false;
    }
    try {
      if (windowManager != null) {
        windowManager.addView(frameLayout, wlp);
      }
    } catch (Exception exception) {
      Logger.e(
          TAG,
          "BadTokenException when add view" + exception.getMessage());
      return false;
    }
    return true;
  }
}
