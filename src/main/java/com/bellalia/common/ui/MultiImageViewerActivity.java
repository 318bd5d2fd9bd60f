/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent, with a page
 * counter and a menu offering to save the current image. When QR checking is on, opening the menu
 * also loads the current image into a file and asks a routed service to decode a QR code from it.
 * On success, the open menu gains a second option that hands the decoded URL to that service. The
 * app's package name decides which service is used. The current page index, kept in mPosition,
 * decides which URL saving and decoding act on.
 */
package com.bellalia.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.baoyz.actionsheet.ActionSheet;
import com.bellalia.common.R;
import com.bellalia.common.adapter.ImageGalleryAdapter;
import com.bellalia.common.media.utils.CommonUtils;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.router.medical.proxy.MedicalPaths;
import com.bellalia.router.medical.services.IMedicalCommonServices;
import com.bellalia.router.patientCircle.proxy.PatientCirclePaths;
import com.bellalia.router.patientCircle.services.IPatientCircleCommonService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiImageViewerActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Intent extra that turns QR detection off when false; a missing extra counts as true.
     */
    public static final String KEY_EXTRA_CHECK_QR = "isCheckQr";
    private List<String> mImageUrls;
    private int mPosition;
    private ViewPager mViewPager;
    private TextView mCurrentPage;
    private TextView mTotalPage;
    private ImageGalleryAdapter mImageGalleryAdapter;
    private ActionSheet mMenu;
    private ImageView iv_menu_image;
    private ImageView iv_back;
    private boolean isCheckQr = true;
    /**
     * Decoded QR result for the page that was current when the menu last opened; it is reset to
     * null before each decode attempt.
     */
    private String mQrCodeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_multi_image_viewer_activity);
        setTheme(R.style.ActionSheetStyleiOS7);
        initVariables();
        initView();
    }

    private void initView() {
        mCurrentPage = (TextView) findViewById(R.id.currentPage);
        mTotalPage = (TextView) findViewById(R.id.totalCount);
        // Counters are 1-based: position 0 in a list of 5 shows 1 and 5.
        mCurrentPage.setText("" + (mPosition + 1));
        mTotalPage.setText("" + mImageUrls.size());
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mImageGalleryAdapter = new ImageGalleryAdapter(MultiImageViewerActivity.this, MultiImageViewerActivity.this,
                mImageUrls);
        mViewPager.setAdapter(mImageGalleryAdapter);
        // Starts on the image chosen by the caller; onPageSelected then keeps mPosition in step
        // with swipes.
        mViewPager.setCurrentItem(mPosition);
        iv_menu_image =  findViewById(R.id.iv_menu_image);
        iv_menu_image.setOnClickListener(this);
        iv_back =  findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    private void initVariables() {
        Intent intent = getIntent();
        // Expects the extras position (int) and imageUrls (String ArrayList). A missing list
        // becomes empty, so the later size checks return early instead of failing.
        mPosition = intent.getIntExtra("position", 0);
        mImageUrls = intent.getStringArrayListExtra("imageUrls");
        if (mImageUrls == null) {
            mImageUrls = new ArrayList<String>();
        }
        isCheckQr = intent.getBooleanExtra(KEY_EXTRA_CHECK_QR,true);
    }

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            // mPosition is the only link between the pager and the menu actions, which read the
            // URL at this index.
            mPosition = position;
            mCurrentPage.setText(mPosition + 1 + "");
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void saveImg(final String path) {
        CommonUtils.saveImg(MultiImageViewerActivity.this,path);
    }

    /**
     * These package-name checks pick which routed service handles QR work. In an app matching
     * neither, no decoding happens and a second menu option does nothing.
     */
    private boolean isMedicalProject() {
        return  TextUtils.equals(getPackageName(), "com.bellalia.medicalcircle");
    }

    private boolean isPatientCircle() {
        return  TextUtils.equals(getPackageName(), "com.bellalia.yhzj");
    }

    public void showMenu() {
        // Decoding starts only after file read/write permission is granted and finishes
        // asynchronously, so the menu below first appears with just the save option.
        if (isCheckQr){
            RequesPermission.requsetFileRW(this, new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean isSuccess, boolean isCallbackByUser, boolean isNeverRemind) {
                    if (isSuccess){
                        checkIsQrCodeImage();
                    }
                }
            });
        }
        // mMenu is assigned here, after the permission request starts; the decode callbacks check
        // it for null before adding the QR option.
        mMenu = ActionSheet.createBuilder(MultiImageViewerActivity.this, getSupportFragmentManager())
                .setCancelButtonTitle("取消").setOtherButtonTitles("保存到手机")
                .setCancelableOnTouchOutside(true).setListener(menuListener).show();
    }

    private ActionSheet.ActionSheetListener menuListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, final int index) {

            // Index 0 is the save entry in both menu layouts; index 1 exists only after updateMenu
            // has added the QR option.
            if (index == 0) {
                // Guards an index past the end, including any position when the list is empty.
                if (mPosition >= mImageUrls.size()) return;
                // The URL is captured now, so swiping while the permission prompt is up still
                // saves the image that was current at the tap.
                final String url = mImageUrls.get(mPosition);
                RequesPermission.requsetFileRW(MultiImageViewerActivity.this, new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean isSuccess, boolean isCallbackByUser, boolean isNeverRemind) {
                        if (isSuccess){
                            saveImg(url);
                        }
                    }
                });
            }else if(index == 1){
                if (isMedicalProject()) {
                    IMedicalCommonServices medicalCommonServices = MedicalPaths.SERVICES_MEDICAL_COMMON.navigation();
                    medicalCommonServices.handleQrCodeUrl(MultiImageViewerActivity.this,mQrCodeUrl);
                }else if (isPatientCircle()) {
                    IPatientCircleCommonService patientCircleCommonService = PatientCirclePaths.SERVICES_PATIENT_CIRCLE_COMMON.navigation();
                    patientCircleCommonService.handleQrCodeUrl(MultiImageViewerActivity.this,mQrCodeUrl);
                }
            }
        }

        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        }
    };

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_menu_image) {
            showMenu();
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    private void checkIsQrCodeImage() {
        // Cleared first so that a failed or empty decode leaves no earlier page's result behind.
        mQrCodeUrl = null;
        if (mPosition >= mImageUrls.size()) return;
        String url = mImageUrls.get(mPosition);
        if (TextUtils.isEmpty(url)) return;

        // Loads the image into a local file because decoding takes a file path. A load failure is
        // ignored, which leaves mQrCodeUrl null and the menu with only the save option.
        CommonUtils.saveImg(this, url, new CommonUtils.GlideSaveCallback() {
            @Override
            public void failed(Exception e, File unExitFile) {

            }

            @Override
            public void success(File resource) {
                if (isMedicalProject()) {
                    IMedicalCommonServices medicalCommonServices = MedicalPaths.SERVICES_MEDICAL_COMMON.navigation();
                    medicalCommonServices.decodeQrCodeImage(MultiImageViewerActivity.this, resource.getPath(), new IMedicalCommonServices.QRCodeCallBack() {
                        @Override
                        public void onSuccess(String qrCodeUrl) {
                            // Only a successful decode sets the URL. The menu is then rebuilt with
                            // the save and QR titles in that order, matching indexes 0 and 1 in
                            // menuListener.
                            mQrCodeUrl = qrCodeUrl;

                            if (mMenu != null) {
                                mMenu.updateMenu("保存到手机","识别图中二维码");
                            }
                        }
                    });
                }else if (isPatientCircle()) {
                    IPatientCircleCommonService patientCircleCommonService = PatientCirclePaths.SERVICES_PATIENT_CIRCLE_COMMON.navigation();
                    patientCircleCommonService.decodeQrCodeImage(MultiImageViewerActivity.this, resource.getPath(), new IPatientCircleCommonService.QRCodeCallBack() {
                        @Override
                        public void onSuccess(String qrCodeUrl) {
                            mQrCodeUrl = qrCodeUrl;

                            if (mMenu != null) {
                                mMenu.updateMenu("保存到手机","识别图中二维码");
                            }
                        }
                    });
                }
            }
        });
    }

}
