/*
 * Serializable holder for a count plus a list of ListDataBean.ItemListBean, the same item record
 * ListDataBean uses. The count is stored separately and is never derived from the list.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LikedListModel implements Serializable {
    private int count;
    private ArrayList<ListDataBean.ItemListBean> itemList;

    public int getCount() {
        return this.count;
    }

    public ArrayList<ListDataBean.ItemListBean> getItemList() {
        return this.itemList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItemList(ArrayList<ListDataBean.ItemListBean> itemList) {
        this.itemList = itemList;
    }
}
