// Stand-in for Facebook Audience Network's com.facebook.ads.AdError: the code and message that
// a failed load reports to NativeAdsManager.Listener.onAdError.
package com.facebook.ads;

public class AdError {
    /** Nothing to serve; the app's listeners read 1001 as "No fill". */
    static final int NO_FILL = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
