/*
 * Shows the introduction HTML for a live or video detail screen, taken from whichever detail bean
 * is posted on the EventBus. The fragment registers in initData and unregisters in onDestroy. Each
 * handler calls showHtml only while tv_des_content has no text, and showHtml switches from the
 * scroll view to the web view. A LiveVideoDetailBean also sets up the download icon: free or
 * purchased items offer to copy the document link, other items lead to login or to the payment
 * screen. Scrolling in the web view is reported upward as ScrollEvent objects.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.bellalia.common.AppConfig;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowDetailBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsDetailBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.widget.HtmlFormWebView;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.jieyao_study.widget.dialog.AlertNewDialog;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveShortDocFragment extends BaseFragment {

    ImageView iv_pdf_downlaod;
    TextView tv_des_content;
    NestedScrollView mNestedScrollView;
    HtmlFormWebView mHtmlFormWebView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_video_short_doc;
    }

    @Override
    protected void initFindView() {
        mNestedScrollView = contentView.findViewById(R.id.mNestedScrollView);
        tv_des_content = contentView.findViewById(R.id.tv_des_content);
        mHtmlFormWebView = contentView.findViewById(R.id.mHtmlFormWebView);
        iv_pdf_downlaod = contentView.findViewById(R.id.iv_pdf_downlaod);
        mHtmlFormWebView.setOnScrollChangeListener(new HtmlFormWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Increasing or equal t counts as not down. For example, oldt 100 and t 140 post
                // isDown false, while oldt 140 and t 100 post isDown true.
                if (t >= oldt) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    postScrollListener(scrollEvent);
                } else {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    postScrollListener(scrollEvent);
                }
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {

            }
        });
    }

    @Override
    protected void initViews() {
        mHtmlFormWebView.enableCilckImage();
    }

    @Override
    protected void initData() {
        // The handlers are not sticky, so any bean posted before this registration is never
        // delivered to this fragment.
        EventBus.getDefault().register(this);
    }

    public static LiveShortDocFragment getInstance() {
        return new LiveShortDocFragment();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveVideoDetailBean t) {
        LiveVideoDetailBean.ShorthandDocVo shorthandDocVo = t.getShorthandDocVo();
        // The event is ignored when there is no shorthand doc or when the description text is
        // already filled.
        if (TextUtils.isEmpty(tv_des_content.getText().toString()) && shorthandDocVo != null) {
            showHtml(shorthandDocVo.getDocContent());
            // The icon is hidden when the doc URL is null or empty, and shown otherwise.
            if (TextUtils.isEmpty(shorthandDocVo.getDocUrl())) {
                iv_pdf_downlaod.setVisibility(View.GONE);
            } else {
                iv_pdf_downlaod.setVisibility(View.VISIBLE);
            }
            // The listener captures t and shorthandDocVo from this event, so a later click acts on
            // this bean's purchase state and URL.
            iv_pdf_downlaod.setOnClickListener(v -> {
                // A purchaseState of 1 is handled the same as a free item, so the link can be
                // copied directly.
                if (t.isFree() || t.getPurchaseState() == 1) {
                    // Free or already purchased: offer to copy the download link
                    new AlertNewDialog(getActivity())
                            .builder()
                            .setCancelable(false)
                            .setNegativeButton(v1 -> {
                                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                // The clipboard gets the raw doc URL as plain text under a fixed
                                // label.
                                ClipData clip = ClipData.newPlainText("report_download_link", shorthandDocVo.getDocUrl());
                                clipboard.setPrimaryClip(clip);

                                Toast toast = new Toast(getActivity());
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                // The toast layout is cast to a TextView, so its root view must be
                                // a TextView.
                                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.toast, null);
                                textView.setText("复制链接成功");
                                toast.setView(textView);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.show();
                            })
                            .setPositiveButton(null)
                            .show();
                } else {
                    // The cast requires the fragment to be hosted in LiveVideoPlayActivity_; any
                    // other host throws ClassCastException.
                    String liveId = ((LiveVideoPlayActivity_) getActivity()).id;
                    // A null local user means nobody is logged in, so the login popup is shown
                    // instead of the payment prompt.
                    if (UserSubscribe.newInstance().getLocalUser() != null) {
                        AlertDialogUtil.show(getActivity(), "下载", "购买后可以下载哦~", "去支付", "取消", result -> {
                            Intent intent = new Intent();
                            intent.putExtra("id", liveId);
                            intent.putExtra("pay_type", "report");
                            // The payment page address is built from AppConfig.getEnvi() plus a
                            // fixed path, the live id and type=liveWithVideo. SettlementActivity
                            // also receives pay_type "report".
                            intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" + liveId + "&type=liveWithVideo");
                            intent.setClass(getActivity(), SettlementActivity.class);
                            startActivity(intent);
                        }, null);
                    } else {
                        PopLoginView.showPopLogin(getActivity());
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveAddressBean t) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IwcsDetailBean t) {
        if (TextUtils.isEmpty(tv_des_content.getText().toString())) {
            // This assumes getMeeting() is non-null; a null meeting would throw here.
            showHtml(t.getMeeting().getIntro());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RoadShowDetailBean t) {
        if (TextUtils.isEmpty(tv_des_content.getText().toString())) {
            // This assumes getRoadshow() is non-null, just as the other handlers assume their
            // nested objects.
            showHtml(t.getRoadshow().getIntro());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveBean t) {
        if (TextUtils.isEmpty(tv_des_content.getText().toString())) {
            // This assumes getLivetv() is non-null.
            showHtml(t.getLivetv().getIntro());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSubjectDetailBean t) {
        if (TextUtils.isEmpty(tv_des_content.getText().toString())) {
            showHtml(t.getSummary());
        }
    }

    /**
     * The argument is HTML content passed to setHtml, not a file path. Null or empty input returns
     * early and leaves both views unchanged.
     */
    void showHtml(String htmlPath) {
        if (TextUtils.isEmpty(htmlPath)) {
            return;
        }
        // Hiding the scroll view and showing the web view means the HTML replaces the plain
        // description area.
        mNestedScrollView.setVisibility(View.GONE);
        mHtmlFormWebView.setVisibility(View.VISIBLE);
        mHtmlFormWebView.setHtml(htmlPath);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check avoids calling methods on a web view that was never looked up.
        if (null != mHtmlFormWebView) {
            // Loading is stopped before destroy so the web view is not torn down in the middle of
            // a load.
            mHtmlFormWebView.stopLoading();
            mHtmlFormWebView.destroy();
        }
        // Unregistering stops EventBus from keeping a reference to this fragment and from
        // delivering beans to it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
