package com.jaldaren.kwei.ui.event;

/**
 * Badge counts of the "my tasks" sub-tabs: tasks still to carry out and tasks under review.
 */
public class TaskCountEvent {
    public int unfinishedCount;
    public int reviewCount;
}
