/*
 * Shows an upload slot that starts as an inflated placeholder with optional text taken from XML
 * attributes. `setImg` and `setVideoImg` replace that content with a rounded, centre-cropped image
 * loaded from the given path. The video version also places a centred play icon on top.
 * `showNotNullTips` swaps in a red error copy of the placeholder. Each of these calls
 * `removeAllViews` first, so only the last call's content remains.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

public class UploadView extends FrameLayout {
    /**
     * `text` is the placeholder label from attributes. `path` holds the last image set by `setImg`
     * or `setVideoImg`, and `showNotNullTips` does not clear it.
     */
    String text, path;
    Context context;

    public UploadView(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.UploadView);
            text = array.getString(R.styleable.UploadView_text);
            array.recycle();
        }
        setBackgroundResource(R.drawable.bg_circle_corner_fa_edit);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_upload_img, null, false);
        // A null or empty label leaves the layout's own text in place.
        if (!TextUtils.isEmpty(text))
            ((TextView) view.findViewById(R.id.mTextView)).setText(text);
        addView(view);
    }

    public void setImg(String img) {
        this.path = img;
        LogUtil.e("setImg>>" + img);
        // Drops the placeholder, an error view or a previous image before the new image is added.
        removeAllViews();
        RoundImageView imageView = new RoundImageView(context, 1, SysUtils.Dp2Px(context, 5));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Image loading from `img` is handed to `ImageUtils`, and the view is attached right
        // after.
        ImageUtils.showImage(context, img, imageView);
        addView(imageView);
    }

    public void setVideoImg(String img) {///设置视频封面
        this.path = img;
        LogUtil.e("setVideoImg>>" + img);
        removeAllViews();
        RoundImageView imageView = new RoundImageView(context, 1, SysUtils.Dp2Px(context, 5));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.showImage(context, img, imageView);
        addView(imageView);

        // Added after the image, so the 34dp icon, centred by its gravity, is drawn above the
        // cover.
        ImageView cover = new ImageView(context);
        cover.setImageResource(R.mipmap.ic_video_list_cover);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                SysUtils.Dp2Px(context, 34), SysUtils.Dp2Px(context, 34));
        params.gravity = Gravity.CENTER;
        cover.setLayoutParams(params);
        addView(cover);
    }

    public void showNotNullTips(String tips) {
        removeAllViews();
        addView(getErrorView(tips));
    }


    View getErrorView(String errText) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates a new placeholder, so the attribute label is replaced by the error text and the
        // red error background.
        View view = inflater.inflate(R.layout.layout_upload_img, null, false);
        view.setBackgroundResource(R.drawable.bg_circle_corner_error);
        TextView mTextView = view.findViewById(R.id.mTextView);
        mTextView.setTextColor(context.getResources().getColor(R.color.red_warn));
        // The empty-string concatenation turns a null `errText` into the text "null" rather than
        // failing.
        mTextView.setText("" + errText);
        return view;
    }


    //圆角
    Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {
        // The output has the same size as the source and uses ARGB_8888, so the cut corners can be
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff000000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // Draws an opaque rounded rectangle that acts as the mask.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the source pixels only where the mask is opaque. For a 100×100 bitmap with
        // pixels = 10, everything outside the 10 px corner arcs ends up transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

}
