/*
 * Serializable response wrapper with a numeric code, the now and version strings, and a list
 * payload.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

public class WithdrawHistoryBean implements Serializable {

    private int code;
    private String now;
    private String version;
    /**
     * Elements are typed Object, so callers must check or cast each one. The list is null until it
     * is set.
     */
    private List<Object> data;

    public int getCode() {
        return code;
    }

    public List<Object> getData() {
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

    public void setData(List<Object> data) {
        this.data = data;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
