// Stand-in for GSYVideoPlayer's base player view. A renderer is not rebuilt: this view inflates the
// subclass's layout, finds the standard control views by id name and walks the player states
// (normal -> preparing -> playing <-> paused -> complete, or error) with the callbacks the app sets.
// It decodes and draws no video; the engine is a clock (see PlayerFactory).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.c.b_2;
import com.shuyu.gsyvideoplayer.c.d_2;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final long TICK_MS = 1000;

    /** -1 until the first setUp. */
    protected int mCurrentState = -1;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected boolean mPauseBeforePrepared;
    protected boolean mLooping;
    protected boolean mThumbPlay;
    protected int mPlayPosition = -1;

    protected View mStartButton;
    protected View mThumbImageView;
    protected View mThumbImageViewLayout;
    protected View mTextureViewContainer;
    protected View mTopContainer;
    protected View mBottomContainer;
    /**
     * A plain bar here that takes no drag, whereas in GSYVideoPlayer it is a SeekBar that seeks
     * the video when dragged.
     */
    protected ProgressBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected View mLoadingProgressBar;
    protected View mLockScreen;
    protected TextView mTitleTextView;
    protected View mBackButton;
    protected View mFullscreenButton;

    private b_2 mVideoAllCallBack;
    private d_2 mProgressListener;
    private IPlayerManager mPlayer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout inflated into this view; 0 inflates nothing. */
    public abstract int getLayoutId();

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        mStartButton = find("start");
        mThumbImageViewLayout = find("thumb");
        mTextureViewContainer = find("surface_container");
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        mProgressBar = find("progress");
        mBottomProgressBar = find("bottom_progressbar");
        mLoadingProgressBar = find("loading");
        mLockScreen = find("lock_screen");
        mTitleTextView = find("title");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        for (View view : new View[]{mStartButton, mThumbImageViewLayout, mTextureViewContainer, mLockScreen}) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /** The view with the given id name in the app's resources, or null when the layout has none. */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        // Ids are found by name in the app's package, whereas GSYVideoPlayer's views use the
        // library's own resource ids.
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    public void setOptions(boolean needLockFull, boolean looping, boolean thumbPlay, int playPosition, b_2 callBack) {
        mNeedLockFull = needLockFull;
        mLooping = looping;
        mThumbPlay = thumbPlay;
        mPlayPosition = playPosition;
        mVideoAllCallBack = callBack;
    }

    /** Shows url in the normal state, stopping whatever this view played. cacheWithPlay is unused. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        stopPlayer();
        mOriginUrl = url;
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void setGSYVideoProgressListener(d_2 listener) {
        mProgressListener = listener;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPARING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    /** Starts playback, as startPlayLogic does. */
    public void k() {
        startPlayLogic();
    }

    /** Takes the shared playback and prepares mUrl; onPrepared follows on the main thread. */
    protected void prepareVideo() {
        mPlayer = GSYVideoManager.instance().prepare(this, mUrl);
        if (mPlayer == null) {
            onError(1, 0);
            return;
        }
        setStateAndUi(CURRENT_STATE_PREPARING);
        callBack('s');
        mHandler.post(this::onPrepared);
    }

    private void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPARING || mPlayer == null) {
            return;
        }
        callBack('i');
        startAfterPrepared();
    }

    protected void startAfterPrepared() {
        mPlayer.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            onVideoPause();
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPARING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING && mPlayer != null) {
            mPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** The engine keeps the paused position, so playback goes on from it whatever seek says. */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE && mPlayer != null) {
            mPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** The playback was taken by another view or stopped: back to the normal state. */
    public void onCompletion() {
        stopPlayer();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onAutoCompletion() {
        releasePlayback();
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        callBack('c');
    }

    public void onError(int what, int extra) {
        Log.w("GSYBaseVideoPlayer", "play error " + what + "/" + extra + ": " + mUrl);
        releasePlayback();
        setStateAndUi(CURRENT_STATE_ERROR);
        callBack('d');
    }

    /** Called when a video frame reaches the surface; the stand-in draws none, so nothing calls it. */
    public void onSurfaceUpdated(Surface surface) {
    }

    private void releasePlayback() {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        stopPlayer();
    }

    private void stopPlayer() {
        mHandler.removeCallbacks(mTick);
        mPlayer = null;
        mPauseBeforePrepared = false;
    }

    /** Reports progress each tick while playing; at the end it loops or completes. */
    private void tick() {
        if (mCurrentState != CURRENT_STATE_PLAYING || mPlayer == null) {
            return;
        }
        // Only the bars and the listener are updated each tick, whereas GSYVideoPlayer also writes
        // the current and total time as text beside the bar.
        int duration = (int) mPlayer.getDuration();
        int position = (int) Math.min(mPlayer.getCurrentPosition(), duration);
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        for (ProgressBar bar : new ProgressBar[]{mProgressBar, mBottomProgressBar}) {
            if (bar != null) {
                bar.setProgress(progress);
            }
        }
        if (mProgressListener != null) {
            // The second percentage repeats the played one here, whereas GSYVideoPlayer passes the
            // buffered percentage.
            mProgressListener.a(progress, progress, position, duration);
        }
        if (position >= duration && !mLooping) {
            onAutoCompletion();
            return;
        }
        if (position >= duration) {
            // The stub loops by seeking back to 0 on a tick, whereas GSYVideoPlayer gives the loop
            // flag to its engine, which repeats the source itself.
            mPlayer.seekTo(0);
        }
        mHandler.postDelayed(mTick, TICK_MS);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(mTick);
        if (state == CURRENT_STATE_PLAYING) {
            mHandler.postDelayed(mTick, TICK_MS);
        }
        changeUiForState();
    }

    /** Shows the controls of the current state. */
    protected void changeUiForState() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPARING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
        }
    }

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    protected abstract void onClickUiToggle();

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void callBack(char event) {
        b_2 callBack = mVideoAllCallBack;
        if (callBack == null) {
            return;
        }
        Object[] objects = {mTitle, this};
        switch (event) {
            case 'c': callBack.c(mOriginUrl, objects); break;
            case 'd': callBack.d(mOriginUrl, objects); break;
            case 'f': callBack.f(mOriginUrl, objects); break;
            case 'i': callBack.i(mOriginUrl, objects); break;
            case 'l': callBack.l(mOriginUrl, objects); break;
            case 'r': callBack.r(mOriginUrl, objects); break;
            case 's': callBack.s(mOriginUrl, objects); break;
            case 't': callBack.t(mOriginUrl, objects); break;
            case 'u': callBack.u(mOriginUrl, objects); break;
            default: callBack.v(mOriginUrl, objects);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mLockScreen) {
            mLockCurScreen = !mLockCurScreen;
            mLockScreen.setActivated(mLockCurScreen);
        } else if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout && mThumbPlay && !isInPlayingState()) {
            callBack('r');
            startPlayLogic();
        } else {
            onClickUiToggle();
        }
    }

    private void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            callBack('v');
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            callBack('u');
            onVideoResume(true);
        } else if (mCurrentState != CURRENT_STATE_PREPARING) {
            callBack('l');
            startPlayLogic();
        }
    }

    /** A copy of this view of the same class, covering the activity, that takes over the playback. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activity(context);
        GSYBaseVideoPlayer copy = copyInto(activity, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (!actionBar && bar != null) {
            bar.hide();
        }
        if (!statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (copy.mBackButton != null) {
            copy.mBackButton.setOnClickListener(v -> {
                ((ViewGroup) copy.getParent()).removeView(copy);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (bar != null) {
                    bar.show();
                }
                copy.handOver(this);
                callBack('t');
            });
        }
        callBack('f');
        return copy;
    }

    /** A copy of this view of the same class, of the given size at the activity's bottom end, that takes over the playback. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        return copyInto(activity(getContext()), new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
    }

    private GSYBaseVideoPlayer copyInto(Activity activity, FrameLayout.LayoutParams params) {
        GSYBaseVideoPlayer copy;
        try {
            copy = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        copy.setOptions(mNeedLockFull, mLooping, mThumbPlay, mPlayPosition, mVideoAllCallBack);
        copy.setUp(mOriginUrl, false, mTitle);
        copy.mUrl = mUrl;
        copy.mProgressListener = mProgressListener;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(copy, params);
        handOver(copy);
        return copy;
    }

    /** Moves this view's playback and state to other. */
    private void handOver(GSYBaseVideoPlayer other) {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(other);
        }
        other.mPlayer = mPlayer;
        other.mPauseBeforePrepared = mPauseBeforePrepared;
        if (mCurrentState >= 0) {
            other.setStateAndUi(mCurrentState);
        }
        if (mCurrentState == CURRENT_STATE_PREPARING) {
            other.mHandler.post(other::onPrepared);
        }
        stopPlayer();
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
