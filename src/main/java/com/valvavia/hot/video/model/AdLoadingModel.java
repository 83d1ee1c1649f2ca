/*
 * Serializable record of an ad load in progress: the ad id, the page, the start time, and the
 * NativeAdsManager doing the load. The accessors store and return the values unchanged.
 */
package com.valvavia.hot.video.model;

import com.facebook.ads.NativeAdsManager;

import java.io.Serializable;

public class AdLoadingModel implements Serializable {
    private String adId;
    private String adPage;
    private long startTime;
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

    public long getStartTime() {
        return startTime;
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

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
