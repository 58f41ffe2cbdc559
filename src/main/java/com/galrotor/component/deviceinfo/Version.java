/*
 * Holds the library version string as one constant.
 */
package com.galrotor.component.deviceinfo;

public final class Version {

    public static final String VERSION = "1.2.1";
}
