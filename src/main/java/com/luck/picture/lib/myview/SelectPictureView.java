/*
 * Keeps the selection in one list, medias, which every change replaces wholesale: setPictureUrl
 * and setDataUrl for an edited post, or the picker's result after the "+" tile is tapped. Each
 * change then calls refresh, which rebuilds all tiles from that list. Callers get copies of the
 * list, from the setters and in the callback, and startUpLoadFile uploads a copy too, so later
 * edits on either side do not leak across.
 */
package com.luck.picture.lib.myview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.DcLocalPictureQiNiuUtils;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's picture picker row (kept beside PictureSelector): the picked pictures or video as
 * thumbnails and a "+" tile that opens the gallery for more, up to maxSelectNum. The owner hears
 * each new selection through CallBackSelectPicture and uploads it with startUpLoadFile.
 */
public class SelectPictureView extends LinearLayout {
    private final List<LocalMedia> medias = new ArrayList<>();
    private CallBackSelectPicture callBack;
    /**
     * Upper bound both for the picker and for whether the "+" tile is shown.
     */
    private int maxSelectNum = 9;
    /** 1 pictures only, else pictures and videos. */
    private int selectMode;
    private boolean cameraShow;
    /** The picker draws its thumbnails and previews with Glide, the app's image loader. */
    public static final ImageEngine GLIDE_ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
            // The loading state is hidden as soon as the load starts, without waiting for Glide to
            // finish; a null callback is skipped.
            if (callback != null) callback.onHideLoading();
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    };

    public SelectPictureView(Context context) {
        this(context, null);
    }

    public SelectPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Refreshing here means an empty view already shows the "+" tile.
        refresh();
    }

    public void setCallBackSelectPicture(CallBackSelectPicture callBack) {
        this.callBack = callBack;
    }

    public void setmaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        // Whether the tile appears depends on this bound, so the row is rebuilt at once.
        refresh();
    }

    public void setSelectMode(int selectMode) {
        // Read only when the gallery opens, so no refresh is needed; the same holds for
        // setCameraShow.
        this.selectMode = selectMode;
    }

    public void setCameraShow(boolean cameraShow) {
        this.cameraShow = cameraShow;
    }

    /** Shows pictures already on the web (an edited post's) and returns them as the selection. */
    public List<LocalMedia> setPictureUrl(List<String> urls) {
        medias.clear();
        for (String url : urls) {
            LocalMedia m = new LocalMedia();
            m.setPath(url);
            // Every url is marked as a JPEG picture, whatever the file really is.
            m.setMimeType(PictureMimeType.ofJPEG());
            medias.add(m);
        }
        refresh();
        return new ArrayList<>(medias);
    }

    /** Shows one item (an edited post's video) and returns it as the selection. */
    public List<LocalMedia> setDataUrl(LocalMedia media) {
        medias.clear();
        medias.add(media);
        refresh();
        return new ArrayList<>(medias);
    }

    public void startUpLoadFile(DcLocalPictureQiNiuUtils.QiNiuLocalMediaCallback callback) {
        // Uploads a copy of the current selection, so a later pick does not change the list being
        // uploaded.
        DcLocalPictureQiNiuUtils.upload(getContext(), new ArrayList<>(medias), callback);
    }

    private void refresh() {
        removeAllViews();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        for (LocalMedia m : medias) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(size, size));
            // A cropped copy's path, when the picker made one, is shown in place of the source
            // path.
            String cover = m.getCutPath() != null ? m.getCutPath() : m.getPath();
            Glide.with(getContext()).load(cover).into(image);
        }
        // With the default bound of 9 and 9 items picked, no tile is added and the gallery cannot
        // be opened from this view.
        if (medias.size() < maxSelectNum) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setGravity(Gravity.CENTER);
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            add.setBackgroundColor(0xFFEEEEEE);
            add.setContentDescription("添加图片");
            add.setOnClickListener(v -> openGallery());
            addView(add, new LayoutParams(size, size));
        }
    }

    private void openGallery() {
        // PictureSelector needs an Activity; from any other context a tap does nothing.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        // The current selection is passed in so the picker shows it preselected, and the result
        // replaces it rather than adding to it.
        PictureSelector.create((Activity) getContext())
                .openGallery(selectMode == 1 ? PictureMimeType.ofImage() : PictureMimeType.ofAll())
                .imageEngine(GLIDE_ENGINE)
                .maxSelectNum(maxSelectNum)
                .isCamera(cameraShow)
                .selectionData(medias)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The result is the full new selection: the list is replaced, the tiles
                        // are rebuilt, and then the owner gets a copy.
                        medias.clear();
                        medias.addAll(result);
                        refresh();
                        if (callBack != null) {
                            callBack.onCallBack(new ArrayList<>(medias));
                        }
                    }

                    // Cancelling keeps the previous selection and tells no one.
                    @Override
                    public void onCancel() {
                    }
                });
    }
}
