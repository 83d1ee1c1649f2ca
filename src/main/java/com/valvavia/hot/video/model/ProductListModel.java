/*
 * Wraps a count and a list of ProductModel items; count is stored apart from the list, so nothing
 * here keeps it equal to itemList.size().
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductListModel implements Serializable{

    private int count;
    private ArrayList<ProductModel> itemList;

    public int getCount() {
        return count;
    }

    public ArrayList<ProductModel> getItemList() {
        return itemList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItemList(ArrayList<ProductModel> itemList) {
        this.itemList = itemList;
    }
}
