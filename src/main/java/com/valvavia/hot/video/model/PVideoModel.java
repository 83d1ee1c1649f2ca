/*
 * Holds one serializable video record: title, duration, image and link URLs, flags, a list of
 * media definitions and an optional next-video entry. MediaDefinitionsBean gives one format and
 * URL with its own default-quality flag, and NextVideoBean describes the following video using
 * only String fields. Values are stored and returned by reference with no parsing or selection
 * logic, and this class never picks a definition itself.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * None of these classes declares a serialVersionUID, so Java serialization computes one from each
 * class shape, and any member change alters it.
 */
public class PVideoModel implements Serializable {
    /**
     * A list of integers, separate from the boolean defaultQuality on each MediaDefinitionsBean;
     * nothing here links the two.
     */
    private List<Integer> defaultQuality;
    private String image_url;
    private boolean isVertical;
    private String language;
    private String link_url;
    private List<MediaDefinitionsBean> mediaDefinitions;
    private NextVideoBean nextVideo;
    private String related_url;
    /**
     * Kept as a String, so no numeric or time parsing happens here.
     */
    private String video_duration;
    private String video_title;
    private boolean video_unavailable;

    public List<Integer> getDefaultQuality() {
        return this.defaultQuality;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getLink_url() {
        return this.link_url;
    }

    public List<MediaDefinitionsBean> getMediaDefinitions() {
        return this.mediaDefinitions;
    }

    public NextVideoBean getNextVideo() {
        return this.nextVideo;
    }

    public String getRelated_url() {
        return this.related_url;
    }

    public String getVideo_duration() {
        return this.video_duration;
    }

    public String getVideo_title() {
        return this.video_title;
    }

    public boolean isIsVertical() {
        return this.isVertical;
    }

    public boolean isVideo_unavailable() {
        return this.video_unavailable;
    }

    public void setDefaultQuality(List<Integer> defaultQuality) {
        this.defaultQuality = defaultQuality;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setMediaDefinitions(List<MediaDefinitionsBean> mediaDefinitions) {
        this.mediaDefinitions = mediaDefinitions;
    }

    public void setNextVideo(NextVideoBean nextVideoBean) {
        this.nextVideo = nextVideoBean;
    }

    public void setRelated_url(String related_url) {
        this.related_url = related_url;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public void setVideo_unavailable(boolean video_unavailable) {
        this.video_unavailable = video_unavailable;
    }

    /**
     * One playable variant: a format and a URL, with defaultQuality marking it as the default.
     * Several entries may set the flag, because nothing here limits it to one.
     */
    public static class MediaDefinitionsBean implements Serializable {
        private boolean defaultQuality;
        private String format;
        private String videoUrl;

        public String getFormat() {
            return this.format;
        }

        public String getVideoUrl() {
            return this.videoUrl;
        }

        public boolean isDefaultQuality() {
            return this.defaultQuality;
        }

        public void setDefaultQuality(boolean defaultQuality) {
            this.defaultQuality = defaultQuality;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    public static class NextVideoBean implements Serializable {
        private String duration;
        /**
         * A String rather than a boolean, so callers must compare its text; no conversion is done
         * here.
         */
        private String isHD;
        private String nextUrl;
        private String thumb;
        private String title;

        public String getDuration() {
            return this.duration;
        }

        public String getIsHD() {
            return this.isHD;
        }

        public String getNextUrl() {
            return this.nextUrl;
        }

        public String getThumb() {
            return this.thumb;
        }

        public String getTitle() {
            return this.title;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setIsHD(String isHD) {
            this.isHD = isHD;
        }

        public void setNextUrl(String nextUrl) {
            this.nextUrl = nextUrl;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
