/*
 * Drives the live-video screen: each public method sends one request through LiveSubscribe,
 * UserSubscribe or StatisticsSubscribe and forwards the success data or failure message to a
 * matching ILiveVideoView method through safeExecute. Every observer is built with the inherited
 * disposables. Most callbacks return early when getMvpView yields null, so a result with no view
 * is dropped. The only state of its own, isFirst, is shared by live_state and live_pubstate_v6 and
 * decides whether a live_dynamic_v6 request follows. Each request method calls checkViewAttached
 * before it subscribes.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.content.Context;
import android.text.TextUtils;

import com.bellalia.yiyaorencommon.UserInfo;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveViewCountsBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.bean.video.ShareFreeLook;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StatisticsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class LiveVideoPresenter extends BasePresenter<ILiveVideoView> {

    /**
     * Shared by live_state and live_pubstate_v6. It starts true, so the first call of either one
     * skips the live_dynamic_v6 request. It is never set back to true, so every later call of
     * either one also requests live_dynamic_v6.
     */
    private boolean isFirst = true;

    /**
     * The context goes into an inherited field; no view is attached here, which is left to
     * attachView.
     */
    public LiveVideoPresenter(Context context) {
        this.context  = context;
    }

    @Override
    public void attachView(ILiveVideoView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Fetches share-free-look info for an activity and user. The typed data goes to
     * share_freeLook_info, and any failure goes to share_freeLook_info_fail.
     */
    public void share_freeLook_info(String activity_id, String userId) {
        checkViewAttached();
        LiveSubscribe.newInstance().share_freeLook_info(activity_id, userId).subscribe(new BaseObserver<HttpResult<ShareFreeLook>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<ShareFreeLook> resultBean) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.share_freeLook_info(resultBean.data));
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.share_freeLook_info_fail(message));
            }
        });
    }

    /**
     * Success goes to share_freeLook_getCode, and failure reuses share_freeLook_info_fail, the
     * same failure callback as share_freeLook_info. The view therefore cannot tell from the
     * callback alone which of these requests failed.
     */
    public void share_freeLook_getCode(String type, String id) {
        checkViewAttached();
        LiveSubscribe.newInstance().share_freeLook_getCode(type, id).subscribe(new BaseObserver<HttpResult<String>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<String> resultBean) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.share_freeLook_getCode(resultBean.data));
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.share_freeLook_info_fail(message));
            }
        });
    }

    /**
     * The String result is delivered through share_freeLook_getCode, the same callback that
     * share_freeLook_getCode's own result uses. A view that needs to tell the two apart must
     * remember which request it sent.
     */
    public void share_freeLook(String id) {
        checkViewAttached();
        LiveSubscribe.newInstance().share_freeLook(id).subscribe(new BaseObserver<HttpResult<String>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<String> resultBean) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.share_freeLook_getCode(resultBean.data));
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.share_freeLook_info_fail(message));
            }
        });
    }

    /**
     * page and pageSize become decimal strings by concatenation; for example, page 2 and pageSize
     * 10 are sent as "2" and "10". There is no range check, so 0 or negative values are sent as
     * they are.
     */
    public void subject_livetv_recommend(String livetv_id, int page, int pageSize) {
        checkViewAttached();
        LiveSubscribe.newInstance().subject_livetv_recommend(livetv_id, page + "", pageSize + "").subscribe(new BaseObserver<HttpResult<LivetvRecommendBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<LivetvRecommendBean> resultBean) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.subject_livetv_recommend(resultBean.data));
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.subject_livetv_recommend_fail(message));
            }
        });
    }

    public void live_state(String livetv_id) {
        checkViewAttached();
        // The observer is a raw HttpResult, so onSuccess casts data to LiveStateBean by hand.
        LiveSubscribe.newInstance().live_state(livetv_id).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult resultBean) {
                if (getMvpView() == null) return;
                LiveStateBean bean = (LiveStateBean) resultBean.data;
                // The bean is stamped with the livetv_id captured from this call. The view gets
                // back the id it asked about with each state, even when replies for several rooms
                // arrive out of order.
                bean.setLivetv_id(livetv_id);
                getMvpView().safeExecute(view -> view.live_state(bean));
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.error(message));
            }
        });

        // This runs straight after subscribing, not after the reply, so live_dynamic_v6 is
        // requested alongside the state request. Example: the first call to live_state or
        // live_pubstate_v6 only clears isFirst. A second call for room "a" then sends both the
        // state request and live_dynamic_v6("a").
        if (isFirst) {
            isFirst = false;
        } else {
            live_dynamic_v6(livetv_id);
        }

    }

    public void activity_link_status(String id, String zhibo_id) {
        checkViewAttached();
        LiveSubscribe.newInstance().activity_link_status(id, zhibo_id).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult resultBean) {
                if (getMvpView() == null) return;

            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.error(message));
            }
        });
    }

    /**
     * Guest variant. Success casts data to ActivityLinkStatusV2Bean and passes it to
     * activity_link_status_v6_success. Failure goes to its own activity_link_status_v6_error
     * rather than the generic error.
     */
    public void activity_link_status_v6_Guest(String id, String zhibo_id) {
        checkViewAttached();
        LiveSubscribe.newInstance().activity_link_status_v6_Guest(id, zhibo_id).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult resultBean) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.activity_link_status_v6_success((ActivityLinkStatusV2Bean) resultBean.data));
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.activity_link_status_v6_error(message));
            }
        });
    }

    public void activity_link_status_v2(String id, String zhibo_id) {
        checkViewAttached();
        // The observer is typed HttpResult<ActivityLinkStatusV2Bean>, but onSuccess declares a raw
        // HttpResult parameter. That is why data is cast explicitly before it reaches
        // activity_link_status_v2.
        LiveSubscribe.newInstance().activity_link_status_v2(id, zhibo_id).subscribe(new BaseObserver<HttpResult<ActivityLinkStatusV2Bean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult resultBean) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.activity_link_status_v2((ActivityLinkStatusV2Bean) resultBean.data));
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.error(message));
            }
        });
    }


    /**
     * Returns with no request and no callback when user is null or has an empty _id, so the view
     * gets neither collectSuccess nor error in that case. Otherwise all six arguments go to
     * users_favoritev6 unchanged.
     */
    public void collect(UserBean user, String goods_id, String image_url, String title, String url, String source_type) {
        checkViewAttached();
        if (user == null || TextUtils.isEmpty(user._id)) {
            return;
        }

        UserSubscribe.newInstance().users_favoritev6(user, goods_id, image_url, title, url, source_type).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult resultBean) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.collectSuccess());
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.error(message));
            }
        });
    }

    /**
     * Same guard as collect: a null user or an empty _id ends the call silently, before
     * users_favorite_cancel is sent.
     */
    public void uncollect(UserBean user, String goods_id) {
        checkViewAttached();
        if (user == null || TextUtils.isEmpty(user._id)) {
            return;
        }

        UserSubscribe.newInstance().users_favorite_cancel(user, goods_id).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult resultBean) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.uncollectSuccess());
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.error(message));
            }
        });
    }

    public void live_auth_info(String activity_id) {
        checkViewAttached();
        // Along with activity_id, the request carries the phone number read from
        // UserInfo.getTelephone() at the moment of the call, not a value cached by this presenter.
        LiveSubscribe.newInstance().live_auth_info(activity_id, UserInfo.getTelephone()).subscribe(new BaseObserver<HttpResult<LiveAuthInfoBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<LiveAuthInfoBean> t) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.live_auth_info_success(t.data));
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.live_auth_info_fail(message));
            }
        });
    }

    /**
     * Loads the live detail for activity_id. The data goes to app_live_detail_success, and the
     * failure text goes to app_live_detail_fail.
     */
    public void app_live_detail(String activity_id) {
        checkViewAttached();
        LiveSubscribe.newInstance().app_live_detail(activity_id).subscribe(new BaseObserver<HttpResult<LiveVideoDetailBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<LiveVideoDetailBean> t) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.app_live_detail_success(t.data));
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.app_live_detail_fail(message));
            }
        });
    }

    /**
     * Called directly, or chained from live_state and live_pubstate_v6 once isFirst is false. The
     * raw data is cast to LiveViewCountsBean and passed to live_dynamic.
     */
    public void live_dynamic_v6(String livetv_id) {
        checkViewAttached();
        LiveSubscribe.newInstance().live_dynamic_v6(livetv_id).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult t) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.live_dynamic((LiveViewCountsBean) t.data));
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.error(message));
            }
        });
    }

    /**
     * id_type is passed to live_info_v6 as given. The reply is cast to LiveAddressBean and
     * delivered through live_address_info.
     */
    public void live_info_v6(String id, String id_type) {
        checkViewAttached();
        LiveSubscribe.newInstance().live_info_v6(id, id_type).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult t) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.live_address_info((LiveAddressBean) t.data));
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.error(message));
            }
        });
    }

    /**
     * Same flow as live_state, but the request goes to live_state_v6 and the id is logged first.
     * Because both methods share isFirst, mixing them still starts live_dynamic_v6 only from the
     * second call overall.
     */
    public void live_pubstate_v6(String livetv_id) {
        KLog.i("==================================================================================" + livetv_id);
        checkViewAttached();
        LiveSubscribe.newInstance().live_state_v6(livetv_id).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult resultBean) {
                if (getMvpView() == null) return;
                LiveStateBean bean = (LiveStateBean) resultBean.data;
                bean.setLivetv_id(livetv_id);
                getMvpView().safeExecute(view -> view.live_state(bean));
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.error(message));
            }
        });

        // Same isFirst rule as in live_state, applied after the state request has been subscribed.
        if (isFirst) {
            isFirst = false;
        } else {
            live_dynamic_v6(livetv_id);
        }
    }

    public void statisticsCountV6(String id, String type, String type_id) {
        checkViewAttached();
        // Both callbacks are empty, so the view hears nothing about this count request, whether it
        // succeeds or fails.
        StatisticsSubscribe.newInstance().view_count(id, type, type_id).subscribe(new BaseObserver<HttpResult>(disposables) {

            @Override
            protected void onSuccess(HttpResult t) {

            }

            @Override
            protected void onFailure(String message) {

            }
        });
    }

    /**
     * The subscribe int is passed through unchecked. The outcome goes to
     * activity_signup_wxsubscribe_success or activity_signup_wxsubscribe_fail.
     */
    public void activity_signup_wxsubscribe(String id, int subscribe) {
        checkViewAttached();
        LiveSubscribe.newInstance().activity_signup_wxsubscribe(id, subscribe).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult resultBean) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.activity_signup_wxsubscribe_success());
            }

            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) return;
                getMvpView().safeExecute(view -> view.activity_signup_wxsubscribe_fail(message));
            }
        });
    }

    /**
     * Fetches commodity details for a coupon id and a commodity id through UserSubscribe. The data
     * and the failure text go to the matching view callbacks.
     */
    public void coupon_commodity_details(String mCouponId, String id_commodity) {
        checkViewAttached();
        UserSubscribe.newInstance().coupon_commodity_details(mCouponId, id_commodity)
                .subscribe(new BaseObserver<HttpResult<CommodityBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<CommodityBean> t) {
                        getMvpView().safeExecute(view -> view.coupon_commodity_details_success(t.data));
                    }

                    @Override
                    protected void onFailure(String message) {
                        getMvpView().safeExecute(view -> view.coupon_commodity_details_fail(message));
                    }
                });
    }
}
