// Stand-in for me.dm7 barcodescanner (me.dm7.barcodescanner.zxing.ZXingScannerView): the camera
// scanner view. There is no camera here: the view shows an empty dark frame with a square finder,
// startCamera() opens nothing and no result is ever reported.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * startCamera and stopCamera only flip a flag, and setResultHandler and resumeCameraPreview just
 * store the handler. onDraw strokes a centred finder 5/8 of the width wide, as tall as wide when
 * square and otherwise 3/8 of the height. On an 800 by 1200 view that is 500 by 450.
 */
public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final Paint mFinderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ResultHandler mResultHandler;
    private List<BarcodeFormat> mFormats = new ArrayList<>();
    private boolean mSquareViewFinder;
    private boolean mCameraStarted;

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        setWillNotDraw(false);
        mFinderPaint.setStyle(Paint.Style.STROKE);
        mFinderPaint.setColor(0xffffffff);
        mFinderPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        mFormats = formats;
    }

    public List<BarcodeFormat> getFormats() {
        return mFormats;
    }

    public void setSquareViewFinder(boolean square) {
        mSquareViewFinder = square;
        invalidate();
    }

    public void startCamera() {
        mCameraStarted = true;
    }

    public void stopCamera() {
        mCameraStarted = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        int fw = w * 5 / 8, fh = mSquareViewFinder ? fw : h * 3 / 8;
        int left = (w - fw) / 2, top = (h - fh) / 2;
        canvas.drawRect(left, top, left + fw, top + fh, mFinderPaint);
    }
}
