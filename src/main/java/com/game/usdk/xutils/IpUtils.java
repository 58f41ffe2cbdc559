/*
 * Finds a local IPv4 address by walking every network interface and its addresses in the order the
 * system lists them. It returns the first address that is not loopback, and gives "" if there is
 * none or the lookup fails.
 */
package com.game.usdk.xutils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IpUtils {

    /**
     * The device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getIpAddressString() {
        try {
            // getNetworkInterfaces can return null when there are no interfaces; Collections.list
            // then throws NullPointerException, which is caught below and also ends in "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }
}
