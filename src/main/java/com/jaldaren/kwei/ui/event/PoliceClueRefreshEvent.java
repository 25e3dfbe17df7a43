package com.jaldaren.kwei.ui.event;

/**
 * Asks the "my uploads" tab of the given type index to recount its drafts saved on the phone.
 */
public class PoliceClueRefreshEvent {
    public int type;

    public PoliceClueRefreshEvent(int type) {
        this.type = type;
    }
}
