/*
 * Serializable record of one ad load request, tying a placement and page to its AdModel and a
 * perTimes count. The int constants are declared here, but no field in this class holds them. The
 * failed flag can be set but has no getter in this class.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

public class AdLoadModel implements Serializable {
    public final static int LIMIT = 21;
    public final static int START = 2;
    public final static int SUCCESS = 24;
    public final static int FAILED = 22;
    public final static int LOADING = 23;

    private String placement;
    private int perTimes;
    private AdModel adModel;
    private String adPage;
    /**
     * Set by the landing screen once its load answers: true on an error, false on success.
     */
    private boolean failed;
    public AdModel getAdModel() {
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

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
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
