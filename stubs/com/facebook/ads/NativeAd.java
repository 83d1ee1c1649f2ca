// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd: one native ad. It holds
// plain placeholder content (no network is called); registering views paints the media and icon
// views in solid colours and reports the impression and clicks to the ad's listener.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private static final int MEDIA_COLOR = 0xFF3F51B5;
    private static final int ICON_COLOR = 0xFFFF9800;

    private final String placementId;
    private final int number;
    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdListener adListener;
    private View.OnTouchListener touchListener;
    private boolean impressionLogged;
    private boolean invalidated;

    /**
     * Package-private with no Context, unlike the SDK's public NativeAd(Context, String), which
     * loads itself.
     */
    NativeAd(String placementId, int number) {
        this.placementId = placementId;
        this.number = number;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public String getAdvertiserName() {
        return "Sample advertiser " + number;
    }

    public String getAdBodyText() {
        return "A placeholder ad.";
    }

    public String getAdSocialContext() {
        return "Placeholder";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    /**
     * Always true, since the call to action is fixed text.
     */
    public boolean hasCallToAction() {
        return !TextUtils.isEmpty(getAdCallToAction());
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
        for (View view : registeredViews) {
            view.setOnTouchListener(touchListener);
        }
    }

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
        registerViewForInteraction(view, mediaView, null, clickableViews);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        unregisterView();
        if (mediaView != null) {
            mediaView.showPlaceholder(MEDIA_COLOR);
        }
        if (adIconView != null) {
            adIconView.showPlaceholder(ICON_COLOR);
        }
        for (View clickable : clickableViews) {
            if (clickable == null) {
                continue;
            }
            // A click only tells the listener; the SDK also opens the ad's destination.
            clickable.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked(this);
                }
            });
            clickable.setOnTouchListener(touchListener);
            registeredViews.add(clickable);
        }
        // Logged once, right after the first registration, rather than when the SDK sees the ad on
        // screen.
        if (!impressionLogged) {
            impressionLogged = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (adListener != null) {
                    adListener.onLoggingImpression(this);
                }
            });
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
            view.setOnTouchListener(null);
        }
        registeredViews.clear();
    }

    public void destroy() {
        unregisterView();
        invalidated = true;
    }
}
