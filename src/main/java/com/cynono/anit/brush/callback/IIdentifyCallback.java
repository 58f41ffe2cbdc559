package com.cynono.anit.brush.callback;

import com.cynono.anit.brush.data.IdentifyResult;

/**
 * Told the captcha's result that the page hands over.
 */
public interface IIdentifyCallback {
    /**
     * Called with the page's result; check ret before using the ticket.
     */
    void getIdentifyResult(IdentifyResult result);
}
