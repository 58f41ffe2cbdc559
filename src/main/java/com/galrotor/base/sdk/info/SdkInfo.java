/*
 * Process-wide string key-value store kept in a single enum constant, with Key naming the usual
 * keys. get never returns null: a missing key yields the default, and a null default becomes "".
 */
package com.galrotor.base.sdk.info;

import java.util.HashMap;
import java.util.Map;

public enum SdkInfo {

	INSTANCE;

	public final Map<String, String> data;

	SdkInfo() {
		data = new HashMap<>();
	}

	public void set(String key, String value) {
		data.put(key, value);
	}

	public String get(String key) {
		// Missing keys read as the empty string.
		return get(key, "");
	}

	public String get(String key, String defaultValue) {
		String v = data.get(key);
		// A key stored with a null value reads as missing, because HashMap returns null for it
		// too.
		if(v != null){
			return v;
		}

		if(defaultValue == null){
			defaultValue = "";
		}
		return defaultValue;
	}

	/**
	 * These names are only conventions; set and get accept any string.
	 */
	public static final class Key{
		public static final String SQ_SDK_VERSION = "sq_sdk_version";

		public static final String SQ_GUID = "sq_guid";
		public static final String SQ_DEVICE_INFO = "sq_device_info";
		public static final String SQ_ACTIVATION_CODE = "sq_activation_code";
		public static final String SQ_ACTIVATION_TIME = "sq_activation_time";


		public static final String MEDIA_APP_ID = "media_app_id";
		public static final String MEDIA_APP_KEY = "media_app_key";
		public static final String MEDIA_APP_NAME = "media_app_name";
		public static final String MEDIA_CHANNEL_ID = "media_channel_id";
		public static final String MEDIA_ID = "media_id";
		public static final String AD_PARAM = "ad_param";
		public static final String AD_BID = "ad_bid";


		public static final String REFERER = "referer";
		public static final String REFERER_TYPE = "referer_type";
		public static final String REFERER_PARAM = "referer_param";
		public static final String AD_TYPE = "ad_type";
	}

}
