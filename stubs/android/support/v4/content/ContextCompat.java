package android.support.v4.content;

import android.content.Context;

/** Stand-in for the support library's ContextCompat (not served): the platform's own call. */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // The platform call needs API 23; ContextCompat also works below it.
        return context.checkSelfPermission(permission);
    }
}
