// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (pre-v20): the request
// that a load carries. Its builder is called both as Builder and under its obfuscated name a_2.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a load with nothing to serve; the app's listeners log it as 3. */
    static final int NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** The builder under its obfuscated name: a() builds. */
    public static class a_2 extends Builder {
        public AdRequest a() {
            return build();
        }
    }
}
