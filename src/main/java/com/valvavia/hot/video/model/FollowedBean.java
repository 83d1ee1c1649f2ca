/*
 * Holds a count and a list of ChannelAccountBean entries in a serializable object; the setter
 * stores the given list reference and the getter returns that same reference.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowedBean implements Serializable {
    private static final long serialVersionUID = -4734311765996266111L;
    private int count;
    private ArrayList<ChannelAccountBean> itemList;

    public int getCount() { return this.count; }

    public ArrayList<ChannelAccountBean> getItemList() { return this.itemList; }

    public void setCount(int count) { this.count = count; }

    public void setItemList(ArrayList<ChannelAccountBean> itemList) { this.itemList = itemList; }

}
