package com.taltatro.post.vci.model;

/** One timer of a switch: its action message (holds "ON" or "OFF") and its time. */
public class TimerList {
    String id;
    String message;
    String timer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }
}
