// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdsManager: loads a batch of
// native ads for one placement and hands them out in turn. No network is called: a load makes
// the requested number of placeholder NativeAds and reports them on the main looper, as the SDK
// reports its results; a request with no placement id or no ads gets "No fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private boolean loaded;
    private int nextIndex;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        // The context is not kept, while the SDK uses it to load ads.
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId) || numAdsRequested < 1) {
                if (listener != null) {
                    listener.onAdError(new AdError(AdError.NO_FILL, "No fill"));
                }
                return;
            }
            ads.clear();
            // Always makes exactly the number requested; the SDK may return fewer.
            for (int i = 0; i < numAdsRequested; i++) {
                ads.add(new NativeAd(placementId, i + 1));
            }
            nextIndex = 0;
            loaded = true;
            if (listener != null) {
                listener.onAdsLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Cycles through the batch; an ad destroyed by its user is replaced by a fresh one. */
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        int index = nextIndex;
        nextIndex = (nextIndex + 1) % ads.size();
        if (ads.get(index).isAdInvalidated()) {
            ads.set(index, new NativeAd(placementId, index + 1));
        }
        return ads.get(index);
    }
}
