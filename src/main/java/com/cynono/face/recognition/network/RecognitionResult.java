package com.cynono.face.recognition.network;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The server's verdict on a verification: 1 passed, 101 failed, anything else not decided.
 */
@Getter
@AllArgsConstructor
public class RecognitionResult {
    /**
     * Only 1 and 101 are a verdict; treat any other code as undecided.
     */
    private final int code;
    private final String message;
}
