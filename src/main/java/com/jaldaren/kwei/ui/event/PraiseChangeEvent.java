package com.jaldaren.kwei.ui.event;

/**
 * A topic was liked or unliked elsewhere; lists showing the topic update its like state and count.
 */
public class PraiseChangeEvent {

    public final String topicId;

    public final boolean hasThumbUp;

    /**
     * The topic's like count after the change.
     */
    public final long praiseCount;

    public PraiseChangeEvent(String topicId, boolean hasThumbUp, long praiseCount) {
        this.topicId = topicId;
        this.hasThumbUp = hasThumbUp;
        this.praiseCount = praiseCount;
    }
}
