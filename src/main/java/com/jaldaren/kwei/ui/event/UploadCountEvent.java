package com.jaldaren.kwei.ui.event;

/**
 * Status counts of "my uploads", sent by the list of the first page of a status tab to the tab
 * header of the same type index, which shows them as badges.
 * City problems / activity entries: waitAccept (to accept), accepted, waitCheck (to check),
 * finished, closed. Police clues: dslCount (to accept), clzCount (in progress), ywjCount
 * (finished), ygbCount (closed).
 */
public class UploadCountEvent {
    public int type;

    public int waitAccept;
    public int accepted;
    public int waitCheck;
    public int finished;
    public int closed;

    public int dslCount;
    public int clzCount;
    public int ywjCount;
    public int ygbCount;

    public UploadCountEvent() {
    }
}
