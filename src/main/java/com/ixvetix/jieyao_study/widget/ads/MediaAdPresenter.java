/*
 * Fetches the ads for a type and id through MediaAdSubscribe and hands the result to the attached
 * view: the list on success, the message on failure. checkViewAttached runs before the request is
 * built.
 */
package com.ixvetix.jieyao_study.widget.ads;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

public class MediaAdPresenter extends BasePresenter<IMediaAdsView> {

    public void getMediaAds(String type, String id, String childType) {
        checkViewAttached();
        Observable<HttpResult<List<AdEntity.MediaAd>>> mDisposable = MediaAdSubscribe.newInstance().getMediaAds(type, id, childType);
        mDisposable.subscribe(new BaseObserver<HttpResult<List<AdEntity.MediaAd>>>(disposables) {

            @Override
            protected void onSuccess(HttpResult<List<AdEntity.MediaAd>> model) {
                // The response can arrive after the view has gone, so a null view ends the
                // callback quietly instead of forwarding through safeExecute.
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute((t) -> t.get_ads_success(model.data));
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute((t) -> t.get_ads_fail(errorMsg));
            }
        });
    }
}
