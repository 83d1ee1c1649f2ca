/*
 * Carries one product entry: ids, names, descriptions, image and product URLs, start, end and
 * award times, counters of times and coins, status strings and two lists of AwardOrderListBean.
 * All members are plain fields behind getters and setters with no checks, so unset ints and longs
 * read as 0 and unset strings and lists as null. The string constants give values that fields may
 * be compared against, though this class never compares them itself.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to load.
 */
public class ProductModel implements Serializable{

    /**
     * The constant is named ONLINE but holds "PROCESSING", so matching must use the value, not the
     * name.
     */
    public static final String ONLINE = "PROCESSING";
    public static final String FINISHED = "FINISHED";
    public static final String AWARDED = "AWARDED";

    /**
     * LOSE and WIN form a second group of values, apart from the three above.
     */
    public static final String LOSE = "LOSE";
    public static final String WIN = "WIN";

    /**
     * A third group of lower-case values; String.equals is case-sensitive, so "coin" would not
     * match "COIN".
     */
    public static final String COIN = "coin";
    public static final String DOLLAR = "dollar";
    public static final String PHONE = "iphone";

    private long numA;
    private String productDesc;
    private int id;
    private String status;
    private long endTime;
    private long startTime;
    private int limitTimes;
    private int betTimes;
    private int index;

    private long awardNumber;
    private String productUrl;
    private String imageDesc;
    private int awardOrderId;
    private int coinsPerTime;
    private int totalTimes;
    private long awardTime;
    private int productId;
    private String productName;

    /**
     * These counters are set independently; nothing here derives remainTimes from totalTimes or
     * betTimes, so any relation between them depends on whoever fills the object.
     */
    private int remainTimes;
    /**
     * Both lists are stored and returned by reference: changing a list obtained from a getter
     * changes this object's list, and a setter shares the caller's list.
     */
    private ArrayList<AwardOrderListBean> awardOrderList;

    private ArrayList<AwardOrderListBean> myOrderList;

    /**
     * Kept as free text with no check against the constants above, so any string, or null, is
     * accepted.
     */
    private String myPrizeStatus;

    private String showType;

    public long getAwardNumber() {
        return awardNumber;
    }

    public int getAwardOrderId() {
        return awardOrderId;
    }

    public ArrayList<AwardOrderListBean> getAwardOrderList() {
        return awardOrderList;
    }

    public long getAwardTime() {
        return awardTime;
    }

    public int getBetTimes() {
        return betTimes;
    }

    public int getCoinsPerTime() {
        return coinsPerTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public int getIndex() {
        return index;
    }

    public int getLimitTimes() {
        return limitTimes;
    }

    public ArrayList<AwardOrderListBean> getMyOrderList() {
        return myOrderList;
    }

    public String getMyPrizeStatus() {
        return myPrizeStatus;
    }

    public long getNumA() {
        return numA;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public String getShowType() {
        return showType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setAwardNumber(long awardNumber) {
        this.awardNumber = awardNumber;
    }

    public void setAwardOrderId(int awardOrderId) {
        this.awardOrderId = awardOrderId;
    }

    public void setAwardOrderList(ArrayList<AwardOrderListBean> awardOrderList) {
        this.awardOrderList = awardOrderList;
    }

    public void setAwardTime(long awardTime) {
        this.awardTime = awardTime;
    }

    public void setBetTimes(int betTimes) {
        this.betTimes = betTimes;
    }

    public void setCoinsPerTime(int coinsPerTime) {
        this.coinsPerTime = coinsPerTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLimitTimes(int limitTimes) {
        this.limitTimes = limitTimes;
    }

    public void setMyOrderList(ArrayList<AwardOrderListBean> myOrderList) {
        this.myOrderList = myOrderList;
    }

    public void setMyPrizeStatus(String myPrizeStatus) {
        this.myPrizeStatus = myPrizeStatus;
    }

    public void setNumA(long numA) {
        this.numA = numA;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

}
