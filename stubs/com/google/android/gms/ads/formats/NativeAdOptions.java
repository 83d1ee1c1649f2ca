// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAdOptions (pre-v20):
// options for a native ad load. The app only builds the defaults.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
