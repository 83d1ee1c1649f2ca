/*
 * Serializable response wrapper holding a numeric code, a string payload, and the now and version
 * strings, each with a getter and setter.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

public class WithdrawBean implements Serializable {

    private int code;
    /**
     * Held as a single string, so any structure inside it is not parsed here.
     */
    private String data;
    private String now;
    private String version;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getNow() {
        return now;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
