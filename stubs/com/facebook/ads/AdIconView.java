// Stand-in for Facebook Audience Network's com.facebook.ads.AdIconView: the view that shows an
// ad's icon. A MediaView that NativeAd fills with the icon's solid colour.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdIconView extends MediaView {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
