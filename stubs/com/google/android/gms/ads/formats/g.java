// Stand-in for Google Mobile Ads' UnifiedNativeAd under its obfuscated name
// com.google.android.gms.ads.formats.g: the ad that AdLoader delivers. Its nested b_2 is the
// listener that receives each loaded ad (a(ad)).
package com.google.android.gms.ads.formats;

public class g extends UnifiedNativeAd {
    public interface b_2 {
        void a(g ad);
    }

    public g() {
    }
}
