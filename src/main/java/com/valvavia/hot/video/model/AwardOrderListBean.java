/*
 * Holds one order row from the server's order lists. It has getters only, so every field is set by
 * deserialization and never changed by app code afterwards; missing numbers read as 0 and missing
 * strings or lists as null.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One order (a bet of participateTimes numbers) on one draw (period) of a product, with the
 * draw's lucky number and this order's prize status once drawn.
 */
public class AwardOrderListBean implements Serializable {
    private long createTime;
    private int productId;
    private String productName;
    private String imageDesc;
    private String showType;
    private int periodId;
    private int periodIndex;
    private int participateTimes;
    /**
     * Null when the reply has no numbers field, since nothing here gives it a default.
     */
    private ArrayList<String> numbers;
    /**
     * Stays 0 when the reply leaves it out, as a draw not yet drawn may.
     */
    private long awardNumber;
    private String prizeStatus;

    public long getCreateTime() {
        return createTime;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public String getShowType() {
        return showType;
    }

    public int getPeriodId() {
        return periodId;
    }

    public int getPeriodIndex() {
        return periodIndex;
    }

    public int getParticipateTimes() {
        return participateTimes;
    }

    public ArrayList<String> getNumbers() {
        return numbers;
    }

    public long getAwardNumber() {
        return awardNumber;
    }

    public String getPrizeStatus() {
        return prizeStatus;
    }
}
