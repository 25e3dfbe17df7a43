package com.jaldaren.kwei.ui.event;

/**
 * Posted when the comment count of a subject (an event, a topic or a news item) changed. The
 * subject's id is in subjectId and, for the screens that call it so, in eventId and topicId; the
 * new count is in commentCount and count.
 */
public class CommentCountEvent {
    public String subjectId;
    public String eventId;
    public String topicId;
    public String commentCount;
    public String count;

    public CommentCountEvent(String subjectId, String commentCount) {
        this.subjectId = subjectId;
        this.eventId = subjectId;
        this.topicId = subjectId;
        this.commentCount = commentCount;
        this.count = commentCount;
    }
}
