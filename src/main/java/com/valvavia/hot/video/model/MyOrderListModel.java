/*
 * Holds one page of an order list together with the server's status. itemList may be null on a
 * failed reply. getItemList and getData return the same list object, so a change made through one
 * shows through the other.
 */
package com.valvavia.hot.video.model;

import com.valvavia.hot.video.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of orders. respCode "000000" means success, any other code comes with respMsg;
 * startPosition is where the next page starts.
 */
public class MyOrderListModel implements Serializable {
    private String respCode;
    private String respMsg;
    private int startPosition;
    private ArrayList<AwardOrderListBean> itemList;

    public String getRespCode() {
        return respCode;
    }

    /**
     * Passing this as the next request's start continues where this page ended.
     */
    public int getStartPosition() {
        return startPosition;
    }

    public ArrayList<AwardOrderListBean> getItemList() {
        return itemList;
    }

    /**
     * The same list as getItemList(), under the name the history screen reads it by.
     */
    public ArrayList<AwardOrderListBean> getData() {
        return itemList;
    }

    /**
     * Shows the server's message for a failed request.
     */
    public void showMsg() {
        // A failed reply that carries no message shows nothing.
        if (respMsg != null) {
            ToastUtils.INSTANCE.showToast(respMsg);
        }
    }
}
