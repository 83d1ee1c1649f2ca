/*
 * Bundles three lists (accounts, tags and videos) with an int type. Each list stays null until
 * set, and nothing here links type to which lists are filled.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendModel implements Serializable {

    private ArrayList<ChannelAccountBean> accountList;
    private List<TagListBean.TagBean>tagList;
    private  List<ListDataBean.ItemListBean>videoList;

    /**
     * Package-private, so classes in this package can change it without setType; the explicit 0
     * equals the default.
     */
    int type = 0;

    public ArrayList<ChannelAccountBean> getAccountList() {
        return accountList;
    }

    public List<TagListBean.TagBean> getTagList() {
        return tagList;
    }

    public int getType() {
        return type;
    }

    public List<ListDataBean.ItemListBean> getVideoList() {
        return videoList;
    }

    public void setAccountList(ArrayList<ChannelAccountBean> accountList) {
        this.accountList = accountList;
    }

    public void setTagList(List<TagListBean.TagBean> tagList) {
        this.tagList = tagList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoList(List<ListDataBean.ItemListBean> videoList) {
        this.videoList = videoList;
    }
}
