/*
 * Immutable set of install and game identifiers made through Lombok's builder; EventReporter
 * copies each into a report parameter and CrashRecordStore rebuilds it from a crash file's config
 * object.
 */
package com.galrotor.component.appquality;

import lombok.Builder;
import lombok.Getter;

/**
 * The installation's and the game's facts that go with each crash report.
 */
@Getter
@Builder
public final class Config {
    private final String activationCode;
    private final String activationTime;
    private final String sqActivationCode;
    private final String polymerizationSdkVersion;
    private final String sqSdkVersion;
    private final String pid;
    private final String gameId;
    private final String childGameId;
    private final String guid;
    private final String referer;
    private final String refererParams;
    private final String mediaChannelId;
}
