/*
 * Shows the user's QR code card, with a header, an avatar and an empty-state area that can start
 * creating a union. onCreate colours the status bar, binds views in initView, reads isGuidePatient
 * and then calls initData to load the avatar. Clicks are told apart by view id: back finishes,
 * change_btn opens an action sheet of unionStr entries, left_title opens a share sheet, and
 * create_union_btn starts union creation for a result. Choosing a new action-sheet entry switches
 * CODE_TYPE to the union type. The handler draws qrCodeUrl into the QR image when it receives a
 * SHOW_QR_CODE message and the URL is not empty.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.screenshot.ScreenShotManager;
import com.bellalia.common.widget.actionsheet.MoreActionManager;
import com.bellalia.common.widget.alertview.AlertView;
import com.bellalia.common.widget.alertview.OnDismissListener;
import com.bellalia.common.widget.alertview.OnItemClickListener;
import com.bellalia.router.union.proxy.UnionPaths;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.utils.YyrPlCommonUitls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的二维码页面
 */

public class YyrPlMyQRCodeActivity extends PlBaseActivity implements View.OnClickListener,
        OnItemClickListener, OnDismissListener {

    private TextView qr_tip_text;
    private ImageView qrCode_img;
    private TextView mHospital;
    private TextView mName;
    private TextView mOccupation;
    private ImageView avatar_img;
    private Button change_btn;
    private TextView down_tip_txt;
    private TextView left_title;
    private Button back_step_btn;
    protected TextView resetTopTxt;
    /**
     * Message "what" value that the handler below reacts to.
     */
    private final int SHOW_QR_CODE = 101;
    /**
     * Marks the union-creation result so onActivityResult can consume it before the screenshot
     * manager sees it.
     */
    private final int REQUEST_CODE_FOR_RESULT = 102;
    private AlertView alertView;
    private int WX_TYPE = 4;

    private int CODE_DOCTOR_TYPE = 3;
    private int CODE_UNION_TYPE = 4;
    /**
     * Starts at the doctor type 3; getUnionQR moves it to the union type 4.
     */
    private int CODE_TYPE = CODE_DOCTOR_TYPE;
    /**
     * Starts empty, so the handler leaves the QR image alone until a URL is set.
     */
    private String qrCodeUrl = "";
    private String[] unionStr;
    private String unionId;


    /**
     * 二维码区域是否可用
     */
    private boolean mIsQRCodeEnable;
    protected LinearLayout qrLayout;
    protected TextView tvEmpty;
    protected TextView tvEmptyTxt;
    protected TextView emptyTipTxt;
    protected Button createUnionBtn;
    protected LinearLayout llEmpty;
    protected RelativeLayout emptyLayout;
    protected ScrollView scrollView;
    private String unionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, and it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_353535));
        }
        setContentView(R.layout.yyr_pl_activity_my_qr_code);
        initView();
        // Read after the views are bound and before initData runs.
        isGuidePatient = getIntent().getBooleanExtra("isGuidePatient", false);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Released before the superclass teardown, and only if one exists.
        if (mScreenShotManager != null) {
            mScreenShotManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 102 is consumed; a cancelled 102 result still falls
        // through to the screenshot manager.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FOR_RESULT) {
            // 创建/加入 圈子后所得的结果
            return;
        }
        if (mScreenShotManager != null) {
            mScreenShotManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initView() {
        mHospital = (TextView) findViewById(R.id.qr_hospital);
        mName = (TextView) findViewById(R.id.qr_name);
        mOccupation = (TextView) findViewById(R.id.qr_occupation);
        qrCode_img = (ImageView) findViewById(R.id.qr_QR_code);
        qr_tip_text = (TextView) findViewById(R.id.qr_tip_text);
        avatar_img = (ImageView) findViewById(R.id.qr_avatar);
        change_btn = (Button) findViewById(R.id.change_btn);
        change_btn.setOnClickListener(this);
        down_tip_txt = (TextView) findViewById(R.id.down_tip_txt);
        left_title = (TextView) findViewById(R.id.left_title);
        left_title.setOnClickListener(this);
        back_step_btn = (Button) findViewById(R.id.back_step_btn);
        back_step_btn.setOnClickListener(this);
        resetTopTxt = (TextView) findViewById(R.id.reset_top_txt);
        qrLayout = (LinearLayout) findViewById(R.id.qr_layout);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        createUnionBtn = (Button) findViewById(R.id.create_union_btn);
        createUnionBtn.setOnClickListener(this);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        tvEmptyTxt = (TextView) findViewById(R.id.tv_empty_txt);
        emptyTipTxt = (TextView) findViewById(R.id.empty_tip_txt);
        emptyTipTxt.setOnClickListener(this);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
    }

    private void initData() {
        // The avatar is requested with an empty URI, so what appears comes from the display
        // options built around R.drawable.doctor_default.
        ImageLoader.getInstance().displayImage("", avatar_img, CommonUtils.getSquareOptions(R.drawable.doctor_default));
    }

    @Override
    public void onClick(View view) {
        // All clickable views share this one handler; a tap on empty_tip_txt matches a branch that
        // does nothing.
        if (view.getId() == R.id.back_step_btn) {
            finish();
        } else if (view.getId() == R.id.change_btn) {
            alertShow();
        } else if (view.getId() == R.id.left_title) {
            showShareDialog();
        } else if (view.getId() == R.id.create_union_btn) {
            UnionPaths.ActivityCreateSimplerUnion.create().startForResult(this, REQUEST_CODE_FOR_RESULT);
        } else if(view.getId() == R.id.empty_tip_txt){
        }
    }

    private void showShareDialog() {
        ArrayList<String> textList = new ArrayList<>();
        // The two labels go to MoreActionManager as plain strings, in this order.
        textList.add("share_wechat_circle");
        textList.add("action_share_wechat_friend");
        new MoreActionManager(this, textList, new MoreActionManager.CallBack() {
            @Override
            public void onItemClick(int position) {
            }
        }).showShareDialog();
    }
    private void alertShow() {
        // Built with cancel text and unionStr as the items; this activity is both the item-click
        // and the dismiss listener.
        alertView = new AlertView(null, null, getString(R.string.cancel), unionStr, this, AlertView.Style.ActionSheet, this);
        alertView.show();
    }

    @Override
    public void onItemClick(Object alertView, int position) {
        // Position -1 is skipped, and because mLastPosition starts at 0, picking the first entry
        // (position 0) right away does not call getUnionQR; picking position 2 does, and then
        // repeating 2 does not.
        if (position != -1) {
            if (position != mLastPosition) {
                getUnionQR(position);
            }
            mLastPosition = position;
        }
    }

    private void getUnionQR(int position) {
        // Switches CODE_TYPE from doctor type 3 to union type 4.
        CODE_TYPE = CODE_UNION_TYPE;
    }

    @Override
    public void onDismiss(Object o) {

    }

    private boolean isGuidePatient;
    // 用于判断是否选择的是同一个选项
    private int mLastPosition = 0;
    private ScreenShotManager mScreenShotManager;

    /**
     * Created without a Looper, so it binds to the looper of the thread that builds the activity,
     * which is the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_QR_CODE:
                    // An empty URL is skipped so the current QR image is not overwritten.
                    if (!TextUtils.isEmpty(qrCodeUrl)) {
                        ImageLoader.getInstance().displayImage(qrCodeUrl, qrCode_img, YyrPlCommonUitls.getNoCircleOptions());
                    }
                    break;
                default:
            }
        }
    };
}
