package com.raldenia.finder.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that can be pinch-zoomed and, once larger than the view, dragged. Zoom is relative
 * to the fitted image of the scale type set on it; a new image or size resets it. A single tap
 * still calls the OnClickListener.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mScale = 1f;
    private float mMinScale = 1f;
    private boolean mZoomEnabled;
    /** The scale type to go back to on reset while the view draws through the matrix. */
    private ScaleType mFitType;

    public ZoomImageView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = Math.max(mMinScale, Math.min(MAX_SCALE,
                                mScale * detector.getScaleFactor()));
                        float factor = scale / mScale;
                        mScale = scale;
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(),
                                detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return performClick();
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        if (getScaleType() == ScaleType.MATRIX && !mScaleDetector.isInProgress()) {
                            mSuppMatrix.postTranslate(-dx, -dy);
                            applyMatrix();
                        }
                        return true;
                    }
                });
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setIsZoomEnabled(boolean zoomEnabled) {
        mZoomEnabled = zoomEnabled;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mZoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** Lets a parent pager swipe only once the zoomed image shows its edge on that side. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getScaleType() != ScaleType.MATRIX || !imageRect(getImageMatrix())) {
            return false;
        }
        return direction < 0 ? mRect.left < -0.5f : mRect.right > getWidth() + 0.5f;
    }

    private void resetZoom() {
        // Called by ImageView's constructor before the fields are set.
        if (mSuppMatrix == null) {
            return;
        }
        mSuppMatrix.reset();
        mScale = 1f;
        if (mFitType != null && getScaleType() == ScaleType.MATRIX) {
            setScaleType(mFitType);
        }
        mFitType = null;
    }

    private void applyMatrix() {
        if (mFitType == null) {
            mFitType = getScaleType();
            setScaleType(ScaleType.MATRIX);
        }
        mDrawMatrix.set(baseMatrix());
        mDrawMatrix.postConcat(mSuppMatrix);
        if (imageRect(mDrawMatrix)) {
            // Centre a side smaller than the view, otherwise keep the view covered.
            float dx = mRect.width() <= getWidth() ? (getWidth() - mRect.width()) / 2 - mRect.left
                    : Math.max(Math.min(0, -mRect.left), getWidth() - mRect.right);
            float dy = mRect.height() <= getHeight() ? (getHeight() - mRect.height()) / 2 - mRect.top
                    : Math.max(Math.min(0, -mRect.top), getHeight() - mRect.bottom);
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mDrawMatrix);
    }

    /** Fits the image centred like FIT_CENTER, or like CENTER_INSIDE when that was set. */
    private Matrix baseMatrix() {
        Matrix m = new Matrix();
        Drawable d = getDrawable();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        int vw = getWidth();
        int vh = getHeight();
        if (dw <= 0 || dh <= 0 || vw <= 0 || vh <= 0) {
            return m;
        }
        float s = Math.min((float) vw / dw, (float) vh / dh);
        if (mFitType == ScaleType.CENTER_INSIDE) {
            s = Math.min(1f, s);
        }
        m.postScale(s, s);
        m.postTranslate((vw - dw * s) / 2, (vh - dh * s) / 2);
        return m;
    }

    /** Puts the drawn image bounds under the matrix into mRect; false if there is no image. */
    private boolean imageRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return false;
        }
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(mRect);
        return true;
    }
}
