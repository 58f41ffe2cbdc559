/*
 * Adapts the stream callback to a text one by reading the whole answer as UTF-8 and closing the
 * stream.
 */
package com.galrotor.base.network;

import java.io.InputStream;
import java.util.Scanner;

/**
 * A listener that takes the whole answer as text.
 */
public abstract class OnSimpleNetworkRequestListener implements OnNetworkRequestListener {

    public abstract void onSuccess(NetworkRequest request, String content);

    @Override
    public void onSuccess(NetworkRequest request, InputStream content) {
        // The \A delimiter makes next() return all remaining input; an empty body has no token, so
        // "" is passed on.
        try (Scanner scanner = new Scanner(content, "UTF-8").useDelimiter("\\A")) {
            onSuccess(request, scanner.hasNext() ? scanner.next() : "");
        }
    }
}
