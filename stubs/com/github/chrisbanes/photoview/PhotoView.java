// Stand-in for chrisbanes' PhotoView: an ImageView that shows its picture whole (fit centre) and
// zooms it by double tap, twice as large around the tapped point, and back.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    /**
     * A single fixed zoom with no pinch or drag, unlike the real PhotoView, which pinches, pans
     * and steps double taps through more than one scale.
     */
    private static final float ZOOM = 2f;
    private final GestureDetector doubleTap;
    private boolean zoomed;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        doubleTap = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                toggleZoom(e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clicks still reach the listeners; the view keeps the touch so a second tap is seen.
        doubleTap.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    private void toggleZoom(float x, float y) {
        if (zoomed) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            // Takes the fitted picture's matrix and scales it about the tapped point.
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postScale(ZOOM, ZOOM, x, y);
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        zoomed = !zoomed;
    }
}
