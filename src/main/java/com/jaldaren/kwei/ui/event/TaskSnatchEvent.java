package com.jaldaren.kwei.ui.event;

/**
 * Posted when the user has claimed a task, so lists drop it from the claimable tasks. taskType is
 * the kind of task ("2" redo, "3" patrol, "4" police patrol).
 */
public class TaskSnatchEvent {
    public String taskId;
    public String taskType;

    public TaskSnatchEvent(String taskId, String taskType) {
        this.taskId = taskId;
        this.taskType = taskType;
    }
}
