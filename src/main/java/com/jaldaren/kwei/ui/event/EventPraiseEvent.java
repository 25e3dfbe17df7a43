package com.jaldaren.kwei.ui.event;

/**
 * An event (city problem or activity entry) was praised or the praise was withdrawn; lists showing
 * it update their praise state and count.
 */
public class EventPraiseEvent {
    public String eventId;
    public boolean praised;

    public EventPraiseEvent(String eventId, boolean praised) {
        this.eventId = eventId;
        this.praised = praised;
    }
}
