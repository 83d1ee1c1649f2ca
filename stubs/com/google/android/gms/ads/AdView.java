// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: the banner view. A plain
// FrameLayout; the app only keeps these in a map.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
