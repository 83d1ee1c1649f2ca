// Stand-in for Google Mobile Ads' NativeAdOptions under its obfuscated name
// com.google.android.gms.ads.formats.b_2, of which the app calls only the builder, a_2, whose
// a() builds the options.
package com.google.android.gms.ads.formats;

public final class b_2 {
    private b_2() {
    }

    public static class a_2 extends NativeAdOptions.Builder {
        public NativeAdOptions a() {
            return build();
        }
    }
}
