/*
 * Holds one placement's ad configuration and load state: switch settings, counters, load and
 * failure times, and the last error code. It also holds both Facebook NativeAdsManager fields and
 * Google AdLoader and AdRequest fields. Values are only stored and returned; no method here
 * changes one field based on another. A model is either built empty or filled from an
 * AdMobSwitchBean.
 */
package com.valvavia.hot.video.model;

import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.io.Serializable;

public class AdMobModel implements Serializable {
    public final static int LIMIT = 21;
    public final static int START = 2;
    public final static int FAILED = 22;
    public final static int LOADING = 23;

    /**
     * A new model holds 0. It equals one of the constants above only if a caller sets it so.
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
    /**
     * adLoader, ad and adRequest are public and also have accessors, so they can be changed either
     * way.
     */
    public AdLoader adLoader;
    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public com.google.android.gms.ads.formats.g ad;

    public AdRequest adRequest;

    public com.google.android.gms.ads.formats.g getAd() {
        return ad;
    }

    public void setAd(com.google.android.gms.ads.formats.g ad) {
        this.ad = ad;
    }


    public AdLoader getAdLoader() {
        return adLoader;
    }

    public int getAdNum() {
        return adNum;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void setAdRequest(AdRequest adRequest) {
        this.adRequest = adRequest;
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

    public AdMobModel() {
    }

    /**
     * Only the first placement is taken; get(0) throws IndexOutOfBoundsException when the list is
     * empty. perTimes comes from getTimes and platform from getType. status, limit, the times, the
     * error code, the managers, the loader and the request keep their defaults of 0 or null until
     * set.
     */
    public AdMobModel(SettingsBean.DataBean.ConfigBean.AdMobSwitchBean adMobSwitchBean) {
        this.placement = adMobSwitchBean.getPlacements().get(0);
        this.number = 0;
        this.adNum = adMobSwitchBean.getAdNum();
        this.perTimes = adMobSwitchBean.getTimes();
        this.platform = adMobSwitchBean.getType();
        this.ifShow = adMobSwitchBean.isIfShow();
    }
}
