package com.game.usdk.model;

import lombok.Data;

/**
 * One payment as the game asks for it.
 */
@Data
public class GameUOrder {
    private String cpOrderId;
    private String productId;
    private String productName;
    /**
     * The price in yuan.
     */
    private int realPayMoney;
    /**
     * Game coins per yuan.
     */
    private int radio;
    /**
     * Set apart from the price: 6 yuan at a radio of 10 makes 60 coins, but nothing here checks
     * that.
     */
    private int gameCoin;
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String orderTime;
    private String sign;
    private String childGameId;
    private String ext;
    private boolean subscription;
}
