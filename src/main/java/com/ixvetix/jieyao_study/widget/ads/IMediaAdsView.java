/*
 * Callbacks a view implements to receive the fetched ad list or the error message.
 */
package com.ixvetix.jieyao_study.widget.ads;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface IMediaAdsView  extends IBaseMvpView {
    void get_ads_success(List<AdEntity.MediaAd> list);
    void get_ads_fail(String error);
}
