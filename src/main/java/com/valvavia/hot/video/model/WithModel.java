/*
 * Serializable page of items: a count, the tab the items belong to, and the list of items.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no declared serialVersionUID, the JVM derives one from the class shape. Serializing also
 * requires tabInfo and each item to be serializable.
 */
public class WithModel implements Serializable {

    private int count;
    private TabListBean tabInfo;
    private ArrayList<ListDataBean.ItemListBean> itemList;

    public int getCount() {
        return count;
    }

    public ArrayList<ListDataBean.ItemListBean> getItemList() {
        return itemList;
    }

    public TabListBean getTabInfo() {
        return tabInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItemList(ArrayList<ListDataBean.ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public void setTabInfo(TabListBean tabInfo) {
        this.tabInfo = tabInfo;
    }
}
