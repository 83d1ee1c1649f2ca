/*
 * Holds one download record: its identity, source URL, size counters, local file location and the
 * source item as JSON. One constructor copies from a ListDataBean.ItemListBean and serializes the
 * whole item. The other constructors take stored values directly, and the setters change one field
 * at a time.
 */
package com.valvavia.hot.video.model;

import com.valvavia.hot.video.utils.AdConfigManager;

public class DownloadBean {
    /**
     * These five fields have no access modifier, so code in the same package can read and write
     * them directly.
     */
    long id;
    String title;
    String url;
    long size;
    long currentSize;
    /**
     * Stays 0 unless a constructor argument or setType changes it.
     */
    private int type = 0;
    private String description;
    private String cover;
    private long duration;
    private long downloaded;
    private String filePath;
    private String fileName;
    private String json;

    /**
     * Fields not taken from the item keep their defaults of null or 0: title, size, currentSize,
     * downloaded, filePath and fileName.
     */
    public DownloadBean(ListDataBean.ItemListBean itemListBean) {
        id = itemListBean.getId();
        url = itemListBean.getPlayUrl();
        cover = itemListBean.getCover();
        // Both branches build the text by concatenation, so a null description is stored as the
        // text null rather than as a null reference.
        if ("other".equals(itemListBean.getType()))
            description = "" + itemListBean.getDescription();
        else
            description = "" + itemListBean.getDescription();
        duration = itemListBean.getDuration();
        // Serializes the whole item with the shared Gson from AdConfigManager, so the stored JSON
        // follows that Gson instance's settings.
        json = AdConfigManager.Companion.getInstance().getGson().toJson(itemListBean);
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Leaves every field at its default, with type 0.
     */
    public DownloadBean() {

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

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Partial constructor: title, url, both sizes, duration, downloaded, filePath and json stay
     * null or 0.
     */
    public DownloadBean(long id, int type, String description, String cover, String fileName) {
        this.id = id;
        this.type = type;
        this.description = description;
        this.cover = cover;
        this.fileName = fileName;
    }

    /**
     * Takes every field in declaration order, from id through json.
     */
    public DownloadBean(long id, String title, String url, long size, long currentSize, int type, String description, String cover, long duration, long downloaded, String filePath, String fileName, String json) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.size = size;
        this.currentSize = currentSize;
        this.type = type;
        this.description = description;
        this.cover = cover;
        this.duration = duration;
        this.downloaded = downloaded;
        this.filePath = filePath;
        this.fileName = fileName;
        this.json = json;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
