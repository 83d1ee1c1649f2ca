/*
 * Plain entity that VideoDataDao maps to the VIDEO_DATA table, one field per column. The DAO
 * builds it with the ten-argument constructor or fills an existing instance through the setters.
 * It reads the getters when binding statements.
 */
package com.valvavia.hot.video.model;

public class VideoData {

    /**
     * A primitive, so it is never null. The DAO treats every instance as having a key and writes
     * this value to _id, which is 0 by default.
     */
    private long id;

    private int type = 0;

    private String title;

    private long size;
    private String url;

    /**
     * Unlike size, this is an int and is read with getInt, so it cannot hold values above
     * 2147483647.
     */
    private int currentSize;

    private String cover;

    private long duration;

    /**
     * Stored in its own column; nothing here derives it from duration.
     */
    private String durationStr;
    private String filePath;

    /**
     * Argument order follows the column order, from id at position 0 to filePath at position 9.
     */
    public VideoData(long id, int type, String title, long size, String url, int currentSize, String cover, long duration, String durationStr, String filePath) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.size = size;
        this.url = url;
        this.currentSize = currentSize;
        this.cover = cover;
        this.duration = duration;
        this.durationStr = durationStr;
        this.filePath = filePath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public VideoData() {
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public long getDuration() {
        return duration;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public void setType(int type) { this.type = type; }

    public void setTitle(String title) { this.title = title; }

    public void setSize(long size) { this.size = size; }

    public void setUrl(String url) { this.url = url; }

    public void setCurrentSize(int currentSize) { this.currentSize = currentSize; }

    public void setCover(String cover) { this.cover = cover; }

    public void setDuration(long duration) { this.duration = duration; }

    public void setDurationStr(String durationStr) { this.durationStr = durationStr; }

    public void setFilePath(String filePath) { this.filePath = filePath; }
}
