/*
 * Null checks that throw NullPointerException or return the argument, so a check can wrap an
 * expression in place.
 */
package com.galrotor.base.common.util;

/**
 * 参数校验提供的一些方法。
 *
 */
public final class Preconditions {

    /**
     * 检查不为 null
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * 检查不为 null
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" and does not throw.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
