package com.huawei.hms.pps;

import android.content.Context;

/** Stand-in for HMS Core's install channel (HMS Core is not served): the app came from no ad channel. */
public class AdChannelInfoClient {
    public static class Info {
        public String getChannelInfo() {
            return "";
        }

        public long getInstallTimestamp() {
            return 0L;
        }
    }

    public static Info getAdChannelInfo(Context context, boolean isSupportOverseas) {
        return null;
    }
}
