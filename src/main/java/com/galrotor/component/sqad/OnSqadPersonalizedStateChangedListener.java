/*
 * Callback that SqadPreferences fires when a notifying setter changes the stored personalized-ad
 * flag.
 */
package com.galrotor.component.sqad;

public interface OnSqadPersonalizedStateChangedListener {
  /**
   * 当个性化广告的开关状态改变后会回调此方法。
   *
   * @param isOpened 是否开启个性化广告
   */
  void onPersonalizedStateChanged(boolean isOpened);
}
