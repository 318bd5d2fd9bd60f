package com.luck.picture.lib.myview;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/** Told the whole current selection of a SelectPictureView each time it changes. */
public interface CallBackSelectPicture {
    void onCallBack(List<LocalMedia> localMedia);
}
