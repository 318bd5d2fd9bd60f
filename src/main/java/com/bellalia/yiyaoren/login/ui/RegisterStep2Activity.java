/*
 * Collects a newly registered user's optional profile (nickname, gender, birth year and avatar)
 * and saves it before leaving the registration flow. Taps on the avatar, gender and birth fields
 * open pickers that fill the fields mSex, mLongYear and headUrl. The avatar path runs from the
 * picture selector through onActivityResult to executeUploadAvatarTask, which downscales the
 * image, uploads it and keeps the returned name in headUrl. Submitting validates the nickname,
 * writes those fields into the local user record and posts them to the server. Both submit and
 * skip close the login and register screens, optionally start the main screen, and end in the
 * overridden finish, which always posts a LoginInEvent.
 */
package com.bellalia.yiyaoren.login.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.baoyz.actionsheet.ActionSheet;
import com.blankj.utilcode.util.ActivityUtils;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.media.utils.CameraUtil;
import com.bellalia.common.media.utils.ToastUtils;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.alertview.AlertView;
import com.bellalia.common.widget.alertview.OnItemClickListener;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaoren.login.view.PreDatePicker;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.myview.SelectPictureView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterStep2Activity extends BaseActivity implements View.OnClickListener, TextWatcher, OnItemClickListener, View.OnFocusChangeListener, ActionSheet.ActionSheetListener {

    private static final int REQUEST_CODE_CAMERA = 1002;
    /**
     * Request code passed to CameraUtil.cropImage; onActivityResult matches it to upload the
     * cropped output kept in mNewPhotoUri.
     */
    protected static final int REQUEST_CODE_CROP_PHOTO = 3;

    private EditText mNameEdit, mTrueName;
    private Button mNextStepBtn;
    /**
     * Name returned by the avatar upload; it stays null until an upload succeeds, and only then is
     * it sent as headPicFileName and stored locally.
     */
    private String headUrl;
    /**
     * Crop output URI, set just before cropping starts so that the crop result branch can find the
     * file it should upload.
     */
    private Uri mNewPhotoUri;
    private TextView mSkip, mBirth;
    private TextView mSetSex;
    private SharedPreferences mSp;
    /**
     * Gender code sent to the server and stored locally: 1 for 男, 2 for 女, and 0 for 保密 or when
     * nothing was chosen.
     */
    private int mSex;
    private ImageView mHeadPic;
    private ScrollView sc;
    /**
     * Whether to open the main screen on submit or skip; it defaults to true when the starting
     * intent lacks the extra.
     */
    private boolean mToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_register_step2);
        setTheme(R.style.ActionSheetStyleiOS7);
        initView();
        mToMain = getIntent().getBooleanExtra(LoginActivity.toMain, true);
    }

    private void initView() {
        mNameEdit = (EditText) findViewById(R.id.et_name_edit);
        mTrueName = (EditText) findViewById(R.id.et_true_name);
        mSetSex = (TextView) findViewById(R.id.set_sex);
        mSetSex.setOnClickListener(this);
        mNextStepBtn = (Button) findViewById(R.id.sure_btn);
        mSkip = (TextView) findViewById(R.id.skip_btn);
        mBirth = (TextView) findViewById(R.id.set_birth);
        mBirth.setOnClickListener(this);

        mHeadPic = (ImageView) findViewById(R.id.iv_head_pic);
        sc = findViewById(R.id.sc_out);
        mHeadPic.setOnClickListener(this);

        mSkip.setOnClickListener(this);
        mNameEdit.addTextChangedListener(this);
        mTrueName.addTextChangedListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);

        String strName = "昵称*";
        SpannableString ss = new SpannableString(strName);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        ss.setSpan(span, 2, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        mNameEdit.setOnFocusChangeListener(this);
        mTrueName.setOnFocusChangeListener(this);

    }
    /**
     * Switching to adjust-resize lets the window shrink when the keyboard opens. The scroll runs
     * only after two chained 100 ms delays, about 200 ms in all, so the resized height is known by
     * then. ScrollView clamps scrollTo, so scrolling to the view's own height lands at the bottom,
     * where the submit button sits.
     */
    protected void scrollToShowSubmitBtn(final ScrollView scrollView) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollVertical(scrollView, scrollView.getHeight());
            }
        }, 100);
    }

    protected void scrollVertical(final ScrollView scrollView, final int scrollHeight) {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollHeight);
            }
        }, 100);
    }


    @Override
    public void onClick(View v) {
        // Back button taps fall through with no action. The system back press is also swallowed in
        // onBackPressed, so the user can leave only by skip or submit.
        int id = v.getId();
        // 返回按钮在此页不做处理
        if (id != R.id.back_btn) {
            if (id == R.id.sure_btn) {
                nextStep();
            } else if (id == R.id.iv_head_pic) {
                hindSoftInput();
                alertShow(v);
            } else if (id == R.id.set_sex) {
                hindSoftInput();
                setSex();
            } else if (id == R.id.set_birth) {
                hindSoftInput();
                selectDate();
            } else if (id == R.id.skip_btn) {
                // Skip leaves without saving anything and without validation. The route it takes
                // is the same as a successful submit, minus the network request.
                YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
                if (mToMain) {
                    RoutePaths.MainActivity.create().start(mThis);
                }
                ActivityUtils.finishActivity(LoginActivity.class);
                ActivityUtils.finishActivity(RegisterActivity.class);
                finish();
            }
        }
    }

    /**
     * The picker offers years from 1901 to the current year, with the current year selected first.
     * A picked year such as "1990" shows as "1990年", and TimeUtils turns it into a long that is
     * kept as a string in mLongYear. changeLocalData later parses that string back with
     * Long.parseLong.
     */
    private void selectDate() {
        Calendar calendar = Calendar.getInstance();

        PreDatePicker picker = new PreDatePicker(this, 3);

        picker.setRange(1901, calendar.get(Calendar.YEAR));
        picker.setCancelTextColor(getResources().getColor(R.color.color_3cbaff));//取消按钮颜色
        picker.setSubmitTextColor(getResources().getColor(R.color.color_3cbaff));//确定按钮颜色
        picker.setSelectedItem(calendar.get(Calendar.YEAR));//默认选中当前年份
        picker.setOnDatePickListener(new PreDatePicker.OnYearPickListener() {
            @Override
            public void onDatePicked(String year) {
                mBirth.setText(year + "年");
                mLongYear = TimeUtils.y_str_2_long(year) + "";
            }
        });
        picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        picker.show();
    }

    /**
     * Uses its own item listener rather than this activity's onItemClick, so these positions never
     * reach the photo-source handler. Position -1 leaves both the label and mSex unchanged. For
     * example, choosing 女 (position 1) sets mSex to 2.
     */
    private void setSex() {
        mAlertView = new AlertView(null, null, "取消", new String[]{"男", "女", "保密"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    if (position == 0) {
                        mSetSex.setText("男");
                        mSex = 1;
                    } else if (position == 1) {
                        mSetSex.setText("女");
                        mSex = 2;
                    } else {
                        mSetSex.setText("保密");
                        mSex = 0;
                    }

                }
            }
        });
        mAlertView.setCancelable(true);
        mAlertView.show();
    }

    /**
     * Opens the gallery for a single image with compression and circular cropping. The result
     * comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectPic() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(SelectPictureView.GLIDE_ENGINE)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isCamera(false)// 是否显示拍照按钮 true or false
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored, a cancelled pick or crop included, so the avatar and
        // headUrl keep their previous values.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调，取原图path
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    // Only the first selected item is used, which matches the single-selection
                    // mode set in selectPic.
                    String cutResult = selectList.get(0).getPath();

                    Uri inputUri = Uri.fromFile(new File(cutResult));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                         inputUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileProvider", new File(cutResult));

                    }

                    Uri outputUri = CameraUtil.getOutputMediaFileUri2(this, 1);
                    mNewPhotoUri = outputUri;
                    // Starts the crop. When the crop later returns OK, the cropped file is
                    // uploaded and its returned name is kept in headUrl.
                    CameraUtil.cropImage(this, inputUri, mNewPhotoUri, REQUEST_CODE_CROP_PHOTO, 1, 1, 300, 300);
                }
                break;
            case REQUEST_CODE_CROP_PHOTO:
                if(mNewPhotoUri != null) {
                    executeUploadAvatarTask(mNewPhotoUri.getPath());
                } else {
                    ToastUtils.showToast(this, R.string.c_crop_failed);
                }
                break;
        }
    }

    /**
     * The intent extras and the true name, gender and birth texts are read here but are not used.
     * Only the nickname is checked: if it is empty, a toast is shown; if it fails
     * StringUtils.isUserName, the field gets focus and a toast is shown. Otherwise updateInfo runs
     * with the values held in fields.
     */
    private void nextStep() {
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        String code = getIntent().getStringExtra("code");
        String smsId = getIntent().getStringExtra("smsId");
        String nickName = mNameEdit.getText().toString().trim();
        String trueName = mTrueName.getText().toString().trim();
        String sex = mSetSex.getText().toString().trim();
        String birth = mBirth.getText().toString().trim();
        //验证非法字符
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(getApplication(), getString(R.string.nick_name_can_not_null));
            return;
        } else if (!StringUtils.isUserName(nickName)) {
            mNameEdit.requestFocus();
            ToastUtil.showToast(this, R.string.wrong_user_name);
            return;
        } else {
            updateInfo(nickName,sex,birth);
        }
    }


    public void updateInfo(String nickName, String sex, String birth) {
        RequestParams.Builder builder = new RequestParams.Builder();
        // The assignment inside the call stores the nickname in mName, which changeLocalData reads
        // on the next line.
        builder.putParam("name", mName = nickName);
        builder.putParam("sex", mSex);
        builder.putParam("birthday", mLongYear);
        if (!TextUtils.isEmpty(headUrl)) {
            builder.putParam("headPicFileName", headUrl);
        }
        // The local user record is written before the request is sent, so it holds the edits
        // whether or not the server call succeeds.
        changeLocalData("");
        ProgressDialogUtil.show(mDialog);
        RequestBean.Builder reqBuilder = new RequestBean.Builder()
                .setParams(builder)
                .setMethod(RequestBean.Method.POST)
                .setUrl("/health/user/updateUserInfo");
        DcNet.with(this).doAsynRequest(reqBuilder, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onSuccessful(String msg, BaseResponse entity) {
                ProgressDialogUtil.dismiss(mDialog);
                if (mToMain) {
                    RoutePaths.MainActivity.create().start(mThis);
                }
                ActivityUtils.finishActivity(LoginActivity.class);
                ActivityUtils.finishActivity(RegisterActivity.class);
                // The overridden finish posts the LoginInEvent for this path.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String s, String msg, ResponseBean<BaseResponse> responseBean) {
                ToastUtil.showToast(RegisterStep2Activity.this, s);
                ProgressDialogUtil.dismiss(mDialog);
                DcUserDB.getUserName();
            }
        });
    }

    public void alertShow(View view) {
        // Passes this activity as the listener, so the choice arrives in onItemClick: position 0
        // for 拍照 and 1 for the album.
        mAlertView = new AlertView(null, null, "取消", new String[]{"拍照", "从手机相册选择"}, this, AlertView.Style.ActionSheet, this);
        mAlertView.show();
    }

    /**
     * A missing file returns quietly before the progress dialog appears. Otherwise the image is
     * downscaled and re-encoded as JPEG at quality 50, and the avatar is dimmed while the upload
     * runs. A successful upload stores the first returned name in headUrl and shows it; an empty
     * result list keeps the old avatar.
     */
    private void executeUploadAvatarTask(final String path) {
        File file = new File(path);
        Log.e("uploadPic", "file:" + file);

        if (!file.exists()) {
            return;
        }
        mDialog.show();
        File fi = null;
        try {
            fi = compressImageToFile(file.getPath(), 50);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mDialog.dismiss();
            ToastUtil.showToast(getApplication(), R.string.upload_avatar_failed);
            return;
        }
        final File f = fi;
        onUploadStart(f);
        DcRxQiNiuUtils.QiNiuCallback callback = new DcRxQiNiuUtils.QiNiuCallback() {
            @Override
            public void onSuccess(List<String> objects) {
                mDialog.dismiss();
                mHeadPic.setAlpha(1f);
                // 保存头像上传返回的链接并刷新头像
                if (objects.size() > 0) {
                    headUrl = objects.get(0);
                    onUploadComplete(headUrl);
                }
            }

            @Override
            public void onError(String msg) {
                mDialog.dismiss();
                mHeadPic.setAlpha(1f);
                ProgressDialogUtil.dismiss(mDialog);
                ToastUtil.showToast(getApplicationContext(), R.string.upload_avatar_failed);

            }
        };
        DcRxQiNiuUtils.UpLoadProgress progress = new DcRxQiNiuUtils.UpLoadProgress() {
            @Override
            public void onProgress(String key, double percent) {
            }
        };
        List<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        String codeSign = getIntent().getStringExtra("codeSign");
        if (!TextUtils.isEmpty(codeSign)) {
            DcRxQiNiuUtils.getUpTokenAndUploadFile(this, paths, callback, progress);
        } else {
            DcRxQiNiuUtils.getUpTokenAndUploadFile(this, paths, callback, progress);
        }
    }

    /**
     * An alpha of 0.4 marks the avatar as busy until the upload callbacks set it back to 1.
     */
    protected void onUploadStart(File file) {
        mHeadPic.setAlpha(0.4f);
    }

    protected void onUploadComplete(String newUrl) {
        updateAvatar(newUrl);
    }

    protected void updateAvatar(String url) {
        GlideUtils.loadCircle2(this, url, mHeadPic, R.drawable.icon_head);
    }

    /**
     * Every exit that goes through finish posts a LoginInEvent with isLogin true, the skip path
     * included, so listeners treat the user as logged in even when no profile was saved.
     */
    @Override
    public void finish() {
        LoginInEvent logginEvent = new LoginInEvent();
        logginEvent.isLogin = true;
        EventBus.getDefault().post(logginEvent);
        super.finish();
    }

    private void doBack() {
        finish();
    }

    /**
     * The check counts the untrimmed nickname, so at least two characters are needed: "a" disables
     * submit, while "ab" or "a " enables it. The true-name field also fires this callback, but its
     * text is never checked.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 昵称长度大于1时才可点击下一步
        if (mNameEdit.getText().toString().length() > 1) {
            mNextStepBtn.setEnabled(true);
        } else {
            mNextStepBtn.setEnabled(false);
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position -1 is ignored. Both choices go through the same camera permission request, and
        // the camera or gallery opens only when that request reports success.
        if (position != -1) {
            if(position == 0){
                RequesPermission.requsetCamera(this, new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean isSuccess, boolean isAllSuccess, boolean isOneKeyRequest) {
                        if (isSuccess) {
                            goCamera();
                        }
                    }
                });
            }else if(position == 1){
                RequesPermission.requsetCamera(this, new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean isSuccess, boolean isAllSuccess, boolean isOneKeyRequest) {
                        if (isSuccess) {
                            selectPic();
                        }
                    }
                });
            }
        }


    }

    /**
     * Opens the camera directly for a single photo. Its result uses PictureConfig.CHOOSE_REQUEST,
     * the same as the gallery, so both sources share one path in onActivityResult.
     */
    private void goCamera(){
        // 单独拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage()).imageEngine(SelectPictureView.GLIDE_ENGINE)// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        scrollToShowSubmitBtn(sc);
    }

    /**
     * Any view attached to this window can supply the token; the avatar view is used here.
     */
    public void hindSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mHeadPic.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (index == 0) {
            mSetSex.setText("男");
        } else if (index == 1) {
            mSetSex.setText("女");
        }
    }

    /**
     * Copies the pending edits into the stored user. Birthday and head picture are overwritten
     * only when a year was picked or an upload succeeded. Gender and name are always written, so
     * an unpicked gender is stored as "0".
     */
    private void changeLocalData(String tag) {
        YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
        user.sex = "" + mSex;
        if (mLongYear != null) {
            user.birthday = Long.parseLong(mLongYear);
        }
        user.name = mName;
        if (headUrl != null) {
            user.headPicFileName = headUrl;
        }
        user.save(123456L);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {

    }

    public static String PRESS = "compress";

    /**
     * If the file cannot be decoded, the original path is returned unchanged. Otherwise the
     * downscaled bitmap is written as JPEG under a millisecond timestamp name in the album
     * directory, and the bitmap is recycled once it has been written.
     */
    public File compressImageToFile(String filePath, int quality) throws FileNotFoundException {
        Bitmap smallBitmap = this.getSmallBitmap(filePath);
        if (smallBitmap != null) {
            String suffix = (new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date());
            File file = new File(this.getAlbumDir(), suffix);
            FileOutputStream out = new FileOutputStream(file);
            try {
                smallBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            File returnFile = new File(file.getPath());
            if (smallBitmap != null) {
                smallBitmap.recycle();
            }

            return returnFile;
        } else {
            return new File(filePath);
        }
    }

    /**
     * The first decode only reads the image size into options, without allocating pixels. The
     * second decode uses the sample size worked out from that size for a 480 by 800 target.
     */
    public Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Stays 1 unless one side exceeds its target; a 400 by 600 image, for instance, keeps 1.
     * Taking the smaller of the two rounded ratios keeps the tighter side near its target. A 3000
     * wide by 4000 high image gives a height ratio of round(5.0) = 5 and a width ratio of
     * round(6.25) = 6, so 5 is used. BitmapFactory may round the value down to a power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Prefers a "compress" folder under the external cache. If that folder still does not exist
     * after mkdirs, the same folder name under the internal cache is tried.
     */
    public File getAlbumDir() {
        File dir = new File(this.getExternalCacheDir(), getAlbumName());
        if (!dir.exists()) {
            boolean result = dir.mkdirs();
        }

        if (!dir.exists()) {
            dir = new File(this.getCacheDir(), getAlbumName());
            boolean result = dir.mkdirs();
        }

        return dir;
    }

    public static String getAlbumName() {
        return PRESS;
    }

    /**
     * mLongYear stays null until a year is picked. mName is set only when updateInfo runs.
     */
    private String mLongYear, mName;
    /**
     * Holds whichever action sheet was shown last, for gender or for photo source.
     */
    AlertView mAlertView;
}
