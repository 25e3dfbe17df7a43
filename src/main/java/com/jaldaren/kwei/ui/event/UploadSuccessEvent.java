package com.jaldaren.kwei.ui.event;

/**
 * Posted after a task upload (patrol, police patrol, verification) went through, so the
 * "my tasks" screen can refresh.
 */
public class UploadSuccessEvent {
    public UploadSuccessEvent() {
    }
}
