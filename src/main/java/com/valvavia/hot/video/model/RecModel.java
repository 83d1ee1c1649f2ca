/*
 * Describes one record with avatar, names, link, channel, source fields, counts, flags and create,
 * update and crawl times, all as plain fields with accessors. An instance can only be made through
 * the id constructor, and Root groups a list of them. Root is an inner class, so it is tied to an
 * existing RecModel.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

public  class RecModel implements Serializable {

    private static final long serialVersionUID = -6295315762222994299L;

    private String avatar;
    private String channel;
    /**
     * createTime and updateTime are longs while lastCrawlTime is a String, so the three times are
     * not stored the same way and cannot be compared directly.
     */
    private long createTime;
    private String description;
    private boolean followed;
    private int id;
    private boolean ifPrivate;
    private String lastCrawlTime;
    private String library;
    private String link;
    private String nickname;
    private String sourceType;
    private String sourceUdid;
    private String status;
    private long updateTime;
    private String username;
    private int worksCount;

    /**
     * Declaring this constructor removes the implicit no-argument one, so code that creates
     * RecModel without arguments cannot do so; the id given here can still be replaced through
     * setId.
     */
    public RecModel(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannel() {
        return channel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Boolean getters here use the get prefix instead of is; both forms are valid bean accessors
     * for a boolean.
     */
    public boolean getFollowed() {
        return followed;
    }

    public int getId() {
        return id;
    }

    public boolean getIfPrivate() {
        return ifPrivate;
    }

    public String getLastCrawlTime() {
        return lastCrawlTime;
    }

    public String getLibrary() {
        return library;
    }

    public String getLink() {
        return link;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceUdid() {
        return sourceUdid;
    }

    public String getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUsername() {
        return username;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIfPrivate(boolean ifPrivate) {
        this.ifPrivate = ifPrivate;
    }

    public void setLastCrawlTime(String lastCrawlTime) {
        this.lastCrawlTime = lastCrawlTime;
    }

    public void setLibrary(String library) {
        this.library = library;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceUdid(String sourceUdid) {
        this.sourceUdid = sourceUdid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    /**
     * Not static, so each Root holds a hidden reference to the RecModel that created it (built as
     * rec.new Root()). Serializing a Root also writes that enclosing RecModel, and code without a
     * RecModel instance cannot create a Root.
     */
    public class Root implements Serializable{

        private static final long serialVersionUID = -810725233480470682L;


        private List<RecModel> recModel;

        public List<RecModel> getRecModel() {
            return recModel;
        }

        public void setRecModel(List<RecModel> recModel) {
            this.recModel = recModel;
        }
    }


}
