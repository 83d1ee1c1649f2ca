// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.UnifiedNativeAd (pre-v20),
// with its asset getters under the obfuscated names that the app calls: a() advertiser,
// b() body, c() call to action, d() headline, e() icon, h() price, i() star rating, j() store.
// It holds plain placeholder content: a headline, body, call to action, advertiser and a
// solid-colour icon; it has no price, rating or store.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public abstract class UnifiedNativeAd {
    private static final int ICON_COLOR = 0xFFFF9800;
    private static final int ICON_SIZE = 96;

    private final Image icon = new Image(ICON_COLOR);

    public String a() {
        return "Sample advertiser";
    }

    public String b() {
        return "A placeholder ad.";
    }

    public String c() {
        return "Learn More";
    }

    public String d() {
        return "Sample ad";
    }

    public Image e() {
        return icon;
    }

    public String h() {
        return null;
    }

    public Double i() {
        return null;
    }

    public String j() {
        return null;
    }

    /** A placeholder holds nothing to release. */
    public void destroy() {
    }

    /** An image asset: a solid-colour square. */
    public static class Image {
        private final int color;

        Image(int color) {
            this.color = color;
        }

        /** A new drawable on each call, so that views showing the same ad don't share one. */
        public Drawable getDrawable() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setSize(ICON_SIZE, ICON_SIZE);
            return drawable;
        }
    }
}
