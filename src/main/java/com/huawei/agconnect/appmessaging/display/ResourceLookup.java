package com.huawei.agconnect.appmessaging.display;

import android.content.Context;
import android.text.TextUtils;

/**
 * Ids resolve in the package of the context given to a(Context); until that runs, every lookup
 * returns -1.
 */
public class ResourceLookup {
  private static Context a;
  private static String b;

  /** Layout resource id for the given name. */
  public static int getLayoutId(String lookupName) {
    return a(lookupName, "layout");
  }

  private static int a(String lookupName, String typeName) {
    // Before initialization lookups return -1; getIdentifier itself returns 0 for unknown names.
    if (a == null || TextUtils.isEmpty(b)) {
      return -1;
    }
    return a.getResources().getIdentifier(lookupName, typeName, b);
  }

  /**
   * Initialize the resource lookup.
   *
   * @param context Context to be injected.
   */
  public static void a(Context context) {
    // A null context is ignored and any earlier initialization stays in place.
    if (context != null) {
      ResourceLookup.a = context;
      // The package name is captured with the context, and every lookup uses it.
      b = context.getPackageName();
    }
  }

  /** View id for the given name. */
  public static int getViewId(String lookupName) {
    return a(lookupName, "id");
  }
}
