package com.huawei.agconnect.appmessaging.display.layout;

/**
 * Told when the back key is pressed on a message.
 */
public interface OnBackButtonClickListener {
    /**
     * HAMFrameLayout calls this on the back key's release.
     */
    void onBackButtonClick();
}
