package com.cynono.anit.brush.data;

import lombok.Data;

/**
 * A captcha's result: ret 0 when it was passed, with the ticket and random string to check it by.
 */
@Data
public class IdentifyResult {
    /**
     * 0 when the captcha was passed; any other value means it was not.
     */
    private int ret;
    private String appId;
    private String ticket;
    private String randStr;
}
