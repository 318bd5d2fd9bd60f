/*
 * Lets a user edit a circle's basic settings: it shows the logo, name, leader and description
 * fetched from the server, and routes taps to the name, description and leader screens, to an
 * image picker for a new logo, or to a confirmation dialog that dissolves the circle. The circle
 * arrives as the serializable extra "DETAILCIRCLE", and each successful fetch replaces entity,
 * name and description, so later requests and the screens opened from here get current values. A
 * new logo goes from the picker result through onActivityResult to uploadPhoto, which uploads it
 * with DcRxQiNiuUtils and then saves the returned URL with CircleInfoUtils.upDateCircleInfo. A
 * leader choice comes back under request code 20010 and goes to changeMaster, which fetches the
 * circle again on success.
 */
package com.bellalia.mumcircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.AppManager;
import com.ixvetix.jieyao.utils.FileUtil;
import com.bellalia.common.media.view.CircleImageView;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.DonutProgress;
import com.bellalia.common.widget.alertview.AlertView;
import com.bellalia.common.widget.alertview.OnItemClickListener;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dccommonlib.app.BaseActivity;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.mumcircle.entity.CreateTeamRequest;
import com.bellalia.mumcircle.entity.UpdateCircleInfoEvent;
import com.bellalia.mumcircle.util.CircleInfoUtils;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils;
import com.bellalia.yiyaorenim.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.myview.SelectPictureView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens both for view clicks (the onClick override) and for action-sheet picks (onItemClick);
 * alertShow registers this activity for the picks.
 */
public class CircleBasicSettingActivity extends BaseActivity implements OnItemClickListener {
    RelativeLayout basic_info_layout;
    TextView  tv_dismissteam;
    CircleImageView basicInfoActivity_avatar;
    DonutProgress donutProgress;
    TextView name_textview,tv_circle_sample_des;
    TextView tv_name_master;
    private String uploadVideoUrl;
    CircleEntity entity;
    AlertView mAlertView;
    /**
     * onActivityResult handles this code by reading a string array extra "allPath"; both pickers
     * started in this class return under PictureConfig.CHOOSE_REQUEST instead.
     */
    private  final int REQUEST_CODE_PICK_CROP_PHOTO = 2;
    /**
     * A result under this code makes this screen finish with RESULT_OK as well.
     */
    private final int REQUEST_CODE_FOR_SECOND = 101;
    /**
     * Copies of the circle's name and description, refreshed on every successful fetch, so that a
     * logo upload can send them back unchanged alongside the new logo.
     */
    public String name = "";
    public String description = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_basicsettingactivity);
        // The extra is required: if it is missing, entity is null and the next line throws a
        // NullPointerException.
        entity= (CircleEntity) getIntent().getSerializableExtra("DETAILCIRCLE");
        name = entity.name;
        description = entity.description;
        setTitle("基础设置");
        initViews();
        initData();
    }

    void initViews() {
        basicInfoActivity_avatar= (CircleImageView) findViewById(R.id.basicInfoActivity_avatar);
        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
        name_textview= (TextView)findViewById(R.id.name_textview);
        tv_name_master= (TextView)findViewById(R.id.tv_name_master);
        tv_circle_sample_des= (TextView)findViewById(R.id.tv_circle_sample_des);
        tv_dismissteam= (TextView)findViewById(R.id.tv_dismissteam);
        tv_dismissteam.setOnClickListener(this);
        basic_info_layout= (RelativeLayout)findViewById(R.id.basic_info_layout);
        basic_info_layout.setOnClickListener(this);
        findViewById(R.id.circle_guest_layout).setOnClickListener(this);
        findViewById(R.id.name_llayout).setOnClickListener(this);
        findViewById(R.id.introduce_llayout).setOnClickListener(this);

    }

    /**
     * Shows the loading dialog and GETs the circle by entity.id. On success the response replaces
     * entity and the two copied fields and refills the views. On failure it only closes the dialog
     * and leaves the views as they were.
     */
    void initData() {
        showDilog();
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        params.putParam("access-token", token);
        params.putParam("access_token", token);
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("GET")
                .setParams(params)
                .setUrl("wjy-facade/circle/info/orgId/"+entity.id);
        DcNet.with(this)
                .doAsynRequest(builder, new NormalResponseCallback<CircleEntity>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<CircleEntity> response) {
                        dismissDialog();
                    }
                    @Override
                    public void onSuccessful(String hintMsg, CircleEntity response) {
                        dismissDialog();
                        // A null body keeps the previous entity and leaves every view untouched.
                        if (response != null) {
                            entity = response;
                            name = entity.name;
                            description = entity.description;
                            // mThis is passed to the image loader as the context for loading the
                            // logo URL into the round avatar.
                            ImageUtils.loadNoholder(basicInfoActivity_avatar, response.logo,mThis);
                            name_textview.setText(response.name);
                            tv_name_master.setText(response.leaderName);
                            tv_circle_sample_des.setText(response.description);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, so edits saved in the name or
        // description screens appear here. On first launch it follows the call in onCreate, so two
        // fetches go out.
        initData();
    }

    public void alertShow(){
        // The option order sets the positions that onItemClick receives: index 0 is take picture,
        // index 1 is choose from album. Cancel is passed separately.
        mAlertView = new AlertView(null, null, getResources().getString(R.string.cancel),
                new String[]{
                        getResources().getString(R.string.c_take_picture),
                        getResources().getString(R.string.yyr_pl_picture_getfromcolumn)
                },
                this,
                AlertView.Style.ActionSheet, this);
        mAlertView.show();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        int id = v.getId();
        // The branches map ids to actions: dismiss team asks for confirmation, the basic info row
        // picks a logo, and the other three open edit screens with the current entity.
        if (id == R.id.tv_dismissteam) {
            showDissolvedDialog();
        } else if (id == R.id.basic_info_layout) {
            alertShow();
        } else if (id == R.id.name_llayout) {//圈子名称
            Intent  intent = new Intent(mThis, CircleChangeCircleNameActivity.class);
            intent.putExtra("DETAILCIRCLE",entity);
            startActivity(intent);
        } else if (id == R.id.introduce_llayout) {//圈主
            // 20010 must match the case in onActivityResult that reads the chosen contact from the
            // "data" extra.
            startActivityForResult(new Intent(mThis,ChangeCircleMasterActivity.class)
                    .putExtra("DETAILCIRCLE",entity),20010);
        } else if (id == R.id.circle_guest_layout) {//圈子简介
            Intent it  = new Intent(mThis,CircleEditSampleDesActivity.class);
            it.putExtra("DETAILCIRCLE",entity);
            startActivity(it);
        }
    }

    /**
     * POSTs the dissolution for entity.id. On success it posts UpdateCircleInfoEvent with type 3,
     * finishes this screen and asks AppManager to remove CircleMainDetailActivity before showing
     * the success toast.
     */
    void dismiss() {
        showDilog();
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        params.putParam("access-token", token);
        params.putParam("access_token", token);
        params.putParam("circleId", entity.id);
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("POST")
                .setParams(params)
                .setUrl("wjy-facade/circle/dissolution/" + entity.id);

        DcNet.with(this)
                .doAsynRequest(builder, new NormalResponseCallback<CircleEntity>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<CircleEntity> response) {
                        dismissDialog();
                        // Failure shows errorMsg rather than showMsg and leaves the screen open.
                        ToastUtil.showToast(mThis, errorMsg);
                    }

                    @Override
                    public void onSuccessful(String hintMsg, CircleEntity response) {
                        dismissDialog();
                        UpdateCircleInfoEvent eventBean = new UpdateCircleInfoEvent();
                        eventBean.type = 3;
                        EventBus.getDefault().post(eventBean);
                        finish();
                        AppManager.getAppManager().removeActivity(CircleMainDetailActivity.class);
                        ToastUtil.showToast(mThis, "解散成功");
                    }
                });
    }


    /**
     * Uses PictureConfig.CHOOSE_REQUEST, the same as the gallery picker, so both results go
     * through one branch in onActivityResult.
     */
    private void goCamera() {
        // 进入相机 不进入系统相册
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(SelectPictureView.GLIDE_ENGINE)
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code, including the leader picker and
        // the logo pickers.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_PICK_CROP_PHOTO:
                String[] allPath = data.getStringArrayExtra("allPath");
                // A missing or empty array returns silently. Only the first path is uploaded, and
                // a null first entry shows the upload-failed toast.
                if (allPath == null || allPath.length == 0) return;
                String path = allPath[0];
                if (path == null) {
                    ToastUtil.showToast(mThis, R.string.upload_img_failed);
                    return;
                }
                uploadPhoto(new File(path));
                break;

            case REQUEST_CODE_FOR_SECOND:
                 setResult(RESULT_OK);
                 finish();
                 break;

            // Both the camera and the gallery return here. Only the first item is used, and a
            // cropped image uploads getCutPath while an uncropped one uploads getPath.
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection returns without a toast, unlike a null path below.
                if (selectList == null || selectList.size() == 0) return;

                LocalMedia localMedia = selectList.get(0);
                String path2;
                if (localMedia.isCut()) {
                    path2 = localMedia.getCutPath();
                } else {
                    path2 = localMedia.getPath();
                }

                if (path2 == null) {
                    ToastUtil.showToast(mThis, R.string.upload_img_failed);
                } else {
                    uploadPhoto(new File(path2));
                }
                break;
            case 20010:
                // This local variable hides the entity field: it is the chosen contact, not the
                // circle.
                CompanyContactListEntity entity = (CompanyContactListEntity) data.getSerializableExtra("data");
                if (entity != null)
                    changeMaster(entity);
                break;
        }
    }

    /*变更圈主*/
    void changeMaster(final CompanyContactListEntity entity) {
        // The URL path carries the chosen contact's id, because the parameter hides the field. The
        // circleId parameter uses this.entity.id, which is the circle.
        showDilog();
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        params.putParam("access-token", token);
        params.putParam("access_token", token);
        params.putParam("circleId",this.entity.id);
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("POST")
                .setParams(params)
                .setUrl("wjy-facade/circle/leave/"+entity.id);

        DcNet.with(this)
                .doAsynRequest(builder, new NormalResponseCallback<CircleEntity>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<CircleEntity> response) {
                        dismissDialog();
                        ToastUtil.showToast(mThis, errorMsg);
                    }
                    @Override
                    public void onSuccessful(String hintMsg, CircleEntity response) {
                        // Fetching again refreshes tv_name_master so that the new leader shows. On
                        // failure only errorMsg is shown.
                        initData();
                        dismissDialog();
                    }
                });
    }

    /**
     * Returns silently when the file does not exist. Otherwise it compresses the image, shows the
     * local copy dimmed at alpha 0.4, uploads it, and on success saves the first returned URL as
     * the logo together with the current name and description.
     */
    private void uploadPhoto(final File file) {
        if (!file.exists()) return;
        // Cleared first, so a failed upload does not leave a URL from an earlier upload behind.
        uploadVideoUrl=null;
        final File compressed;
        try {
            // A FileNotFoundException ends the upload with a toast before any view is dimmed or
            // changed.
            compressed = FileUtil.compressImageToFile2(file.getPath(), 70);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, R.string.upload_avatar_failed);
            return;
        }

        basicInfoActivity_avatar.setAlpha(0.4f);
        ImageLoader.getInstance().displayImage("file://" + compressed.getAbsolutePath(), basicInfoActivity_avatar, CommonUtils.getCircleOptions());
        DcRxQiNiuUtils.QiNiuCallback callback=new DcRxQiNiuUtils.QiNiuCallback() {
            @Override
            public void onSuccess(List<String> files) {
                mDialog.dismiss();
                // A null or empty list skips the save, and the avatar stays dimmed with the
                // progress ring still showing.
                if(files != null && files.size()>0){
                    uploadVideoUrl=files.get(0);
                    CreateTeamRequest request=new CreateTeamRequest();
                    request.logo=uploadVideoUrl;
                    request.name = name;
                    request.description =description;
                    // The inner callback ignores the response. The alpha and progress reset below
                    // run right after the request is sent, without waiting for it.
                    CircleInfoUtils.upDateCircleInfo(mThis, entity.id, request, new CircleInfoUtils.InResponseData() {
                        @Override
                        public void getResponse(Object entity) {

                        }
                    });
                    basicInfoActivity_avatar.setAlpha(1f);
                    donutProgress.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String errorMessage) {
                basicInfoActivity_avatar.setAlpha(1f);
                donutProgress.setVisibility(View.GONE);
                ToastUtil.showToast(mThis, R.string.upload_avatar_failed);
            }
        };


        DcRxQiNiuUtils.UpLoadProgress upLoadProgress=new DcRxQiNiuUtils.UpLoadProgress() {
            @Override
            public void onProgress(String filePath, double percent) {
                // Every progress tick shows the ring and posts UpdateCircleInfoEvent with type 1.
                // The cast truncates, so a percent of 42.7 displays as 42.
                donutProgress.setVisibility(View.VISIBLE);
                donutProgress.setProgress((int) percent);
                UpdateCircleInfoEvent eventBean = new UpdateCircleInfoEvent();
                eventBean.type = 1;
                EventBus.getDefault().post(eventBean);
            }
        };

        // A one-element list; onSuccess reads only the first returned entry.
        List<String> paths=new ArrayList<>();
        paths.add(compressed.getPath());
        DcRxQiNiuUtils.getUpTokenAndUploadFile(this, paths, callback,upLoadProgress);


    }

    @Override
    public void onItemClick(Object o, int position) {
        // Positions follow the option order in alertShow. -1 is ignored. The camera asks for
        // camera permission, the gallery for storage, and each does nothing if it is refused.
        switch (position) {
            case -1:
                break;
            case 0:
                RequesPermission.requsetCamera(this,new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean hasPermission, boolean isNever, boolean shouldAsk) {
                        if (hasPermission) {
                            goCamera();
                        }
                    }
                });
                break;
            case 1:
                // Gallery selection is limited to one cropped image and returns under
                // PictureConfig.CHOOSE_REQUEST, like the camera.
                RequesPermission.requsetFileRW(this,new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean hasPermission, boolean isNever, boolean shouldAsk) {
                        if (hasPermission) {
                            PictureSelector
                                    .create(mThis)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(SelectPictureView.GLIDE_ENGINE)
                                    .maxSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .isCamera(false)
                                    .enableCrop(true)// 是否裁剪
                                    .compress(true)// 是否压缩
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .circleDimmedLayer(true) // 是否圆形裁剪
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }
                    }
                });
                break;
        }
    }
    /*定制解散圈子框样式*/
    public void showDissolvedDialog() {
        // The first button closes the dialog and then calls dismiss(), which sends the dissolution
        // request. The second button only closes the dialog.
        final MessageDialog dialog = new MessageDialog(mThis, "是否确认解散圈子", "确认解散","不解散", "请注意,解散圈子后会删除所有相关数据");
        dialog.setBtn1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dismiss();
            }
        });
        dialog.setBtn2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
