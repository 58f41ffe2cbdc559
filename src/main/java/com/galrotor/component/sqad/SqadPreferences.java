/*
 * Keeps the personalized-ad flag in a static Boolean cache backed by the private "sqad"
 * preferences file, defaulting to true when nothing is stored. The first read fills the cache;
 * writes update it, persist asynchronously with apply, and may notify the single registered
 * listener.
 */
package com.galrotor.component.sqad;

import android.content.Context;
import android.content.SharedPreferences;

final class SqadPreferences {
  private static final String PREFERENCES_NAME = "sqad";
  private static final String PREFERENCES_KEY_IS_PERSONALIZED = "is_personalized";

  /**
   * Null until the first read or write with a context; after that, reads skip the preferences
   * file.
   */
  private static Boolean isPersonalizedEnabled;
  /**
   * One listener at a time; a new one replaces the old and null clears it.
   */
  private static OnSqadPersonalizedStateChangedListener personalizedStateChangedListener;

  private static SharedPreferences getSharedPreferences(Context context) {
    return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  static void setPersonalizedStateChangedListener(OnSqadPersonalizedStateChangedListener listener) {
    SqadPreferences.personalizedStateChangedListener = listener;
  }

  static boolean isPersonalizedEnabled(Context context) {
    if (context == null) {
      // With no context the flag reads as enabled and the cache stays unloaded.
      return true;
    }

    if (isPersonalizedEnabled == null) {
      isPersonalizedEnabled = getSharedPreferences(context).getBoolean(PREFERENCES_KEY_IS_PERSONALIZED, true);
    }
    return isPersonalizedEnabled;
  }

  static void setPersonalizedEnabled(Context context, boolean isWillOpen, boolean notify) {
    if (context == null) {
      return;
    }
    // A write equal to the cached value stops here; if the cache was never loaded, even an
    // unchanged value is written and may notify.
    if (isPersonalizedEnabled != null && isPersonalizedEnabled == isWillOpen) {
      return;
    }
    isPersonalizedEnabled = isWillOpen;
    getSharedPreferences(context)
            .edit()
            .putBoolean(PREFERENCES_KEY_IS_PERSONALIZED, isWillOpen)
            .apply();

    if (notify && personalizedStateChangedListener != null) {
      personalizedStateChangedListener.onPersonalizedStateChanged(isWillOpen);
    }
  }
}
