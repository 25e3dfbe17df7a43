package com.jaldaren.kwei.ui.event;

/**
 * An event (city problem or activity entry) was followed or unfollowed; lists showing it update
 * their follow state and count.
 */
public class EventFollowEvent {
    public String eventId;
    public int followCount;
    public boolean followed;

    public EventFollowEvent(String eventId, int followCount, boolean followed) {
        this.eventId = eventId;
        this.followCount = followCount;
        this.followed = followed;
    }
}
