package com.huawei.hms.jos.games;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for HMS Core's players client (HMS Core is not served): the player is the signed-in
 * account's, and events and role facts are logged.
 */
public class PlayersClient {

    /**
     * The process is dropped, so neither onTrialTimeout nor onCheckRealNameResult is ever called,
     * whereas HMS Core calls them back during trial play and the real-name check.
     */
    public void setGameTrialProcess(GameTrialProcess process) {
    }

    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        String id = AccountAuthManager.accountId();
        String ts = "" + System.currentTimeMillis();
        return Task.forResult(new Player(id, "player", id, "sign-" + id, "sign-" + id, ts, "at-" + id, 1));
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        return Task.forResult(new PlayerExtraInfo(AccountAuthManager.accountId()));
    }

    public Task<Void> savePlayerInfo(AppPlayerInfo info) {
        Log.i("HMSPlayers", "role " + info.playerId + " " + info.area + " " + info.role + " " + info.rank);
        return Task.forResult(null);
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        Log.i("HMSPlayers", eventType + " " + playerId + " " + eventId);
        try {
            return Task.forResult(new JSONObject().put("transactionId", UUID.randomUUID().toString()).toString());
        } catch (JSONException e) {
            return Task.forException(e);
        }
    }
}
