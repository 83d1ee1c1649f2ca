// Stand-in for Google Mobile Ads' InterstitialAd (pre-v20) under its obfuscated name
// com.google.android.gms.ads.e: a(String) sets the ad unit id, a(AdListener) the listener,
// a(AdRequest) loads, c() tells whether an ad is loaded, d() shows it. No network is called and
// nothing is drawn: a load reports d() (loaded) on the main looper, or a(3) (no fill) when there
// is no ad unit id; showing uses the ad up and reports a() (closed).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class e {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public e(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (adListener != null) {
                    adListener.a(AdRequest.NO_FILL);
                }
                return;
            }
            loaded = true;
            if (adListener != null) {
                adListener.d();
            }
        });
    }

    public boolean c() {
        return loaded;
    }

    public void d() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.a();
            }
        });
    }
}
