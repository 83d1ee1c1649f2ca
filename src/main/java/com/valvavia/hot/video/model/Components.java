/*
 * Holds one search result from an outside site. Every field is a string, duration included, so
 * duration is text rather than a count of seconds, and a field the reply leaves out reads as null.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

/**
 * One video found by a search of an outside site: its page url, title, author, thumbnail url,
 * duration text and description.
 */
public class Components implements Serializable {
    private String url;
    private String title;
    private String author;
    private String thumbnail;
    private String duration;
    private String description;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }
}
