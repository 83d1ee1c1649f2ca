// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: which of the standard controls each player
// state shows, and the tap that shows or hides them.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void changeUiToNormal() {
        showUi(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        showUi(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        // The controls stay shown until a tap, whereas GSYVideoPlayer also hides them by itself a
        // short while after playback starts.
        showUi(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    /** The stand-in loads no data, so it never waits for it and nothing calls this. */
    protected void changeUiToPlayingBufferingShow() {
        showUi(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        showUi(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        showUi(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
    }

    @Override
    protected void changeUiToError() {
        showUi(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
    }

    /** Hides the controls, leaving the thin progress bar at the bottom. */
    protected void hideAllWidget() {
        showUi(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
    }

    /** A tap on the video shows the controls when hidden and hides them when shown. */
    @Override
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE);
        } else if (mBottomContainer != null && mBottomContainer.getVisibility() == View.VISIBLE) {
            hideAllWidget();
        } else {
            changeUiForState();
        }
    }

    /** The start button shows pause while playing (activated) and play otherwise. */
    protected void updateStartImage() {
        if (mStartButton != null) {
            // Only the activated flag changes here, whereas GSYVideoPlayer swaps the button's play
            // and pause image or animation.
            mStartButton.setActivated(mCurrentState == CURRENT_STATE_PLAYING);
        }
    }

    private void showUi(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? View.VISIBLE : View.GONE);
        updateStartImage();
    }
}
