/*
 * Holds one placement's ad configuration and load state for Facebook native ads: switch settings,
 * counters, load and failure times, the last error code, the NativeAdsManager and its listener.
 * Values only pass through the accessors. A model is either built empty or filled from an
 * AdSwitchBean.
 */
package com.valvavia.hot.video.model;

import com.facebook.ads.NativeAdsManager;

import java.io.Serializable;

public class AdModel implements Serializable {
    public final static int LIMIT = 21;
    public final static int START = 2;
    public final static int FAILED = 22;
    public final static int LOADING = 23;

    /**
     * Starts at 0. It matches one of the constants above only when a caller sets it to one.
     */
    private int status;
    /**
     * 广告代码位
     */
    private String placement;
    /**
     * 次数
     */
    private int number;
    /**
     * 每次显示个数
     */
    private int adNum;
    /**
     * 每次暂停加载个数
     */
    private int perTimes;
    /**
     * 广告加载时间
     */
    private long startLoadTime;
    /**
     * 广告错误时间
     */
    private long failedTime;
    /**
     * 广告加载错误
     */
    private int failedCode;

    /**
     * 广告加载数量限制
     */
    private int limit;

    /**
     * 对应的 广告对象
     */
    private NativeAdsManager adsManager;
    /**
     * 广告平台
     */
    private String platform;

    private boolean ifShow;

    private NativeAdsManager.Listener listener;

    public int getAdNum() {
        return adNum;
    }

    public NativeAdsManager getAdsManager() {
        return adsManager;
    }

    public int getFailedCode() {
        return failedCode;
    }

    public long getFailedTime() {
        return failedTime;
    }

    public int getLimit() {
        return limit;
    }

    public NativeAdsManager.Listener getListener() {
        return listener;
    }

    public int getNumber() {
        return number;
    }

    public int getPerTimes() {
        return perTimes;
    }

    public String getPlacement() {
        return placement;
    }

    public String getPlatform() {
        return platform;
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean isIfShow() {
        return ifShow;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public void setAdsManager(NativeAdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public void setFailedCode(int failedCode) {
        this.failedCode = failedCode;
    }

    public void setFailedTime(long failedTime) {
        this.failedTime = failedTime;
    }

    public void setIfShow(boolean ifShow) {
        this.ifShow = ifShow;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setListener(NativeAdsManager.Listener listener) {
        this.listener = listener;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPerTimes(int perTimes) {
        this.perTimes = perTimes;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AdModel() {
    }

    /**
     * Only the first entry of getPlacements is used, and an empty list makes get(0) throw
     * IndexOutOfBoundsException. number is reset to 0, perTimes is taken from getTimes, and
     * platform from getType. status, limit, the times, the error code, the manager and the
     * listener keep their defaults of 0 or null.
     */
    public AdModel(SettingsBean.DataBean.ConfigBean.AdSwitchBean adSwitchBean) {
        this.placement = adSwitchBean.getPlacements().get(0);
        this.number = 0;
        this.adNum = adSwitchBean.getAdNum();
        this.perTimes = adSwitchBean.getTimes();
        this.platform = adSwitchBean.getType();
        this.ifShow = adSwitchBean.isIfShow();
    }
}
