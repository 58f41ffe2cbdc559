package com.galrotor.component.appquality;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One reported event: its kind and sub-kind, an optional extra text and its time in milliseconds.
 */
@Getter
@AllArgsConstructor
public final class Event {
    private final String eventId;
    private final String subEventId;
    private final String extra;
    /**
     * Sent as its decimal text under event_time.
     */
    private final long time;
}
