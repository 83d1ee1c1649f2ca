/*
 * Holds the daily check reply: a numeric code, a data string, the server's now value and a version
 * string. Unlike the read-only beans, each field has a setter, so an instance can also be built or
 * changed in code.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is computed from the class shape. Adding or removing a
 * member breaks reading instances serialized earlier.
 */
public class DailyCheckBean implements Serializable {
    
    private int code;
    private String data;
    private String now;
    private String version;

    public int getCode() { return this.code; }
    
    public String getData() { return this.data; }
    
    public String getNow() { return this.now; }
    
    public String getVersion() { return this.version; }
    
    public void setCode(int code) { this.code = code; }
    
    public void setData(String data) { this.data = data; }
    
    public void setNow(String now) { this.now = now; }
    
    public void setVersion(String version) { this.version = version; }
}
