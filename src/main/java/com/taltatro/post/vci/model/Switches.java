/*
 * Groups a room identifier with on and off device counts, all three held as strings and set
 * together by the only constructor, as in new Switches("2", "3", "1"), after which the setters may
 * change each one.
 */
package com.taltatro.post.vci.model;

public class Switches {
    String roomNo;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getOnDevices() {
        return onDevices;
    }

    public void setOnDevices(String onDevices) {
        this.onDevices = onDevices;
    }

    public String getOffDevices() {
        return offDevices;
    }

    public void setOffDevices(String offDevices) {
        this.offDevices = offDevices;
    }

    String onDevices;
    String offDevices;

    public Switches(String roomNo, String onDevices, String offDevices) {
        this.roomNo = roomNo;
        this.onDevices = onDevices;
        this.offDevices = offDevices;
    }
}
