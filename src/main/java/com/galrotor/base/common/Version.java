/*
 * Holds the library's version string as one public constant.
 */
package com.galrotor.base.common;

/**
 * 版本号
 *
 */
public final class Version {

    public static final String VERSION = "1.0.5";

}
