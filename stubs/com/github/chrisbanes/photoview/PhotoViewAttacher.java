// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoViewAttacher): gives an ImageView pinch zoom, drag,
// double-tap zoom, and tap / long-press listeners, through the image matrix (the picture fits the
// view at scale 1; update() fits it again after the drawable changes).
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public static final float DEFAULT_MAX_SCALE = 3.0f;
    public static final float DEFAULT_MIN_SCALE = 1.0f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private float mMinScale = DEFAULT_MIN_SCALE;
    private float mMaxScale = DEFAULT_MAX_SCALE;
    private boolean mZoomEnabled = true;
    private OnViewTapListener mViewTapListener;
    private OnPhotoTapListener mPhotoTapListener;
    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mLongClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                if (target > mMaxScale) factor = mMaxScale / getScale();
                if (target < mMinScale) factor = mMinScale / getScale();
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mScaleDetector.isInProgress()) return false;
                mSuppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale() < (mMinScale + mMaxScale) / 2 ? mMaxScale : mMinScale;
                setScale(scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnClickListener != null) mOnClickListener.onClick(mImageView);
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY()) && mPhotoTapListener != null) {
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                    return true;
                }
                if (mViewTapListener != null) mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) mLongClickListener.onLongClick(mImageView);
            }
        });
        update();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mZoomEnabled || mImageView.getDrawable() == null) return false;
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(getScale() > mMinScale);
        return handled || true;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        if (l != ol || t != ot || r != or || b != ob) updateBaseMatrix();
    }

    /** Fits the drawable to the view again and drops any zoom. */
    public void update() {
        if (mZoomEnabled) {
            mImageView.setScaleType(ImageView.ScaleType.MATRIX);
            updateBaseMatrix();
        } else {
            mSuppMatrix.reset();
        }
    }

    private void updateBaseMatrix() {
        Drawable d = mImageView.getDrawable();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    public RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) return null;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X] + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale) {
        setScale(scale, mImageView.getRight() / 2f, mImageView.getBottom() / 2f);
    }

    public void setScale(float scale, float focalX, float focalY) {
        scale = Math.max(mMinScale, Math.min(mMaxScale, scale));
        mSuppMatrix.setScale(scale, scale, focalX, focalY);
        applyMatrix();
    }

    public void setMinimumScale(float minimumScale) {
        mMinScale = minimumScale;
    }

    public void setMaximumScale(float maximumScale) {
        mMaxScale = maximumScale;
    }

    public void setZoomable(boolean zoomable) {
        mZoomEnabled = zoomable;
        update();
    }

    public boolean isZoomable() {
        return mZoomEnabled;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }
}
