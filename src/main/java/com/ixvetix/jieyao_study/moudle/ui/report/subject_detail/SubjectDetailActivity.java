/*
 * Shows one category subject's detail page. The id from the launching intent drives two requests
 * through SubjectDetailPresenter, one for the detail and one for the activity link status, and
 * their callbacks fill the header, the episode list, the signup entry and the bottom purchase bar.
 * A detail that is neither free nor purchased triggers a coupon request, and either coupon outcome
 * sets the price labels and can open settlement. The last detail bean, the link-status bean and
 * signupState are shared state that later callbacks and click handlers read. Login, recharge and
 * signup-success events re-issue the relevant requests, and the presenter is detached in
 * onDestroy.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.subject_detail;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.AppConfig;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaorencommon.UserInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.SignUpSuccessEvent;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.signup.SignUpActivity;
import com.ixvetix.jieyao_study.moudle.ui.recharge.settlement.SettlementActivity;
import com.ixvetix.jieyao_study.tools.htmlspanner.HtmlSpanner;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.study.moudle.TrackInfoEventBean;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectDetailActivity extends Mp3BaseActivity implements ISubjectDetailView {

    private TextView textviewCourseIntroTitle;
    private TextView textviewItemCourseCnt;
    private TextView textviewItemCourseIntro;
    private ImageView imageviewItemCourseIndex;
    private RelativeLayout titleBar;
    /**
     * Set true when the first link-status entry shows the user is not signed up.
     * subject_detail_success then keeps the bottom bar visible for free or purchased subjects, so
     * the signup entry stays reachable.
     */
    public boolean signupState;
    RecyclerView recyclerView;
    ImageView view_toolbar_imageview_back;
    ImageView view_toolbar_imageview_share;
    LinearLayout linearLayoutPay;
    TextView textViewOriginal;
    TextView textViewPriceReal;
    LinearLayout ll_signup;

    RelativeLayout bottom_layout;

    private String id;
    public int totalDy = 0;
    /**
     * A coupon callback opens settlement directly only while this flag is set and the stored
     * pay_id equals this page's id.
     */
    boolean isPayButtonClick = false;
    private SubjectDetailPresenter subjectPresenter;
    /**
     * Backing list shared with the adapter. Each detail response clears and refills it in place
     * and then notifies the adapter.
     */
    private ArrayList<SubjectBean.ListBean> mdataList = new ArrayList<>();
    private SubjectDetailAdapter mSubjectDetailAdapter;
    HtmlSpanner htmlSpanner;
    /**
     * Null until the first detail response arrives, so the click tracking checks it before reading
     * the title.
     */
    SubjectDetailBean subjectDetailBean;
    /**
     * The signup click reads the first detail entry of this last link-status response.
     */
    ActivityLinkStatusV2Bean activityLinkStatusV2Bean;

    /**
     * Coupon discount from the last coupon response, where 0 means no coupon. Each coupon response
     * resets it first.
     */
    double discountAmount = 0.0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subject id is used by every request, every tracking map and the pay_id comparison.
        id = getIntent().getStringExtra("id");

        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(false)
                .init();
        htmlSpanner = new HtmlSpanner(this);
        subjectPresenter = new SubjectDetailPresenter(this);
        subjectPresenter.attachView(this);
        // The detail and link-status requests go out together. The detail result leads on to the
        // coupon request, while the link-status result separately toggles the signup entry and the
        // pay bar.
        subjectPresenter.subject_detail(id, UserSubscribe.newInstance().getUserId());
        subjectPresenter.activity_link_status_v2("subject", id);

        // Guests skip the user tag request, and its result is only logged either way.
        if (!UserInfo.isGuest()) {
            UserSubscribe.newInstance().userTagBusiness_add(id).subscribe(
                    new BaseObserver<HttpResult<String>>(null) {
                        @Override
                        protected void onSuccess(HttpResult<String> stringHttpResult) {
                            LogUtil.i("userTagBusiness_add_success" + stringHttpResult.resultCode + ":" + stringHttpResult.resultMsg);
                        }

                        @Override
                        protected void onFailure(String message) {
                            LogUtil.i("userTagBusiness_add_fail");
                        }
                    }
            );
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name returned to the base activity.
        return "专题详情";
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_subject_detail);
    }

    @Override
    protected void initFindView() {
        imageviewItemCourseIndex = (ImageView) findViewById(R.id.imageview_item_course_index);
        textviewCourseIntroTitle = (TextView) findViewById(R.id.textview_course_intro_title);
        textviewItemCourseCnt = (TextView) findViewById(R.id.textview_item_course_cnt);
        textviewItemCourseIntro = (TextView) findViewById(R.id.textview_item_course_intro);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutPay = (LinearLayout) findViewById(R.id.linearlayout_course_pay);
        textViewOriginal = (TextView) findViewById(R.id.textview_course_pay_original);
        textViewPriceReal = (TextView) findViewById(R.id.textview_course_price);
        linearLayoutPay.setOnClickListener(this);
        view_toolbar_imageview_back = (ImageView) findViewById(R.id.view_toolbar_imageview_back);
        view_toolbar_imageview_share = (ImageView) findViewById(R.id.view_toolbar_imageview_right);
        linearLayoutPay.setOnClickListener(this);
        view_toolbar_imageview_back.setOnClickListener(this);
        bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
        ll_signup = (LinearLayout) findViewById(R.id.ll_signup);


        // Signup click: it records a tracking event carrying the id, the title when a detail is
        // loaded and pointVersion 1, then shows login or opens signup.
        ll_signup.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("id", id);
                if (subjectDetailBean != null) {
                    map.put("name", subjectDetailBean.getSubject().getTitle());
                }
                map.put("pointVersion", "1");
                TrackProcessKt.trackInfo(v, "品类专题详情页面", "点击报名", map);
                // Without a local user the login popup is shown instead. A successful login later
                // posts a LoginInEvent that reloads this page.
                if (UserSubscribe.newInstance().getLocalUser() == null) {
                    PopLoginView.showPopLogin(SubjectDetailActivity.this);
                } else {
                    // The first link-status entry supplies the template id, activity id and
                    // risk-tip extras for SignUpActivity, while obj_id carries this subject's id.
                    ActivityLinkStatusV2Bean.DetailBean detailBean = activityLinkStatusV2Bean.getDetail().get(0);
                    Intent intent = new Intent();
                    intent.putExtra("id", detailBean.getTemplateId());
                    intent.putExtra("activityId", detailBean.get_id());
                    intent.putExtra("obj_id", id);
                    intent.putExtra("riskTipFlag", detailBean.isRiskTipFlag());
                    intent.putExtra("riskTip", detailBean.getRiskTip());
                    if (subjectDetailBean != null && subjectDetailBean.getSubject() != null) {
                        intent.putExtra("obj_name", detailBean.getName());
                    }
                    intent.setClass(SubjectDetailActivity.this, SignUpActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The adapter is built over mdataList once, so detail responses only change the list
        // contents and the free/purchased flags.
        mSubjectDetailAdapter = new SubjectDetailAdapter(R.layout.item_subject_content_list, mdataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mSubjectDetailAdapter);
    }

    @Override
    public void error(String omessage) {

    }


    @Override
    public void subject_detail_success(SubjectDetailBean subjectDetailBean) {
        if (subjectDetailBean != null) {
            // The entry tracking event is sent only for a non-null bean, while the lines after it
            // read the bean unconditionally.
            TrackProcessKt.trackInfo("品类专题详情页面", "进入页面", "", new TrackInfoEventBean().getEventParamWithId(id, subjectDetailBean.getSubject().getTitle(), subjectDetailBean.getSubject().getTagLibVOS()));
        }
        this.subjectDetailBean = subjectDetailBean;
        //分享
        view_toolbar_imageview_share.setOnClickListener(new ShareOnClickListenner(textViewOriginal, this, subjectDetailBean));
        initdataview(subjectDetailBean.getSubject());
        mdataList.clear();
        mdataList.addAll(subjectDetailBean.getSubject().getList());
        mSubjectDetailAdapter.setIs_free(subjectDetailBean.isIs_free());
        mSubjectDetailAdapter.setPurchased(subjectDetailBean.isPurchased());
        mSubjectDetailAdapter.setPurchased(subjectDetailBean.isPurchased());
        mSubjectDetailAdapter.notifyDataSetChanged();

        // Free or purchased content hides the pay bar and needs no coupon lookup. The whole bottom
        // bar is hidden too unless the signup entry set signupState.
        if (subjectDetailBean.isIs_free() || subjectDetailBean.isPurchased()) {
            if (!signupState) {
                bottom_layout.setVisibility(View.GONE);
            }
            linearLayoutPay.setVisibility(View.GONE);
        } else {
            // Only unpaid content requests coupon details, and that response, or its failure, sets
            // the price labels.
            subjectPresenter.coupon_commodity_details("category_subject", id);
        }
    }

    @Override
    public void subject_detail_fail(String omessage) {

    }

    private void initdataview(final SubjectBean subject) {
        // Images are kept in the rendered summary. Inserting two newlines before each img tag
        // makes every image start on its own line below the preceding text.
        htmlSpanner.setHideImg(false);
        htmlSpanner.fromHtml(subject.getSummary().replace("<img", "\n\n<img"), new HtmlSpanner.NetCallback() {
            @Override
            public void call(Spannable result) {
                // The rendered summary is applied inside the callback rather than taken from a
                // return value.
                textviewItemCourseIntro.setText(result);
            }
        });
        textviewCourseIntroTitle.setText(subject.getTitle());
        // The update-count label counts the entries in the subject's list, the same list the
        // adapter shows.
        textviewItemCourseCnt.setText("已更新" + subject.getList().size() + "期");
        ImageUtils.showImage(this, subject.getIndex_img(), imageviewItemCourseIndex);
    }


    @Override
    public void subject_list_success(SubjectListBean subjectListBean) {

    }

    @Override
    public void subject_list_fail(String message) {

    }

    @Override
    public void users_favorite_success() {
        // Only the local flag changes. mark() reads it to choose between adding and cancelling the
        // favorite.
        subjectDetailBean.setIs_favorite(true);
    }

    @Override
    public void users_favorite_fail(String omessage) {
        ToastUtil.showToast(this, omessage);
    }

    @Override
    public void users_favorite_cancel_success() {
        subjectDetailBean.setIs_favorite(false);

    }

    @Override
    public void users_favorite_cancel_fail(String omessage) {
        ToastUtil.showToast(this, omessage);
    }

    @Override
    public void activity_link_status_v2(ActivityLinkStatusV2Bean activityLinkStatusV2Bean) {
        this.activityLinkStatusV2Bean = activityLinkStatusV2Bean;
        List<ActivityLinkStatusV2Bean.DetailBean> detail = this.activityLinkStatusV2Bean.getDetail();
        // An empty detail list hides the signup entry, and so does a first entry that is already
        // signed up.
        if (detail.size() > 0) {
            ActivityLinkStatusV2Bean.DetailBean bean = detail.get(0);
            KLog.i("=================" + bean.isSignUp());
            // A user who has not signed up gets the signup entry and the bottom bar, and the pay
            // bar is hidden in its place.
            if (!bean.isSignUp()) {
                ll_signup.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                signupState = true;
                linearLayoutPay.setVisibility(View.GONE);
            } else {
                ll_signup.setVisibility(View.GONE);
            }

        } else {
            ll_signup.setVisibility(View.GONE);
        }
    }

    @Override
    public void coupon_commodity_details_success(CommodityBean commodityBean) {
        SubjectBean subject = subjectDetailBean.getSubject();
        discountAmount = 0.0d;
        if (commodityBean != null && commodityBean.getUserCoupon() != null) {
            //如果有优惠卷,需要显示原价以及优惠后的价格
            discountAmount = commodityBean.getUserCoupon().getGoodsDiscountAmount();
        }
        if (discountAmount > 0) {
            bottom_layout.setVisibility(View.VISIBLE);
            setMp3MarginBottom(bottom_layout);
            linearLayoutPay.setVisibility(View.VISIBLE);
            // The discount is multiplied by 100 before it is subtracted, because price and
            // discount are held in units a factor of 100 apart. For example, price 2990 with
            // discount 5.0 passes 2490.0 to getStrPrice.
            textViewPriceReal.setText("券后价：" + TextUtil.getStrPrice(subject.getPrice() - discountAmount * 100));
            // With a coupon, the struck-through label shows the normal current price, not
            // original_price.
            textViewOriginal.setText(subject.getStrPrice() + "解药币");
            textViewOriginal.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            // Settlement is opened with the subject id, the pay type subject and a pay page URL
            // built from AppConfig.getEnvi().
            if (isPayButtonClick && id.equals(SharedPreferenceUtils.getString("pay_id"))) {
                Intent intent = new Intent();
                intent.putExtra("id", subjectDetailBean.getSubject().get_id());
                intent.putExtra("pay_type", "subject");
                intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" +
                        subjectDetailBean.getSubject().get_id() + "&type=" + "subject");
                intent.setClass(this, SettlementActivity.class);
                startActivity(intent);
            }
        } else {
            bottom_layout.setVisibility(View.VISIBLE);
            setMp3MarginBottom(bottom_layout);
            // When the original price equals the current price, the struck-through original label
            // is hidden and only the current price is shown.
            if(subject.getOriginal_price() == subject.getPrice()){
                textViewOriginal.setVisibility(View.GONE);
                linearLayoutPay.setVisibility(View.VISIBLE);
                textViewPriceReal.setText(subject.getStrPrice() + "解药币 (限时抢购）");
            }else{
                linearLayoutPay.setVisibility(View.VISIBLE);
                textViewPriceReal.setText(subject.getStrPrice() + "解药币 (限时抢购）");
                // A differing original price is shown with a strike-through next to the current
                // price.
                textViewOriginal.setText("原价 " + subject.getOriginalStrPrice() + "解药币");
                textViewOriginal.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (isPayButtonClick && id.equals(SharedPreferenceUtils.getString("pay_id"))) {
                Intent intent = new Intent();
                intent.putExtra("id", subjectDetailBean.getSubject().get_id());
                intent.putExtra("pay_type", "subject");
                intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" +
                        subjectDetailBean.getSubject().get_id() + "&type=" + "subject");
                intent.setClass(this, SettlementActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void coupon_commodity_details_fail(String omessage) {
        // On coupon failure the labels and the settlement check are the same as on the success
        // path with no discount.
        SubjectBean subject = subjectDetailBean.getSubject();
        bottom_layout.setVisibility(View.VISIBLE);
        setMp3MarginBottom(bottom_layout);
        if(subject.getOriginal_price() == subject.getPrice()){
            textViewOriginal.setVisibility(View.GONE);
            linearLayoutPay.setVisibility(View.VISIBLE);
            textViewPriceReal.setText(subject.getStrPrice() + "解药币 (限时抢购）");
        }else{
            linearLayoutPay.setVisibility(View.VISIBLE);
            textViewPriceReal.setText(subject.getStrPrice() + "解药币 (限时抢购）");
            textViewOriginal.setText("原价 " + subject.getOriginalStrPrice() + "解药币");
            textViewOriginal.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (isPayButtonClick && id.equals(SharedPreferenceUtils.getString("pay_id"))) {
            Intent intent = new Intent();
            intent.putExtra("id", subjectDetailBean.getSubject().get_id());
            intent.putExtra("pay_type", "subject");
            intent.putExtra("URL", AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=" +
                    subjectDetailBean.getSubject().get_id() + "&type=" + "subject");
            intent.setClass(this, SettlementActivity.class);
            startActivity(intent);
        }
    }

    public void pay() {
        // Payment is handed to RouterUtils.loginByPay with the subject's own id and the type
        // subject.
        RouterUtils.loginByPay(subjectDetailBean.getSubject().get_id(), "subject", this);

    }

    /**
     * 收藏
     */

    public void mark() {
        // Logged-in users with the subject already favorited get a cancel request, others an add
        // request. Logged-out users get the login popup anchored to the pay bar.
        if (UserSubscribe.newInstance().getLocalUser() != null) {
            if (subjectDetailBean.isIs_favorite()) {
                subjectPresenter.users_favorite_cancel(UserSubscribe.newInstance().getLocalUser(), id);
            } else {
                subjectPresenter.users_favorite(UserSubscribe.newInstance().getLocalUser(), id, "subject",
                        subjectDetailBean.getSubject().getTitle(), subjectDetailBean.getSubject().getCover_img());
            }
        } else {
            PopLoginView.showPopLogin(this, linearLayoutPay);
        }
    }

    public void back() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // Events that carry no login leave the page unchanged.
        if (event.isLogin()) {
            // Reset signupState so the reloaded detail hides the bottom bar for free or purchased
            // subjects. Link status is requested again here.
            signupState = false;
            subjectPresenter.subject_detail(id, UserSubscribe.newInstance().getUserId());
            subjectPresenter.activity_link_status_v2("subject", id);
            UserSubscribe.newInstance().userTagBusiness_add(id).subscribe(
                    new BaseObserver<HttpResult<String>>(null) {
                        @Override
                        protected void onSuccess(HttpResult<String> stringHttpResult) {
                            LogUtil.i("userTagBusiness_add_success" + stringHttpResult.resultCode + ":" + stringHttpResult.resultMsg);
                        }

                        @Override
                        protected void onFailure(String message) {
                            LogUtil.i("userTagBusiness_add_fail");
                        }
                    }
            );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent rechargEvent) {
        // A recharge reloads only the detail. A subject that is still unpaid then requests coupon
        // details again, which refreshes the prices.
        subjectPresenter.subject_detail(id, UserSubscribe.newInstance().getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignUpSuccessEvent signUpSuccessEvent) {
        // A successful signup refreshes only the link status, and that response hides the signup
        // entry once the first entry reports the user as signed up.
        subjectPresenter.activity_link_status_v2("subject", id);
    }

    @Override
    public void onClick(View v) {
        // The pay bar sends a purchase tracking event with the same id, name and pointVersion
        // fields as the signup click, then calls pay().
        if (v.getId() == R.id.linearlayout_course_pay) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("id", id);
            if (subjectDetailBean != null) {
                map.put("name", subjectDetailBean.getSubject().getTitle());
            }
            map.put("pointVersion", "1");
            TrackProcessKt.trackInfo(v, "品类专题详情页面", "点击购买", map);
            pay();
        } else if (v.getId() == R.id.view_toolbar_imageview_back) {
            back();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter when the activity is destroyed means its later results are no
        // longer reported to this view.
        subjectPresenter.detachView();
    }
}
