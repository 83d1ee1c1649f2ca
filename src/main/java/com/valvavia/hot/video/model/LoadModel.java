/*
 * Serializable pair of a TabListIndexModel category list and one SettingsBean.DataBean config
 * object, stored and returned by reference with no checks or defaults.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LoadModel implements Serializable {
    private ArrayList<TabListIndexModel.Category> cateList;
    private SettingsBean.DataBean.ConfigBean config;

    public ArrayList<TabListIndexModel.Category> getCateList() {
        return this.cateList;
    }

    public SettingsBean.DataBean.ConfigBean getConfig() {
        return this.config;
    }

    public void setCateList(ArrayList<TabListIndexModel.Category> cateList) {
        this.cateList = cateList;
    }

    public void setConfig(SettingsBean.DataBean.ConfigBean configBean) {
        this.config = configBean;
    }
}
