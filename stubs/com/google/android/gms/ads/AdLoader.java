// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoader (pre-v20): loads unified
// native ads for one ad unit. No network is called: each load makes a placeholder ad
// (formats.g) and reports it on the main looper, as the SDK reports its results, to the
// unified-ad listener and then the ad listener; a loader with no ad unit id gets "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.g;

public class AdLoader {
    private final String adUnitId;
    private final g.b_2 unifiedAdListener;
    private final a_2 adListener;

    AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        unifiedAdListener = builder.unifiedAdListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (adListener != null) {
                    adListener.a(AdRequest.NO_FILL);
                }
                return;
            }
            if (unifiedAdListener != null) {
                unifiedAdListener.a(new g());
            }
            if (adListener != null) {
                adListener.d();
            }
        });
    }

    /** loadAd under its obfuscated name. */
    public void a(AdRequest adRequest) {
        loadAd(adRequest);
    }

    public static class Builder {
        final String adUnitId;
        g.b_2 unifiedAdListener;
        a_2 adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(g.b_2 listener) {
            unifiedAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /** The options change nothing in a placeholder ad. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
