/*
 * A colleague or doctor detail header that inflates view_colleague_detail into itself and forwards
 * clicks on the head icon, the two tabs, the back arrow and the manage button to an optional
 * ColleagueDetailListener. setInfo fills in the name and head picture from a contact entity. The
 * first time a picture name arrives, it starts a background thread that loads a small bitmap,
 * blurs it and fades it into the title bar background through the shared static Handler.
 * setDoctorName and setCustomerName share mDocName and mCustomerName, and both rebuild the title
 * text through setName. showInfoFragment and showTopicsFragment move the tab highlight and switch
 * the fragment at index 0 or 1 in colleague_contain.
 */
package com.bellalia.dcenterpriseorg.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bellalia.common.utils.FragmentUtils;
import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.entity.Doctor;
import com.bellalia.dcenterpriseorg.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 同事详情页view
 */
public class ColleagueDetailRelativeLayout extends RelativeLayout implements View.OnClickListener {

    private final Context mContext;
    private ImageView mBackView;
    private ScrollView mScrollView;
    private RelativeLayout mScrollLayout;
    private CircleTextImageView mHeadIconName;
    private ImageView mHeadIcon;
    public TextView mTvName;
    private ImageView mIvVariety;
    TextView tv_status;
    private TextView mIntroduceColleague;
    private View mIntroduceColleagueView;
    private TextView mTopicsColleague;
    private View mTopicsColleagueView;
    public ImageView mIcManageButton;
    private LinearLayout mSelectButton;
    private LinearLayout mSelectButtonLl;
    /**
     * Only the initializer sets this field, so onManageClick always receives false.
     */
    private boolean mIsExprience = false;
    ColleagueDetailListener mColleagueDetailListener;
    private String mDocName; // 医生姓名
    private String mCustomerName; // 客户姓名
    public List<Fragment> mFragmentList; // 详情页底部fragment

    /**
     * 背景模糊半径
     */
    private int doctorRadius = 10;
    /**
     * Created when the class is first initialized, so it posts to the Looper of that thread. The
     * blur thread relies on it to reach the thread that owns the views.
     */
    private static Handler mHandler; //更新背景

    static {
        mHandler = new Handler();
    }

    public interface ColleagueDetailListener {

        void onIntroduceClick(); // 介绍

        void onTopicsClick(); // 报告

        void onBackClick(); // 返回键

        void onManageClick(boolean mIsExprience); // 管理

        void onHeadIconClick(); // 头像

    }

    public ColleagueDetailRelativeLayout(Context context) {
        this(context, null);
    }

    public ColleagueDetailRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. The layout is inflated and wired up before any setter can run.
     */
    public ColleagueDetailRelativeLayout(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);

        this.mContext = context;

        initView(mContext);

    }

    /**
     * Inflation must come first: assignViews finds children of this view, and initListener
     * dereferences the fields that assignViews fills.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.view_colleague_detail, this);

        assignViews();
        initListener();
        initData();

    }

    private void assignViews() {
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mScrollLayout = (RelativeLayout) findViewById(R.id.scrollLayout);

        mBackView = (ImageView) findViewById(R.id.back_view);

        mHeadIcon = (ImageView) findViewById(R.id.head_icon);

        if (mHeadIcon != null)
            mHeadIcon.setOnClickListener(this);
        mHeadIconName = (CircleTextImageView) findViewById(R.id.head_icon_name);

        mTvName = (TextView) findViewById(R.id.tv_name);
        tv_status = (TextView) findViewById(R.id.tv_status);

        mIntroduceColleague = (TextView) findViewById(R.id.introduce_colleague);
        mIntroduceColleagueView = findViewById(R.id.introduce_colleague_view);

        mTopicsColleague = (TextView) findViewById(R.id.topics_colleague);
        mTopicsColleagueView = findViewById(R.id.topics_colleague_view);

        mIcManageButton = (ImageView) findViewById(R.id.ic_manage_button);
        mIvVariety = (ImageView) findViewById(R.id.iv_variety);

        mSelectButton = (LinearLayout) findViewById(R.id.select_button);
        mSelectButtonLl = (LinearLayout) findViewById(R.id.select_button_ll);
    }

    /**
     * Every click target shares this object's onClick, which tells the views apart by id.
     */
    private void initListener() {
        mHeadIcon.setOnClickListener(this);
        mIntroduceColleague.setOnClickListener(this);
        mTopicsColleague.setOnClickListener(this);

        mBackView.setOnClickListener(this);
        mIcManageButton.setOnClickListener(this);
    }

    private void initData() {
    }

    public void setFragmentList(List<Fragment> list) {
        mFragmentList = list;
    }

    /**
     * 走方的UI处理
     */
    public void writtenOffPeopleUI() {
        // entity is only set by setInfo, so before that call this does nothing. Status "2" or "3"
        // hides the manage button, and nothing in this class shows it again.
        if (entity != null
                && (TextUtils.equals(entity.status, "2") || TextUtils.equals(entity.status, "3"))) {
            mIcManageButton.setVisibility(View.GONE);
        }
    }

    CompanyContactListEntity entity;

    public void setInfo(CompanyContactListEntity entity) {
        // The entity is stored before the guard, so writtenOffPeopleUI can still read it even when
        // userId is empty.
        this.entity = entity;
        if (entity == null || TextUtils.isEmpty(entity.userId)) {
            return;
        }
        String name = entity.name;
        mTvName.setText(name);
        if (!TextUtils.isEmpty(entity.headPicFileName)) {
            // haveSet makes the head picture and blurred background load only for the first
            // non-empty picture name. Later calls still update the name and the status badge.
            if (haveSet == false) {
                ImageUtils.showHeadPic(mHeadIcon, entity.headPicFileName, mContext);
                ImageView background = (ImageView) findViewById(R.id.rl_titlebars_bg);
                initBackgrand();
            }
            tv_status.setVisibility(GONE);

            // The status badge is shown only for status "9". It is re-evaluated only when a
            // picture name is present.
            if (!TextUtils.isEmpty(entity.status) && TextUtils.equals(entity.status, "9")) {
                tv_status.setVisibility(VISIBLE);
            }
            haveSet=true;
        }
    }
    boolean haveSet;


    /**
     * doctor must be non-null, since it is dereferenced at once. The manage button is shown for
     * friends but never hidden here. The name is replaced only when isDoctorRealName is true.
     */
    public void setFriendInfo(Doctor doctor, boolean isDoctorRealName) {
        doctorModeType();

        if (doctor.isFriend) {
            mIcManageButton.setVisibility(View.VISIBLE);
        }
        String topicName = getResources().getString(R.string.doctor_info_str);
        String customerName = getResources().getString(R.string.customer_info_str);

        showTableView(true);

        mIntroduceColleague.setText(topicName);

        mTopicsColleague.setText(customerName);

        ImageView backgroundImg = new ImageView(mContext);
        String name = doctor.name;
        if (isDoctorRealName) {
            mTvName.setText(name);
        }
        setHeadImage(doctor, backgroundImg);
    }

    /**
     * 医生模式
     */
    private void doctorModeType() {
    }

    public void showVarietyImg(boolean show){
        if(show)
        {
            mIvVariety.setVisibility(View.VISIBLE);
        }else
        {
            mIvVariety.setVisibility(View.GONE);
        }
    }
    public void showDoctorImg(boolean show){}

    public void setFragment(Fragment fragment){

    }

    /**
     * The picture is requested only when a file name is present; otherwise the head icon keeps its
     * current image.
     */
    private void setHeadImage(Doctor doctor, ImageView backgroundImage) {
        if (!TextUtils.isEmpty(doctor.headPicFileName)) {
            ImageUtils.showHeadPic(mHeadIcon, doctor.headPicFileName, mContext);
        }
    }

    /**
     * name must be non-empty, because the badge shows its last character (e.g. "Alice" shows "e").
     * headIconColor must be a string Color.parseColor accepts, or it throws
     * IllegalArgumentException.
     */
    private void serHeadIconName(CircleTextImageView headIconName, String name, String headIconColor) {
        headIconName.setFillColor(Color.parseColor(headIconColor));
        headIconName.setText(name.substring(name.length() - 1));
        headIconName.setTextColor(Color.WHITE);
        headIconName.setBorderColor(Color.parseColor(headIconColor));
        headIconName.setBorderWidth(0);
    }

    //----------背景模糊-----------------------------------
    private void initBackgrand() {
        ImageView backView = (ImageView) findViewById(R.id.rl_titlebars_bg);
        LogUtil.t();
        // Glide's get() blocks until the bitmap is ready, so the whole load runs on a new thread.
        // Only the final image swap is posted back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //1   获得图片
                Bitmap bitmap = null;
                try {
                    bitmap = Glide.with(mContext).asBitmap().load(entity.headPicFileName).into(100, 100).get();
                    if (bitmap == null) {
                        // With no bitmap, the code falls back to ImageUtils.loadBlur on the same
                        // view and skips the local blur.
                        ImageUtils.loadBlur(mContext, backView, entity.headPicFileName, 0, 180);
                        return;
                    }
                    //2   把图片变成Byte
                    ByteArrayOutputStream bost = new ByteArrayOutputStream();
                    // PNG is lossless and ignores the quality argument of 10, so this step only
                    // serializes the bitmap for decodeStream.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 10, bost);
                    //3  把字节变换为输入流
                    ByteArrayInputStream bis = new ByteArrayInputStream(bost.toByteArray());

                    //4  把输入流变换为Bitmap
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inJustDecodeBounds = false;
                    // BitmapFactory rounds inSampleSize down to a power of two, so 6 acts as 4. A
                    // 100x100 bitmap decodes to 25x25 before blurring, which keeps the blur cheap.
                    options.inSampleSize = 6;
                    Bitmap bitmapStream = BitmapFactory.decodeStream(bis, null, options);
                    StackBlurManager localStackBlurManager = new StackBlurManager(bitmapStream);

                    // The blur radius is doctorRadius, which is 10.
                    Bitmap cuutBitmap = localStackBlurManager.process(doctorRadius);

                    Drawable localDrawable = new BitmapDrawable(cuutBitmap);
                    //主线程更新
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //开始一个alpha动画
                            AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
                            // The new background fades in from transparent to opaque over 500 ms.
                            localAlphaAnimation.setDuration(500L);
                            backView.startAnimation(localAlphaAnimation);
                            backView.setImageDrawable(localDrawable);
                        }
                    });

                } catch (ExecutionException e) {
                    e.printStackTrace();
                    // On a load failure, the code falls back to ImageUtils.loadBlur, posted to the
                    // Handler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageUtils.loadBlur(mContext, backView, entity.headPicFileName, 0, 180);
                        }
                    });
                } catch (InterruptedException e) {
                    // After an interruption the background is left as it was.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Each branch forwards only when a listener is set, so clicks before
        // setColleagueDetailListener are dropped.
        int id = v.getId();
        if (id == R.id.head_icon) { // 点击头像

            if (mColleagueDetailListener != null) {
                mColleagueDetailListener.onHeadIconClick();
            }

        } else if (id == R.id.introduce_colleague) { // 点击介绍

            if (mColleagueDetailListener != null) {

                mColleagueDetailListener.onIntroduceClick();
            }

        } else if (id == R.id.topics_colleague) { // 点击报告

            if (mColleagueDetailListener != null) {

                mColleagueDetailListener.onTopicsClick();
            }

        } else if (id == R.id.back_view) {

            if (mColleagueDetailListener != null) {
                mColleagueDetailListener.onBackClick();
            }

        } else if (id == R.id.ic_manage_button) {

            if (mColleagueDetailListener != null) {
                mColleagueDetailListener.onManageClick(mIsExprience);
            }

        }
    }

    /**
     * 设置医生名字
     * @param docName
     */
    public void setDoctorName(String docName) {

        mDocName = docName;

        setName(mDocName, mCustomerName);
    }

    /**
     * 设置客户名字
     * @param customerName
     */
    public void setCustomerName(String customerName) {
        mCustomerName = customerName;

        setName(mDocName, mCustomerName);
    }

    /**
     * Builds the title from both names. With both set: a customer name over 10 characters becomes
     * its first 10 plus "...". A customer name under 8 characters that differs from the doctor
     * name is followed by the doctor name in brackets, and the doctor name is cut so that both
     * together are 8 characters. For example, customer "ABC" and doctor "DEFGHIJ" give 3+7=10 > 8,
     * so the doctor name is cut to 5 characters, giving "ABC(DEFGH...)". In any other case the
     * customer name is shown alone.
     */
    private void setName(String docName, String customerName) {
        String mName = "";
        if (!TextUtils.isEmpty(docName) && !TextUtils.isEmpty(customerName)) {

            if (customerName.length() > 10) {
                mName = customerName.substring(0, 10) + "...";
            } else if (customerName.length() < 8 && !TextUtils.equals(customerName, docName)) {
                int customerLen = customerName.length();
                int docLen = docName.length();
                if (customerLen + docLen > 8) {
                    docName = docName.substring(0, 8 - customerLen);
                    mName = customerName + String.format("(%s...)", docName);
                } else {
                    mName = customerName + String.format("(%s)", docName);
                }
            } else {
                mName = customerName;
            }
        } else if (!TextUtils.isEmpty(customerName)) {
            if (customerName.length() > 10) {
                mName = customerName.substring(0, 10) + "...";
            } else {
                mName = customerName;
            }
        } else if (!TextUtils.isEmpty(docName)) {
            if (docName.length() > 10) {
                docName = docName.substring(0, 10) + "...";
            }
            mName = docName;
        } else {
            mName = "";
        }
        mTvName.setText(mName);
    }

    public void setColleagueDetailListener(ColleagueDetailListener colleagueDetailListener) {
        this.mColleagueDetailListener = colleagueDetailListener;
    }

    /**
     * Highlights the first tab and greys the second, then shows the fragment at index 0 of
     * fragmentList in colleague_contain.
     */
    public void showInfoFragment(FragmentManager fragmentManager,List<Fragment> fragmentList) {

        mIntroduceColleague.setTextColor(Color.parseColor("#030303"));
        mIntroduceColleagueView.setBackgroundColor(Color.parseColor("#3281ff"));

        mTopicsColleague.setTextColor(Color.parseColor("#999999"));
        mTopicsColleagueView.setBackgroundColor(Color.parseColor("#ffffff"));

        FragmentUtils.changeFragment(fragmentManager, R.id.colleague_contain, fragmentList, 0);
    }

    /**
     * The mirror of showInfoFragment: the second tab is highlighted and index 1 of fragmentList is
     * shown.
     */
    public void showTopicsFragment(FragmentManager fragmentManager,List<Fragment> fragmentList) {
        mIntroduceColleague.setTextColor(Color.parseColor("#999999"));
        mIntroduceColleagueView.setBackgroundColor(Color.parseColor("#ffffff"));

        mTopicsColleague.setTextColor(Color.parseColor("#030303"));
        mTopicsColleagueView.setBackgroundColor(Color.parseColor("#3281ff"));

        FragmentUtils.changeFragment(fragmentManager, R.id.colleague_contain, fragmentList, 1);
    }

    public void showTableView(boolean show) {
        if (show) {
            mSelectButtonLl.setVisibility(View.VISIBLE);
        } else {
            mSelectButtonLl.setVisibility(View.GONE);
        }
    }
}
