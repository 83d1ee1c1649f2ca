// Stand-in for GSYVideoPlayer's NormalGSYVideoPlayer, the player PlayerActivity's layout holds. Its
// controls come from a layout named video_layout_normal when the app has one; without it the view
// is empty and still walks the player states.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

public class NormalGSYVideoPlayer extends StandardGSYVideoPlayer {
    public NormalGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public NormalGSYVideoPlayer(Context context) {
        super(context);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The lookup is in the app's package and gives 0 when it is absent, whereas GSYVideoPlayer
        // ships this layout itself.
        return getResources().getIdentifier("video_layout_normal", "layout", getContext().getPackageName());
    }
}
