package com.jaldaren.kwei.ui.event;

/**
 * Posted when a task or upload changed state (claimed, finished, uploaded, expired), so that the
 * "my tasks" / "my uploads" tabs of the given type index refresh their lists and badge counts.
 */
public class TaskStatusEvent {
    public int type;

    public TaskStatusEvent(int type) {
        this.type = type;
    }
}
