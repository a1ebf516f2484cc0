package com.taltatro.post.vci.model;

/** One timer of a switch: its action message (holds "ON" or "OFF") and its time. */
public class TimerList {
    String message;
    String timer;

    public String getMessage() {
        return message;
    }

    public String getTimer() {
        return timer;
    }
}
