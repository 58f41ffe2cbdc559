/*
 * Public entry point for the personalized-ad switch; every method forwards to SqadPreferences,
 * which caches the flag in memory and persists it in shared preferences.
 */
package com.galrotor.component.sqad;

import android.content.Context;

/**
 * SQAD工具类。
 */
public final class Sqad {
  /**
   * 设置个性化狀態監聽器
   */
  public static void setPersonalizedStateChangedListener(OnSqadPersonalizedStateChangedListener listener) {
    SqadPreferences.setPersonalizedStateChangedListener(listener);
  }

  /**
   * 是否已经开启个性化广告。
   */
  public static boolean isPersonalizedEnabled(Context context) {
    return SqadPreferences.isPersonalizedEnabled(context);
  }

  /**
   * 设置是否开启个性化广告。
   *
   * @param isWillOpen 是否开启个性化广告
   */
  public static void setPersonalizedEnabled(Context context, boolean isWillOpen) {
    // This overload never notifies the listener.
    setPersonalizedEnabled(context, isWillOpen, false);
  }

  /**
   * 设置是否开启个性化广告。
   *
   * @param isWillOpen 是否开启个性化广告
   * @param notify 状态改变时是否通知个性化状态监听器
   */
  public static void setPersonalizedEnabled(Context context, boolean isWillOpen, boolean notify) {
    // The listener fires only when notify is true and the value differs from the cached one.
    SqadPreferences.setPersonalizedEnabled(context, isWillOpen, notify);
  }
}
