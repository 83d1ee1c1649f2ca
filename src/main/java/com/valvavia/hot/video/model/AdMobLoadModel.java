/*
 * Serializable record of one AdMob load request, tying a placement and page to its AdMobModel and
 * a perTimes count. The int constants are declared but not held by any field here. adListener is
 * private and has no accessor, so nothing in this class assigns it.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

public class AdMobLoadModel implements Serializable {
    public final static int LIMIT = 21;
    public final static int START = 2;
    public final static int SUCCESS = 24;
    public final static int FAILED = 22;
    public final static int LOADING = 23;

    private String placement;
    private int perTimes;
    private AdMobModel adModel;
    private String adPage;
    private com.google.android.gms.ads.AdListener adListener;
    public AdMobModel getAdModel() {
        return adModel;
    }

    public String getAdPage() {
        return adPage;
    }

    public int getPerTimes() {
        return perTimes;
    }

    public String getPlacement() {
        return placement;
    }

    public void setAdModel(AdMobModel adModel) {
        this.adModel = adModel;
    }

    public void setAdPage(String adPage) {
        this.adPage = adPage;
    }

    public void setPerTimes(int perTimes) {
        this.perTimes = perTimes;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }
}
