/*
 * Extends LinkMovementMethod so taps on a TextView's images and links trigger custom actions. A
 * touch counts as a tap only when the up point lies within 10 pixels of the down point on both
 * axes; the up point is then mapped to a text offset. A MyImageSpan there is selected and its URL
 * passed to the listener. Otherwise a URLSpan is selected and dispatched by prefix: an in-app
 * WebActivity for http URLs containing "examplesite", ACTION_VIEW for other http URLs, CallUtil
 * for tel, ACTION_SENDTO for mailto. Drags and touches off any span go to the superclass.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner;

import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;
import com.ixvetix.jieyao_study.utils.CallUtil;
import com.ixvetix.jieyao_study.utils.LogUtil;

public class LinkMovementMethodExt extends LinkMovementMethod {

    /**
     * The down coordinates are stored here and compared with the up coordinates on a later event.
     */
    int downX;
    int upX;
    int downY;
    int upY;
    private ClickImgListener clickImgListener;

    /**
     * No listener: image taps are still selected and consumed but not reported.
     */
    public LinkMovementMethodExt() {

    }

    public LinkMovementMethodExt(ClickImgListener clickImgListener) {
        this.clickImgListener = clickImgListener;
    }

    public interface ClickImgListener {
        void clickImg(String url);
    }

    /**
     * The tapped image's link (the name the course screens use for the same callback).
     */
    public interface ClickLinkListener extends ClickImgListener {
        /**
         * Implementers write only clickLink and can still be passed to the constructor.
         */
        void clickLink(String url);

        @Override
        default void clickImg(String url) {
            // Routes image taps to clickLink.
            clickLink(url);
        }
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();//当手指按下的时候
            downY = (int) event.getY();
        }
        if (action == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();//当手指离开的时候
            upY = (int) event.getY();
            // Tap test: down at (100,200) and up at (108,203) give deltas 8 and 3, a tap; an up at
            // (112,200) gives 12 and falls through to the superclass.
            if (Math.abs(downX - upX) < 10 && Math.abs(downY - upY) < 10) {
                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll, e.g. y=50 with top padding 10 and scrollY 300 becomes 340.
                upX -= widget.getTotalPaddingLeft();
                upY -= widget.getTotalPaddingTop();
                upX += widget.getScrollX();
                upY += widget.getScrollY();
                Layout layout = widget.getLayout();
                // Finds the line from y, then the nearest character offset on that line from x.
                int off = layout.getOffsetForHorizontal(layout.getLineForVertical(upY), upX);
                try {
                    //获取点击的span
                    ImageSpan[] link = buffer.getSpans(off, off, ImageSpan.class);
                    // Only the first span at the offset is used. Any ImageSpan hit consumes the
                    // event, but only a MyImageSpan is selected and reported.
                    if (link.length != 0) {
                        if (link[0] instanceof MyImageSpan) {
                            //选中
                            Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                            LogUtil.e("点击图片>>" + ((MyImageSpan) link[0]).getUrl());
                            if (clickImgListener != null) {
                                clickImgListener.clickImg(((MyImageSpan) link[0]).getUrl());
                            }
                        }
                        return true;
                    } else {
                        URLSpan[] urlSpans = buffer.getSpans(off, off, URLSpan.class);
                        if (urlSpans.length != 0) {
                            if (urlSpans[0] instanceof URLSpan) {
                                //选中
                                Selection.setSelection(buffer, buffer.getSpanStart(urlSpans[0]), buffer.getSpanEnd(urlSpans[0]));
                                String url = urlSpans[0].getURL();//获取超链接地址
                                LogUtil.e("点击超链接>>" + url);
                                // The "http" prefix also matches https, and http is checked before
                                // tel and mailto. A link with any other scheme is selected and
                                // consumed, but nothing is launched.
                                if (url.startsWith("http")) {
                                    if (url.contains("examplesite")) {
                                        Intent intent = new Intent(widget.getContext(), WebActivity.class);
                                        // NEW_TASK is needed because the widget's context need not
                                        // be an Activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("url", url);
                                        widget.getContext().startActivity(intent);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri uri = Uri.parse(url);
                                        intent.setData(uri);
                                        widget.getContext().startActivity(intent);
                                    }
                                } else if (url.startsWith("tel")) {
                                    // The whole "tel:..." string is passed on to CallUtil.
                                    CallUtil.call(widget.getContext(), url);
                                } else if (url.startsWith("mailto")) {
                                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse(url));
                                    widget.getContext().startActivity(intent);
                                }
                            }
                            // Returns true for any URLSpan hit, so the superclass never handles
                            // these links.
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as no activity able to handle an intent, is only logged,
                    // and the event then goes to the superclass.
                    LogUtil.e("e>>" + e.getMessage());
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    @Override
    public boolean onKeyUp(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        // Key-up events are reported as unhandled without calling the superclass.
        return false;
    }

    @Override
    public boolean canSelectArbitrarily() {
        // Returning true lets the text be selected at arbitrary positions.
        return true;
    }
}
