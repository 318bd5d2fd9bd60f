/*
 * Keeps a muting duration as three text fields, each starting at "0". Plain getters and setters
 * read and write them, and they neither parse nor check the values.
 */
package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** A muting time in days, hours and minutes (as numbers in text). */
public class TimeModel implements Serializable {
    private String day = "0";
    private String hour = "0";
    private String minute = "0";

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
