/*
 * Serializable holder for a response with an int code and three string fields, data, now and
 * version. The accessors store and return them unchanged.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

public class AdTaskModel implements Serializable {
    private int code;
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
