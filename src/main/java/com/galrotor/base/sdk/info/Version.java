/*
 * Holds the library version string as a constant.
 */
package com.galrotor.base.sdk.info;

public final class Version {
	public static final String VERSION = "1.1.1";
}
