package com.game.usdk.xutils.http.net;

/**
 * Split between server-reported errors (code, message and the interface that failed) and transport
 * failures such as timeouts, which carry only a message.
 */
public interface NetworkErrorCallback {

    /**
     * 接口返回错误时 使用
     * @param code
     * @param msg
     * @param interfaceName
     */
    void onError(int code, String msg, String interfaceName);

    /**
     * 网络出现异常(比如超时)
     * @param msg
     */
    void onNetworkError(String msg);
}
