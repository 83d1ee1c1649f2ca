// Stand-in for Facebook Audience Network's com.facebook.ads.MediaView: the view that shows an
// ad's main image. Here it is a plain FrameLayout that NativeAd fills with a solid colour.
package com.facebook.ads;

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

    /** The placeholder is a still image: it never plays, so no event reaches the listener. */
    public void setListener(MediaViewListener listener) {
    }

    void showPlaceholder(int color) {
        setBackgroundColor(color);
    }

    /** Drops the placeholder image. */
    public void destroy() {
        setBackground(null);
    }
}
