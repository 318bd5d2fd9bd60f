/*
 * Shows the signed-in user's stored profile and lets each row be edited. Name, nickname, title and
 * company go to EditNameActivity and come back through onActivityResult. Sex and birth year are
 * picked in place and posted to the server. The avatar is picked, cropped, compressed and
 * uploaded, and the returned file id is then posted as headPicFileName. A successful server update
 * writes the value into the locally saved user record, several edit paths raise the INFO_CHANGE
 * flag in shared preferences, and request codes link each launched screen to its branch in
 * onActivityResult.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.media.utils.CameraUtil;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.media.utils.ToastUtils;
import com.bellalia.common.utils.JumpHelper;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.DonutProgress;
import com.bellalia.common.widget.alertview.AlertView;
import com.bellalia.common.widget.alertview.OnDismissListener;
import com.bellalia.common.widget.alertview.OnItemClickListener;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.ixvetix.jieyao.utils.FileUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.login.view.PreDatePicker;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.event.ResetInfoMsg;
import com.ixvetix.jieyao_study.utils.AlbumWidgetUtil;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.myview.SelectPictureView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人基本信息.
 */
public class PersonInfoActivity extends BaseMp3Activity implements View.OnClickListener, OnItemClickListener, OnDismissListener {
    private static final String TAG = PersonInfoActivity.class.getSimpleName();

    protected static final int REQUEST_CODE_PICK_CROP_PHOTO = 2;

    /**
     * Request code for the system crop started after a PictureSelector result; when it returns OK,
     * the file at mNewPhotoUri's path is uploaded.
     */
    protected static final int REQUEST_CODE_CROP_PHOTO = 3;

    private static final int REQUEST_CODE_CAMERA = 1002;

    /**
     * Holds the first file id from the last successful upload, the same value that is then posted
     * by updateAvatar.
     */
    private String headUrl;

    private TextView name_value;

    private TextView mPhone;
    private TextView mNickName;
    private TextView mPosition;
    private TextView mCompany;

    private TextView mSex;
    private TextView mYear;

    LinearLayout left_back_lay;
    private View mWrittenOff;
    private DonutProgress mDonutProgress;

    private View basicInfo_avatar_layout;

    private ImageView mAvatarView;
    private View name_layout;

    /**
     * Target of the system crop; it is assigned before the crop starts and kept in the instance
     * state so the REQUEST_CODE_CROP_PHOTO result can still find it if the activity is recreated.
     */
    protected Uri mNewPhotoUri;
    /**
     * Request code for EditNameActivity; its result carries the edited text under "name" and the
     * field code under "type".
     */
    private final int EDIT_REQUEST_CODE = 1001;
    AlertView mAlertView;
    private SharedPreferences mSp;
    /**
     * Shared-preferences key that setChange sets to true whenever the profile or avatar is edited
     * here.
     */
    public static final String INFO_CHANGE = "info_change";
    /**
     * One dialog shared by the avatar upload and every server update, shown and dismissed around
     * each request.
     */
    public ProgressDialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog is built first because later flows show it, and initView runs before initData
        // because initData writes into the views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helper_activity_person_info);
        initProgressDialog();
        initView();
        initData();
    }



    /**
     * Masks the middle four digits of a phone number without a hyphen that is longer than ten
     * characters, e.g. "13812345678" gives "138" + "****" + "5678" = "138****5678"; other strings
     * are returned as they are.
     */
    public static String changPhoneNumber(String mPhone){
        StringBuffer sb = new StringBuffer();
        // The argument must be non-null, because contains is called on it directly.
        if(!mPhone.contains("-")  && mPhone.length() > 10){
            // Replacing the substring with itself gives "****" every time, and characters after
            // index 10 are dropped, so "123456789012" becomes "123****8901".
            mPhone = sb.append(mPhone.substring(0, 3)).append(mPhone.substring(3, 7).replace(mPhone.substring(3, 7), "****")).append(mPhone.substring(7, 11)).toString();
        }
        return mPhone;
    }

    private void initData() {
        // Fills the rows from the locally saved user record rather than from the server.
        YiYaoRenUser userInfo = DcUserDB.getUser(YiYaoRenUser.class);
        name_value.setText(userInfo.realName);
        mNickName.setText(userInfo.name);
        mPosition.setText(userInfo.position);
        mCompany.setText(userInfo.workUnit);
        mPhone.setText(changPhoneNumber(userInfo.telephone));
        // Sex codes "1", "2" and "0" map to the same labels that setSex offers; any other value,
        // including null, shows the prompt "请选择".
        if (TextUtils.equals(userInfo.sex, "1")) {
            mSex.setText("男");
        } else if (TextUtils.equals(userInfo.sex, "2")) {
            mSex.setText("女");
        } else if (TextUtils.equals(userInfo.sex, "0")){
            mSex.setText("保密");
        } else {
            mSex.setText("请选择");
        }
        // A birthday of zero or less leaves the year row with its layout text.
        if (userInfo.birthday > 0) {
            String st = TimeUtils.y_long_2_str(userInfo.birthday);
            mYear.setText(st + "年");
        }
        // Loads the avatar as a circle, with icon_head as the fallback image.
        GlideUtils.loadCircle2(this, userInfo.headPicFileName, mAvatarView, R.drawable.icon_head);
    }

    private void initView() {
        name_layout = getViewById(R.id.name_layout);
        left_back_lay = (LinearLayout) getViewById(R.id.left_back_lay);
        left_back_lay.setOnClickListener(v -> finish());
        getViewById(R.id.fl_sex).setOnClickListener(this);
        getViewById(R.id.fl_year).setOnClickListener(this);
        name_layout.setOnClickListener(this);
        mDonutProgress = (DonutProgress) getViewById(R.id.donut_progress);
        basicInfo_avatar_layout = getViewById(R.id.basicInfo_avatar_layout);
        basicInfo_avatar_layout.setOnClickListener(this);
        View mNickNameLayout = findViewById(R.id.fl_nick_name);
        mNickName = findViewById(R.id.tv_nick_name);
        mNickNameLayout.setOnClickListener(this);
        View mPositionLayout = findViewById(R.id.fl_position);
        mPosition = findViewById(R.id.tv_position);
        mPositionLayout.setOnClickListener(this);
        View mCompanyLayout = findViewById(R.id.fl_company);
        mCompany = findViewById(R.id.tv_company);
        mCompanyLayout.setOnClickListener(this);
        mAvatarView = (ImageView) getViewById(R.id.avatar_image);
        name_value = (TextView) getViewById(R.id.name_value);
        mPhone = findViewById(R.id.tv_phone);
        mWrittenOff = getViewById(R.id.fl_written_off);
        mWrittenOff.setOnClickListener(this);
        // This label is set again from userInfo.realName when initData runs right after.
        name_value.setText(JumpHelper.method.getUserName());
        mSex = findViewById(R.id.tv_sex);
        mYear = findViewById(R.id.tv_year);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The field codes used by toEditPage and changeName are 1 nickname, 2 real name, 3
        // position and 4 company; sex and year are handled here and not through the edit page.
        if (id == R.id.name_layout) {//姓名
            toEditPage(2);
        } else if (id == R.id.basicInfo_avatar_layout) {//头像
            // The album opens only when the permission callback reports isAllow; if permission is
            // denied, nothing happens.
            RequesPermission.requsetCamera(this, new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean isAllow, boolean isCameraOk, boolean isStorageOk) {
                    if (isAllow) {
                        // 单选模式
                        Album.image(PersonInfoActivity.this)
                                .singleChoice()
                                .camera(true)
                                .columnCount(3)
                                .filterMimeType(type -> {
                                    // Marks MIME types that contain "gif" or "hei", and
                                    // afterFilterVisibility(false) keeps those images out of the
                                    // grid.
                                    return (type != null && (type.contains("gif") || type.contains("hei")));
                                })
                                .afterFilterVisibility(false)
                                .widget(AlbumWidgetUtil.getLightUI(PersonInfoActivity.this, "选择图片"))
                                .onResult(list -> {
                                    if (list != null && list.size() > 0) {
                                        System.out.println(list);
                                        // Only the first item is used, and it goes to crop, whose
                                        // result returns under request code 1000.
                                        crop(list.get(0).getPath());
                                    }
                                })
                                .start();
                    }
                }
            }, false, false, getPackageName());
        } else if (id == R.id.fl_nick_name) {//昵称
            toEditPage(1);
        } else if (id == R.id.fl_company) {//单位
            toEditPage(4);
        } else if (id == R.id.fl_position) {
            toEditPage(3);
        } else if (id == R.id.fl_written_off) {//注销
            verify();
        } else if (id == R.id.fl_sex) {
            setSex();
        } else if (id == R.id.fl_year) {
            selectDate();
        }
    }

    void crop(String path){
        // Opens the Durban cropper on a single path with a square ratio and an output of at most
        // 500 by 500. The controller turns the crop toggle off but keeps rotation and scaling. The
        // result comes back under request code 1000, which onActivityResult parses with
        // Durban.parseResult.
        Durban.with(this)
                // 设置标题
                .title("裁切")
                // 状态栏颜色
                .statusBarColor(ContextCompat.getColor(this, android.R.color.black))
                // 设置ToolBar颜色、Widget颜色，默认是状态栏颜色
                .toolBarColor(ContextCompat.getColor(this, android.R.color.black))
                // 要裁切的图片
                .inputImagePaths(path)
                // 最大宽高
                .maxWidthHeight(500, 500)
                // 裁切比例
                .aspectRatio(1,1)
                // 输出格式
                .compressFormat(1)
                // 输出画质
                .compressQuality(90)
                // 手势
                .gesture(1)
                // 控制
                .controller(
                        Controller.newBuilder()
                                .enable(false)// 设置是否能裁剪
                                .rotation(true)// 设置是否能旋转图片
                                .rotationTitle(true)// 设置是否显示旋转角度
                                .scale(true)// 设置是否能缩放图片
                                .scaleTitle(true)// 设置是否显示缩放百分比
                                .build())
                .requestCode(1000)
                .start();
    }

    private void verify() {
        // Uses the application object as the network context rather than this activity.
        Application app = DApplicationLike.app;
        RequestParams.Builder builder = RequestParams.builder();
        // A GET with empty parameters; the server decides whether the account may be cancelled.
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("GET").setParams(builder).setUrl("wjy-facade/user/destroy/verify");
        DcNet.with(app).doAsynRequest(requestBuilder, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(int errorType, String message, String errorBody, ResponseBean<BaseResponse> responseBean) {
                // Shows the server's message as is; the user stays on this screen.
                ToastUtil.showToast(PersonInfoActivity.this, message);
            }

            @Override
            public void onSuccessful(String successCode, BaseResponse response) {
                // Opens the first cancellation step only after the server accepts the check.
                startActivity(new Intent(PersonInfoActivity.this, WrittenOffStep1Activity.class));
            }
        });
    }

    /**
     * 编辑页
     *
     * @param type
     */
    private void toEditPage(int type) {
        // Sends the row's current label as "name" together with the field code, so
        // EditNameActivity starts from the shown value; codes 5 and 6 are handled here, although
        // onClick never passes them.
        Intent intent = new Intent(PersonInfoActivity.this, EditNameActivity.class);
        //姓名
        if (type == 2) {
            intent.putExtra("name", name_value.getText().toString());
        } else if (type == 1) {//昵称
            intent.putExtra("name", mNickName.getText().toString());
        } else if (type == 3) {//职称
            intent.putExtra("name", mPosition.getText().toString());
        } else if (type == 4) {//单位
            intent.putExtra("name", mCompany.getText().toString());
        } else if (type == 5) {//性别
            intent.putExtra("name", mSex.getText().toString());
        } else if (type == 6) {//年份
            intent.putExtra("name", mYear.getText().toString());
        }
        intent.putExtra("type", type);
        // The edited result comes back under EDIT_REQUEST_CODE and is applied in onActivityResult.
        startActivityForResult(intent, EDIT_REQUEST_CODE);
    }

    /**
     * 选择头像
     *
     * @param v
     */
    public void alertShow(View v) {
        // Registers this activity as the listener, so choosing "拍照" or "从手机相册选择" reaches
        // onItemClick as position 0 or 1.
        mAlertView = new AlertView(null, null, "取消", new String[]{"拍照", "从手机相册选择"}, PersonInfoActivity.this,
                AlertView.Style.ActionSheet, this);
        mAlertView.show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position -1 is ignored. Both options ask for the same permissions, and both pickers
        // report back under PictureConfig.CHOOSE_REQUEST.
        if (position != -1) {
            if (position == 0) { // 拍照
                RequesPermission.requsetCamera(PersonInfoActivity.this, new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean isAllow, boolean isCameraOk, boolean isStorageOk) {
                        if (isAllow) {
                            goCamera();
                        }
                    }
                });
            } else if (position == 1) { //从相册中获取
                RequesPermission.requsetCamera(PersonInfoActivity.this, new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean isAllow, boolean isCameraOk, boolean isStorageOk) {
                        if (isAllow) {
                            selectPic();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed result returns here, so none of the branches below runs unless
        // the result was OK.
        if (resultCode != Activity.RESULT_OK) {
            /* 如果没有选择任何文件则不进行任何操作 */
            return;
        }
        if(requestCode == 1000){
            // Durban returns a list of output paths; only the first is uploaded, and an empty path
            // stops the method.
            ArrayList<String> result = Durban.parseResult(data);
            if(result!=null&&result.size()>0){
                String path = result.get(0);
                if(TextUtils.isEmpty(path)){
                    return;
                }

                executeUploadAvatarTask(path);
                // The change flag is raised as soon as the upload starts, before the server
                // confirms it.
                setChange();
            }
        }

        Log.w(TAG, "onActivityResult():requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == EDIT_REQUEST_CODE && resultCode == Activity.RESULT_OK) { // 修改姓名后
            String newName = data.getStringExtra("name");
            int type = data.getIntExtra("type", -1);
            // changeName updates the label for any of the six codes, and changeLocalData then
            // saves the user record, writing the sex and birthday values only for codes 5 and 6.
            changeName(type, newName);
            changeLocalData(type, newName);
            setChange();
        }

        // PictureConfig.CHOOSE_REQUEST is shared by selectPic and goCamera. The cut path is
        // preferred when the selector produced one.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) { //相册返回
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    String imagePath;
                    // A cut path from the selector is preferred; otherwise the original file path
                    // is used.
                    if (TextUtils.isEmpty(selectList.get(0).getCutPath())) {
                        imagePath = selectList.get(0).getPath();
                    } else {
                        imagePath = selectList.get(0).getCutPath();
                    }

                    Uri contentUri = Uri.fromFile(new File(imagePath));
                    // From Android 7 on, the crop app gets a content URI through this package's
                    // ".fileProvider" authority instead of a file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        contentUri = FileProvider.getUriForFile(PersonInfoActivity.this, getPackageName() + ".fileProvider", new File(imagePath));
                    }
                    // A new output URI is created before each crop, replacing any earlier one.
                    mNewPhotoUri = CameraUtil.getOutputMediaFileUri2(this,
                            1);

                    // The crop writes to mNewPhotoUri, whose path is uploaded when
                    // REQUEST_CODE_CROP_PHOTO comes back.
                    CameraUtil.cropImage(PersonInfoActivity.this, contentUri, mNewPhotoUri,
                            REQUEST_CODE_CROP_PHOTO, 1, 1, 300, 300);

                    setChange();
                }
            }
        } else if (requestCode == REQUEST_CODE_CROP_PHOTO) {//剪切图片完成
            if (resultCode == Activity.RESULT_OK) {
                if (mNewPhotoUri != null) {
                    // Uploads by file path, so mNewPhotoUri must point to a file location for the
                    // existence check in executeUploadAvatarTask to pass.
                    executeUploadAvatarTask(mNewPhotoUri.getPath());
                } else {
                    ToastUtils.showToast(PersonInfoActivity.this, R.string.c_crop_failed);
                }
            }
        }
    }

    private void setChange() {
        // Only ever sets the flag to true; clearing it is left to code that reads it.
        SharedPreferenceUtil.putBoolean(PersonInfoActivity.this, INFO_CHANGE, true);
    }

    /**
     * 从相册中获取
     */
    private void selectPic() {
        // Gallery-only single image selection with compression on; the result comes back under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(SelectPictureView.GLIDE_ENGINE)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .compress(true)
                .freeStyleCropEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 拍摄照片后,裁剪
     */
    private void goCamera() {
        // Camera capture with compression and a circular dimmed crop layer; it reports under the
        // same request code as selectPic.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(SelectPictureView.GLIDE_ENGINE)
                .compress(true)
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true) // 是否圆形裁剪
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    private void initProgressDialog() {
        // Tapping outside does not close the dialog, so it stays up until a callback dismisses it.
        mDialog = new ProgressDialog(this, R.style.IMDialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载");
    }

    /**
     * 上传头像
     *
     * @param path
     */
    private void executeUploadAvatarTask(String path) {
        final File file = new File(path);
        Log.e("uploadPic", "file:" + file);
        // A missing file ends the method silently, with no dialog and no toast.
        if (!file.exists()) {
            return;
        }
        mDialog.show();
        final File compressedFile;
        try {
            // Uploads a compressed copy; if compression throws FileNotFoundException, the dialog
            // is closed and a failure toast is shown.
            compressedFile = FileUtil.compressImageToFile(file.getPath(), 50);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mDialog.dismiss();
            ToastUtil.showToast(getApplication(),R.string.upload_avatar_failed);
            return;
        }
        // The avatar is dimmed to 0.4 while the upload runs; the upload callbacks restore it.
        onUploadStart(compressedFile);
        // 上传头像
        DcRxQiNiuUtils.QiNiuCallback callback = new DcRxQiNiuUtils.QiNiuCallback() {

            @Override
            public void onSuccess(List<String> fileIds) {
                mDialog.dismiss();
                mAvatarView.setAlpha(1.0f);
                // An empty id list ends the flow here, with no profile update and the old avatar
                // still shown.
                if (fileIds.size() > 0) {
                    headUrl = fileIds.get(0);
                    onUploadComplete(headUrl);
                }
            }

            @Override
            public void onError(String msg) {
                mDialog.dismiss();
                mAvatarView.setAlpha(1.0f);
                ProgressDialogUtil.dismiss(mDialog);
                ToastUtil.showToast(getApplicationContext(), R.string.upload_avatar_failed);
            }
        };
        DcRxQiNiuUtils.UpLoadProgress progress = new DcRxQiNiuUtils.UpLoadProgress() {

            @Override
            public void onProgress(String key, double percent) {
            }
        };
        List<String> pathList = new ArrayList<>();
        // The uploader takes a list of paths, but only the compressed avatar is in it.
        pathList.add(compressedFile.getPath());
        getIntent().getStringExtra("codeSign");
        // The token request and the upload run inside DcRxQiNiuUtils, and the result arrives
        // through callback.
        DcRxQiNiuUtils.getUpTokenAndUploadFile(PersonInfoActivity.this, pathList, callback, progress);
    }

    protected void onUploadStart(File file) {
        // Ignores the file it is given and only dims the avatar to show that work is in progress.
        mAvatarView.setAlpha(0.4f);
    }

    protected void onUploadComplete(final String fileId) {
        // Hands the uploaded file id to the profile update, so the avatar changes only after that
        // second request succeeds.
        updateAvatar(fileId);
    }

    /**
     * @param type
     * @param newName
     */
    private void changeName(int type, String newName) {
        // Routes the edited text to the row for the field code; unknown codes, including the
        // default -1 from a missing extra, change nothing.
        switch (type) {
            case 1:
                mNickName.setText(newName);
                break;
            case 2:
                name_value.setText(newName);
                break;
            case 3:
                mPosition.setText(newName);
                break;
            case 4:
                mCompany.setText(newName);
                break;
            case 5:
                mSex.setText(newName);
                break;
            case 6:
                mYear.setText(newName);
                break;
            default:
                break;
        }
    }

    /**
     * 上传头像
     *
     * @param uri
     */
    protected void updateAvatar(String uri) {

        // Posts the uploaded file id as headPicFileName to the same updateUserInfo endpoint that
        // updateInfo uses.
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("headPicFileName", uri);
        ProgressDialogUtil.show(mDialog);
        RequestBean.Builder requestBean = new RequestBean.Builder().setParams(builder).setMethod(RequestBean.Method.POST).setUrl("/health/user/updateUserInfo");
        DcNet.with(this).doAsynRequest(requestBean, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onSuccessful(String successCode, BaseResponse response) {
                ProgressDialogUtil.dismiss(mDialog);
                // After the server accepts the change, the saved user record is updated and saved
                // so that initData shows the new avatar next time.
                YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
                user.headPicFileName = uri;
                user.save(123456);
                // Broadcasts the new avatar through EventBus as ResetInfoMsg(5, uri) before
                // reloading the image view.
                EventBus.getDefault().post(new ResetInfoMsg(5,uri));
                GlideUtils.loadCircle2(PersonInfoActivity.this, uri, mAvatarView, R.drawable.icon_head);
            }

            @Override
            public void onFailure(int errorType, String message, String errorBody, ResponseBean<BaseResponse> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                // On failure the shown and stored avatar stay as they were, and the server message
                // is shown.
                ToastUtil.showToast(PersonInfoActivity.this, message);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the crop target URI across recreation, since the crop result only carries it
        // through this field.
        outState.putParcelable("mNewPhotoUri", mNewPhotoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the URI before onActivityResult can read it for REQUEST_CODE_CROP_PHOTO.
        mNewPhotoUri = savedInstanceState.getParcelable("mNewPhotoUri");
    }
    /**
     * The pending sex choice, stored as a code for the server and as a label for the row; both are
     * set before updateInfo(5) and read again in its callback.
     */
    private int mSexCode;
    private String mSexName;

    @Override
    public void onDismiss(Object o) {

    }
    /**
     * The pending birth year, stored as picker text for the row and as a long for the server; both
     * are set before updateInfo(6) runs.
     */
    private String mYearSt;
    private long mLongYear;

    private void setSex() {
        mAlertView = new AlertView(null, null, "取消", new String[]{"男", "女", "保密"}, PersonInfoActivity.this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    // Position 0 gives code 1 "男", 1 gives code 2 "女" and 2 gives code 0 "保密",
                    // which matches the mapping in initData.
                    if (position == 0) {
                        mSexCode = 1;
                        mSexName = "男";
                    } else if (position == 1) {
                        mSexCode = 2;
                        mSexName = "女";
                    } else if (position == 2) {
                        mSexCode = 0;
                        mSexName = "保密";
                    }
                    // The row label is not changed here; it changes only after the server accepts
                    // the update.
                    updateInfo(5);
                }
            }
        });
        mAlertView.show();
    }

    /**
     * Years from 1901 to the current year are offered, and the current year is preselected. The
     * picked year is kept as text for display and as a long for the server.
     */
    private void selectDate() {
        final Calendar calendar = Calendar.getInstance();
        PreDatePicker picker  = new PreDatePicker(this, 3);
        picker.setRange(1901, calendar.get(Calendar.YEAR));
        picker.setCancelTextColor(getResources().getColor(com.bellalia.yiyaoren.login.R.color.color_3cbaff));
        picker.setSubmitTextColor(getResources().getColor(com.bellalia.yiyaoren.login.R.color.color_3cbaff));
        picker.setSelectedItem(calendar.get(Calendar.YEAR));
        picker.setOnDatePickListener(new PreDatePicker.OnYearPickListener() {
            @Override
            public void onDatePicked(String year) {
                // TimeUtils.y_str_2_long turns the picked year text into the long value that
                // updateInfo posts as birthday.
                long s = TimeUtils.y_str_2_long(year);
                mYearSt = year;
                mLongYear = s;
                updateInfo(6);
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
     * 年份字符串转时间戳（秒）
     */
    public static String date2TimeStamp(String date_str) {
        try {
            // Parses the year as January 1 at midnight in the default time zone and returns whole
            // seconds, e.g. "2000" in UTC gives 946684800000 / 1000 = "946684800".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Any parse failure returns an empty string instead of throwing.
        return "";
    }

    public void updateInfo(int type) {

        RequestParams.Builder builder = new RequestParams.Builder();
        // Only code 5 sends "sex" and only code 6 sends "birthday"; any other code posts an empty
        // parameter set.
        if (type == 5) {
            builder.putParam("sex", mSexCode);
        } else if (type == 6) {
            builder.putParam("birthday", mLongYear);
        }

        ProgressDialogUtil.show(mDialog);
        RequestBean.Builder requestBean = new RequestBean.Builder().setParams(builder).setMethod(RequestBean.Method.POST).setUrl("/health/user/updateUserInfo");
        // The callback reads the type parameter and the pending fields at reply time, so it uses
        // their values from that moment.
        DcNet.with(this).doAsynRequest(requestBean, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onSuccessful(String successCode, BaseResponse response) {
                ProgressDialogUtil.dismiss(mDialog);
                if (type == 5) {
                    // For sex the label is passed as the text to show; for the year the long is
                    // passed, but changeLocalData shows mYearSt instead.
                    changeLocalData(type, mSexName + "");
                } else if (type == 6) {
                    changeLocalData(type, mLongYear + "");
                }
            }

            @Override
            public void onFailure(int errorType, String message, String errorBody, ResponseBean<BaseResponse> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                // On failure the row and the saved record keep their old values.
                ToastUtil.showToast(PersonInfoActivity.this, message);
                DcUserDB.getUserName();
            }
        });
    }

    private void changeLocalData(int type, String source) {
        // Reads the saved user again, so changes from updateAvatar are kept. The stored values
        // come from mSexCode and mLongYear rather than from source.
        YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
        if (type == 5) {
            //性别
            user.sex = mSexCode + "";
            mSex.setText(source);
        } else if (type == 6) {
            //生日
            user.birthday = mLongYear;
            mYear.setText(mYearSt + "年");
        }

        // Saves the record even when the code is neither 5 nor 6, in which case it is saved as it
        // was read.
        user.save(123456);
    }
}
