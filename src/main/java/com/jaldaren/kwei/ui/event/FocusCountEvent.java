package com.jaldaren.kwei.ui.event;

/**
 * Status counts of the followed items of one tab type ("my follows"): waiting for acceptance
 * (todo), accepted (done) and finished.
 */
public class FocusCountEvent {
    public int type;
    public int todo;
    public int done;
    public int finished;

    public FocusCountEvent(int type, int todo, int done, int finished) {
        this.type = type;
        this.todo = todo;
        this.done = done;
        this.finished = finished;
    }
}
