/*
 * Holds one author card. followed is the only field with a setter, so a list can flip one card
 * after a follow or unfollow without reloading the rest.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

/**
 * An author card in the recommended and followed lists. Type 2 marks the ad slot that the lists
 * insert themselves; authors from the server have type 0.
 */
public class ChannelAccountBean implements Serializable {
    private int type;
    private int id;
    private String username;
    private String nickname;
    private String avatar;
    private String channel;
    private String description;
    private String link;
    private boolean followed;

    /**
     * new ChannelAccountBean(2) builds an ad slot: every other field stays at its default, so such
     * a card has null names and link, id 0 and followed false.
     */
    public ChannelAccountBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannel() {
        return channel;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
