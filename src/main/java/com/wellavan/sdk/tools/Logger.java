/*
 * Joins each argument's toString with no separator and logs it at error level under tag FJWL, and
 * an empty call logs nothing.
 */
package com.wellavan.sdk.tools;

import android.util.Log;

public class Logger {

    public static void Log(Object ... objects){
        if( objects.length <1 )
            return;
        String msg = "";
        int size = objects.length;
        for (int i=0;i<size;++i){
            // A null argument throws NullPointerException here.
            msg += objects[i].toString();
        }
        Log.e("FJWL", msg );

    }
}
