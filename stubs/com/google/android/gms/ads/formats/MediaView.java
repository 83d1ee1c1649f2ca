// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.MediaView (pre-v20): the
// view for a native ad's main image. A plain FrameLayout that UnifiedNativeAdView fills with a
// solid colour.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
