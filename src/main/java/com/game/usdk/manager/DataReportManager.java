/*
 * Gathers the device and package facts that reports carry, in one lazily created instance. The
 * channel facts are read from the settings on the first getGameChannel call and kept for the
 * process, so the settings must be loaded by then. The device code, platform name and OAID are
 * looked up anew on every call, from DeviceInfo, the device utilities and IdentifierProvider's
 * shared field.
 */
package com.game.usdk.manager;

import com.branefen.baselibs.utils.DeviceInfoUitls;
import com.galrotor.component.deviceinfo.DeviceInfo;
import com.galrotor.component.deviceinfo.c.IdentifierProvider;
import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUParams;

/**
 * The device's and the package's facts that go with every report.
 */
public class DataReportManager {
    private static DataReportManager instance;
    /**
     * Null until the first getGameChannel call.
     */
    private GameChannel gameChannel;

    /**
     * Where the package was published and advertised, from the settings (all "" when unset).
     */
    public static class GameChannel {
        public String pt_code;
        public String pt_type;
        public String referer;
        public String referer_type;
        public String referer_param;
        public String ad_type;
        public String ad_param;
        public String bid;
        public String lid;
        public String c_game_id;
        public String fx_c_game_id;
    }

    public static synchronized DataReportManager getInstance() {
        if (instance == null) {
            instance = new DataReportManager();
        }
        return instance;
    }

    public GameChannel getGameChannel() {
        // Built on the first call only. GameUSDK's params must already be non-null here, so
        // initApplication has to have run.
        if (gameChannel == null) {
            GameUParams params = GameUSDK.getInstance().getParams();
            GameChannel channel = new GameChannel();
            channel.pt_code = params.getString("pt_code");
            channel.pt_type = params.getString("pt_type");
            channel.referer = params.getString("referer");
            channel.referer_type = params.getString("referer_type");
            channel.referer_param = params.getString("referer_param");
            channel.ad_type = params.getString("ad_type");
            channel.ad_param = params.getString("ad_param");
            channel.bid = params.getString("bid");
            channel.lid = params.getString("lid");
            // Filled from CHILD_GAME_ID through GameUSDK rather than from a "c_game_id" key.
            channel.c_game_id = GameUSDK.getInstance().getChildGameId();
            channel.fx_c_game_id = params.getString("fx_c_game_id");
            gameChannel = channel;
        }
        return gameChannel;
    }

    public String getGUID() {
        // Read on each call using the application context stored by initApplication.
        return DeviceInfo.getSqDeviceCode(GameUSDK.getInstance().getContext());
    }

    public String getDevicePlatform() {
        return DeviceInfoUitls.getDevicePlate();
    }

    /**
     * The OAID once it has been read, else "".
     */
    public String getOAID() {
        // The field is volatile and filled on a worker thread, so this gives "" until that read
        // has finished.
        return IdentifierProvider.oaid == null ? "" : IdentifierProvider.oaid;
    }
}
