package com.ixvetix.jieyao_study.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    private OnScrollChangeListener mOnScrollChangeListener;

    //滚动监听
    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int currentX, int currentY, int oldX, int oldY) {
        super.onScrollChanged(currentX, currentY, oldX, oldY);
        if (mOnScrollChangeListener == null) {
            return;
        }
        // Content height is in CSS pixels, so scale converts it to view pixels: 1000 × 1.5 gives
        // 1500.
        float webViewContentHeight = getContentHeight() * getScale();//WebView的总高度
        float webViewCurrentHeight = (getHeight() + getScrollY());//当前WebView的高度
        // The bottom test runs before the top test, so a page no taller than the view (scrollY 0)
        // reports onPageEnd, not onPageTop. Scrolls that happen before a listener is set are
        // ignored.
        if (Math.abs(webViewContentHeight
                - webViewCurrentHeight) < 1) {
            //WebView在Y轴到达底部
            mOnScrollChangeListener.onPageEnd(currentX, currentY, oldX, oldY);
        } else if (getScrollY() == 0) {
            //WebView在Y轴置顶
            mOnScrollChangeListener.onPageTop(currentX, currentY, oldX, oldY);
        } else {
            //WebView在Y轴的位移
            mOnScrollChangeListener.onScrollChanged(currentX, currentY, oldX, oldY);
        }
    }


    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        mOnScrollChangeListener = onScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int currentX, int currentY, int oldX, int oldY);

        void onPageTop(int currentX, int currentY, int oldX, int oldY);

        void onScrollChanged(int currentX, int currentY, int oldX, int oldY);
    }
}
