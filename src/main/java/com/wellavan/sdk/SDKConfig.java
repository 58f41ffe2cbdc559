/*
 * Holds a single public constant string giving a portal page URL.
 */
package com.wellavan.sdk;

public class SDKConfig {

	public static final String URL = "http://game-portal.example/plat/3/g30_3.html";
}
