// Stand-in for Facebook Audience Network's com.facebook.ads.AdChoicesView, the older form of
// AdOptionsView: the same "AdChoices" mark.
package com.facebook.ads;

import android.content.Context;

public class AdChoicesView extends AdOptionsView {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context, nativeAd, null);
    }
}
