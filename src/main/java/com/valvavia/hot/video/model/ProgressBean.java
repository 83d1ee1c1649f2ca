/*
 * Holds a response made of an ok flag, now and version strings, and a DataBean with countdown and
 * days integers. ok reads false and the ints read 0 until set, and data may be null, so callers
 * check it before reading.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

public class ProgressBean implements Serializable {

    private DataBean data;
    private String now;
    private String version;
    private boolean ok;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getNow() {
        return now;
    }

    public String getVersion() {
        return version;
    }

    public boolean isOk() {
        return ok;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Static nested, so it can be created and deserialized on its own; it declares no
     * serialVersionUID, so one is computed from its fields.
     */
    public static class DataBean implements Serializable  {

        private int countdown;
        private int days;

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
