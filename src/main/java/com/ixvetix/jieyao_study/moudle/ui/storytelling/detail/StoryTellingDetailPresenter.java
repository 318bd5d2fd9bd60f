/*
 * Fetches storytelling details and coupon commodity details through the network subscribe helpers
 * and forwards each outcome to the attached detail view. A caller builds it with a context,
 * attaches the view, then calls either request method. Each result arrives asynchronously in a
 * BaseObserver that is given the presenter's shared disposables container. Success and failure
 * reach the view through its safeExecute callback, and three of the four handlers return first
 * when getMvpView() is null, so a detached view receives nothing.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.detail;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.storytelling.detail.StoryTellingDetailBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StoryTellingSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class StoryTellingDetailPresenter extends BasePresenter<IStoryTellingDetailVIew> {

    public StoryTellingDetailPresenter(Context context) {
        this.context=context;
    }
    @Override
    public void attachView(IStoryTellingDetailVIew mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    public void storytelling_detail(UserBean user,String storytelling_id){
        StoryTellingSubscribe.newInstance().storytelling_detail(user,storytelling_id).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult response) {
                // The raw HttpResult carries a StoryTellingDetailBean, so data is cast and only
                // its storytelling field is handed to the view.
                getMvpView().safeExecute(view -> view.storytelling_detail_success(((StoryTellingDetailBean)response.data).storytelling));
            }

            @Override
            protected void onFailure(String msg) {
                // safeExecute is called on the view object itself, so with no attached view the
                // handler must return before reaching it.
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.storytelling_detail_fail(msg));
            }
        });
    }

    public void coupon_commodity_details(String cc_id,String storytelling_id ){
        checkViewAttached();
        // The typed HttpResult<CommodityBean> lets response.data go to the view without a cast.
        UserSubscribe.newInstance().coupon_commodity_details(cc_id,storytelling_id)
                .subscribe(new BaseObserver<HttpResult<CommodityBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<CommodityBean> response) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(view ->
                                view.coupon_commodity_details_success(response.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(view -> view.coupon_commodity_details_fail(msg));
                    }
                });
    }



}
