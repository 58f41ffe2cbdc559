/*
 * Holds the settings for one ad request: ad code, play mode, orientation, an extra media string,
 * auto-play of cached ads, an action id, a zone id and a scene id. Instances come only from
 * Builder.build(), which hands the builder to the private constructor so it can copy every field.
 * newBuilder() goes the other way, so a config can be copied and changed without touching the
 * original. toMap() flattens the fields into string pairs. zoneId and sceneId are final, so after
 * build they change only through a new builder.
 */
package com.game.usdk.model;

import java.util.HashMap;
import java.util.Map;

public class GameUADConfig {
    /**
     * The two values used for adPlayModel; MODEL_LOAD is the default both here and in Builder.
     */
    public static int MODEL_PRELOAD = 1;
    public static int MODEL_LOAD = 2;

    /**
     * These initial values never survive construction, because the constructor overwrites every
     * field with the builder's value. For example, mediaExtra ends up null, not "", when
     * setMediaExtra was never called on the builder.
     */
    private boolean isHorizontal = false;
    private int adPlayModel = MODEL_LOAD;
    private String mediaExtra = "";
    private String adCde;
    private boolean isAutoPlayCachedAd;
    private String actionId;
    private final int zoneId;
    private final String sceneId;

    private GameUADConfig(Builder builder) {
        this.adCde = builder.adCde;
        this.isAutoPlayCachedAd = builder.isAutoPlayCachedAd;
        this.isHorizontal = builder.isHorizontal;
        this.adPlayModel = builder.adPlayModel;
        this.mediaExtra = builder.mediaExtra;
        this.actionId = builder.actionId;
        this.zoneId = builder.zoneId;
        this.sceneId = builder.sceneId;
    }

    /**
     * Copies all eight fields, including the final zoneId and sceneId, so calling build() on the
     * result gives a separate config with the same values. It can call the package-private
     * setActionId because Builder is nested in this class.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.setAdCde(this.adCde);
        builder.setHorizontal(this.isHorizontal);
        builder.setAdPlayModel(this.adPlayModel);
        builder.setAutoPlayCachedAd(this.isAutoPlayCachedAd);
        builder.setMediaExtra(this.mediaExtra);
        builder.setActionId(this.actionId);
        builder.setZoneId(this.zoneId);
        builder.setSceneId(this.sceneId);
        return builder;
    }

    public String getAdCde() {
        return adCde;
    }

    public void setAdCde(String adCde) {
        this.adCde = adCde;
    }

    public int getAdPlayModel() {
        return adPlayModel;
    }

    public void setAdPlayModel(int adPlayModel) {
        this.adPlayModel = adPlayModel;
    }

    public boolean isAutoPlayCachedAd() {
        return isAutoPlayCachedAd;
    }

    public void setAutoPlayCachedAd(boolean autoPlayCachedAd) {
        isAutoPlayCachedAd = autoPlayCachedAd;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }

    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public void setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public String getSceneId() {
        return sceneId;
    }

    /**
     * The ad code is stored under the key "adCode", which differs from the field name. Numbers and
     * booleans become text: an adPlayModel of 2 gives "2", and a false flag gives "false". Null
     * string fields are stored as null values, which HashMap accepts.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("adCode", getAdCde());
        map.put("adPlayModel", getAdPlayModel() + "");
        map.put("mediaExtra", getMediaExtra());
        map.put("isAutoPlayCachedAd", isAutoPlayCachedAd() + "");
        map.put("isHorizontal", isHorizontal() + "");
        map.put("actionId", getActionId());
        map.put("zoneId", getZoneId() + "");
        map.put("sceneId", getSceneId());
        return map;
    }

    /**
     * Until its setters are called, the builder holds MODEL_LOAD, false for both flags, 0 for
     * zoneId and null for every string. Each setter returns this so calls can be chained.
     */
    public static class Builder {
        private String adCde;
        private int adPlayModel = MODEL_LOAD;
        private boolean isAutoPlayCachedAd = false;
        private boolean isHorizontal = false;
        private String mediaExtra;
        private String actionId;
        private int zoneId;
        private String sceneId;

        public Builder setAdCde(String adCde) {
            this.adCde = adCde;
            return this;
        }

        public Builder setAutoPlayCachedAd(boolean autoPlayCachedAd) {
            this.isAutoPlayCachedAd = autoPlayCachedAd;
            return this;
        }

        public Builder setHorizontal(boolean horizontal) {
            this.isHorizontal = horizontal;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setAdPlayModel(int adPlayModel) {
            this.adPlayModel = adPlayModel;
            return this;
        }

        /**
         * Package-private, so code outside com.game.usdk.model cannot set actionId through the
         * builder. It can use the config's public setActionId after build() instead.
         */
        Builder setActionId(String actionId) {
            this.actionId = actionId;
            return this;
        }

        public Builder setZoneId(int zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public GameUADConfig build() {
            return new GameUADConfig(this);
        }
    }
}
