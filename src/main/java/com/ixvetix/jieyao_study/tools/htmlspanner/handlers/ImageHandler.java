/*
 * Turns an img node into a picture in the text. handleTagNode reads src, then fetches and decodes
 * it with loadBitmap. It records the bitmap in bitmapList, scales its bounds down to the display
 * width and pushes a MyImageSpan over one placeholder character it appends. When hideImg is set,
 * src is empty or the fetch fails, nothing is appended and the node leaves no mark.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.handlers;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.ixvetix.jieyao_study.tools.htmlspanner.MyImageSpan;
import com.ixvetix.jieyao_study.tools.htmlspanner.SpanStack;
import com.ixvetix.jieyao_study.tools.htmlspanner.TagNodeHandler;
import com.ixvetix.jieyao_study.utils.LogUtil;

import org.htmlcleaner.TagNode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * An img tag: the picture at src is fetched (the spanner parses off the main thread when given a
 * listener), scaled down to the screen's width and shown as a MyImageSpan that keeps its src, so a
 * tap on it reports the picture's address. The bitmaps are kept for HtmlSpanner.recycle.
 */
public class ImageHandler extends TagNodeHandler {

    private final Activity context;
    private boolean hideImg;
    /**
     * Every bitmap shown so far, in the order its tag was handled; the list only grows here, and
     * nothing in this class removes or frees its bitmaps.
     */
    private final List<Bitmap> bitmapList = new ArrayList<>();

    public ImageHandler(Activity context) {
        this.context = context;
    }

    public void setHideImg(boolean hideImg) {
        this.hideImg = hideImg;
    }

    public List<Bitmap> getBitmapList() {
        return bitmapList;
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        String src = node.getAttributeByName("src");
        if (hideImg || TextUtils.isEmpty(src)) {
            return;
        }
        src = src.trim();
        // A protocol-relative address such as //host/a.png is fetched over http, but the span
        // below keeps the trimmed src as written.
        Bitmap bitmap = loadBitmap(src.startsWith("//") ? "http:" + src : src);
        if (bitmap == null) {
            return;
        }
        bitmapList.add(bitmap);
        // With no Activity the system resources are used, so the width limit then comes from the
        // display metrics those report.
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxWidth = resources.getDisplayMetrics().widthPixels;
        // Only the bounds shrink, and the aspect ratio is kept in integer pixels: a 2160x1000
        // picture on a 1080-pixel-wide display gets 1080x500. Narrower pictures keep their own
        // size and are never enlarged.
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        drawable.setBounds(0, 0, width, height);
        MyImageSpan span = new MyImageSpan(drawable, src);
        span.setUrl(src);
        int spanStart = builder.length();
        // The object replacement character stands where the picture is drawn.
        builder.append('\uFFFC');
        spanStack.pushSpan(span, spanStart, builder.length());
    }

    private Bitmap loadBitmap(String src) {
        URLConnection connection = null;
        try {
            connection = new URL(src).openConnection();
            // Connecting and each read give up after ten seconds; a timeout lands in the catch
            // below like any other failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // BitmapFactory returns null for data it cannot decode, which handleTagNode also
                // treats as no picture.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed address or a network error, is logged with the
            // address and yields null, so handleTagNode skips the tag.
            LogUtil.e("图片加载失败>>" + src + " " + e.getMessage());
            return null;
        } finally {
            // Only HTTP(S) connections are closed this way; the stream itself is closed by the
            // try-with-resources above.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}
