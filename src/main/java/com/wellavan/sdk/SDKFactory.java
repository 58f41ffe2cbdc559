package com.wellavan.sdk;

import android.app.Application;

import com.wellavan.xiao7.AdapterFactory;

/**
 * Creates the program's SDK adapter once, when the application attaches, and hands it out.
 */
public class SDKFactory {
    private static SDKBase sdk;

    public static void Init(Application app) {
        // Later Init calls keep the first adapter. GetSDK returns null until Init has run.
        if (sdk == null) {
            sdk = new AdapterFactory();
        }
    }

    public static SDKBase GetSDK() {
        return sdk;
    }
}
