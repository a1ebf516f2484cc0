/*
 * Plain holder of one analysis reading, every field a string: a serial number, a from time, a to
 * time and a voltage. Each field is filled through its setter.
 */
package com.taltatro.post.vci.model;

public class Anaylsis {
    String serialno;
    String fromTime;
    String toTime;
    String voltage;

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
}
