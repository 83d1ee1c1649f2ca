/*
 * Serializable video detail that adds a thumbnail, a fractional duration, a video URL and a view
 * count to the fields inherited from DetailModel.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

public class VideoDetailModel extends DetailModel implements Serializable {

    /**
     * The version ID is fixed, so renaming or removing a field loses that field's value when
     * reading instances serialized earlier.
     */
    private static final long serialVersionUID = -6533276043879703232L;
    private String thumbnail_src;
    /**
     * A double, so fractional durations are kept.
     */
    private double video_duration;
    private String video_url;
    private int video_view_count;

    public String getThumbnail_src() {
        return thumbnail_src;
    }

    public double getVideo_duration() {
        return video_duration;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getVideo_view_count() {
        return video_view_count;
    }

    public void setThumbnail_src(String thumbnail_src) {
        this.thumbnail_src = thumbnail_src;
    }

    public void setVideo_duration(double video_duration) {
        this.video_duration = video_duration;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVideo_view_count(int video_view_count) {
        this.video_view_count = video_view_count;
    }

}
