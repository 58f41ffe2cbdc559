package com.galrotor.component.appquality;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The logged-in user a crash report names.
 */
@Getter
@AllArgsConstructor
public final class UserInfo {
    private final String userId;
    private final String userAccount;
    /**
     * Written to the cache file under loginType and sent as login_type.
     */
    private final String loginMethod;
}
