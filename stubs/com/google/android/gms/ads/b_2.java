// Stand-in for Google Mobile Ads' AdLoader under its obfuscated name
// com.google.android.gms.ads.b_2, of which the app calls only the builder, a_2: a(listener or
// options) sets what AdLoader.Builder sets, a() builds the AdLoader.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.g;

public final class b_2 {
    private b_2() {
    }

    public static class a_2 extends AdLoader.Builder {
        public a_2(Context context, String adUnitId) {
            super(context, adUnitId);
        }

        public a_2 a(g.b_2 listener) {
            forUnifiedNativeAd(listener);
            return this;
        }

        public a_2 a(com.google.android.gms.ads.a_2 listener) {
            adListener = listener;
            return this;
        }

        public a_2 a(NativeAdOptions options) {
            withNativeAdOptions(options);
            return this;
        }

        public AdLoader a() {
            return build();
        }
    }
}
