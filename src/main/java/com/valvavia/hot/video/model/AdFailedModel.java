/*
 * Serializable record of one failed ad load: the ad id and page it was for, the error code, the
 * failure time, and the NativeAdsManager that made the request. It only stores these fields and
 * returns them through plain accessors.
 */
package com.valvavia.hot.video.model;

import com.facebook.ads.NativeAdsManager;

import java.io.Serializable;

public class AdFailedModel implements Serializable {
    private String adId;
    private String adPage;
    private int failedCode;
    /**
     * The time is stored as a long exactly as the caller gives it; no clock or unit is applied
     * here.
     */
    private long failedTime;
    private NativeAdsManager adsManager;

    public String getAdId() {
        return adId;
    }

    public String getAdPage() {
        return adPage;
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

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdPage(String adPage) {
        this.adPage = adPage;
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
}
