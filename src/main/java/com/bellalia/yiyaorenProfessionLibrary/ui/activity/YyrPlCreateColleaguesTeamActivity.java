/*
 * Screen for creating a colleagues team: the user enters a team name and an introduction, can pick
 * a logo image from the camera or the gallery, and submits. A picked image comes back through
 * onActivityResult. It is compressed, shown dimmed in the avatar view, and uploaded with
 * DcRxQiNiuUtils, while the DonutProgress ring shows progress. The upload URL is kept in
 * uploadVideoUrl. createTeam checks the name, refuses to submit while the ring is visible, and
 * posts the team as JSON. On success it broadcasts a RefreshDataEvent and opens the new team's
 * detail page.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvetix.jieyao.utils.FileUtil;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.DonutProgress;
import com.bellalia.common.widget.alertview.AlertView;
import com.bellalia.common.widget.alertview.OnItemClickListener;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.request.CreateTeamRequest;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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
 * Acts as its own click listener for the back, logo and next views, and as the item listener for
 * the photo source sheet.
 */
public class YyrPlCreateColleaguesTeamActivity extends PlBaseActivity implements View.OnClickListener,
        OnItemClickListener {

    protected PullToRefreshScrollView refresh;

    protected Button backBtn;

    protected TextView title;

    /**
     * URL of the uploaded logo, sent as logoImage. It is null until an upload succeeds and is
     * cleared again whenever a new image starts uploading.
     */
    private String uploadVideoUrl;

    protected ImageView ivAvatar;

    /**
     * Visible from the start of an upload until the upload succeeds or fails, and
     * createTeam reads that visibility to block submitting mid upload.
     */
    protected DonutProgress donutProgress;

    protected RelativeLayout rlLogoContent;

    protected TextView departmentNameTxt;

    protected EditText circleNameEt;

    protected EditText circle_introduce_et;

    /**
     * Shows how many characters of the introduction are used, as a count out of 500.
     */
    TextView yyr_pl_createteam_textnum;

    protected TextView circleIntroduceStrTxt;

    protected Button nextBtn;

    /**
     * Handled in onActivityResult: a RESULT_OK under this code is passed on to the caller and this
     * screen closes.
     */
    private final int REQUEST_CODE_FOR_SECOND = 101;

    /**
     * Result code whose "allPath" string array extra supplies an image path to upload.
     */
    private final int REQUEST_CODE_PICK_CROP_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_create_team_colleague);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, the logo area opens the photo source sheet, and next submits;
        // next only receives clicks once the name watcher has attached this listener.
        if (v.getId() == R.id.back_btn) {
            finish();
        } else if (v.getId() == R.id.rl_logo_content) {
            alertShow(findViewById(R.id.rl_logo_content));
        } else if (v.getId() == R.id.next_btn) {
            createTeam();
        }
    }

    AlertView mAlertView;

    public void alertShow(View view) {
        // The order of the two option strings fixes their positions, 0 for the camera and 1 for
        // the gallery, which onItemClick relies on.
        mAlertView = new AlertView(null, null, getResources().getString(R.string.cancel), new String[] {
                getResources().getString(R.string.c_take_picture),
                getResources().getString(R.string.yyr_pl_picture_getfromcolumn)
        }, this, AlertView.Style.ActionSheet, this);
        mAlertView.show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Any position other than 0 or 1, including -1, does nothing.
        if (position != -1) {
            if (position == 0) {
                // The camera opens only if every requested permission was granted; otherwise the
                // tap is silently dropped.
                RequesPermission.requsetCamera(this, new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean isAllRequestSuccess, boolean isHasOrAlwaysDeniedPermission,
                            boolean isHasRejectPermission) {
                        if (isAllRequestSuccess) {
                            goCamera();
                        }
                    }
                });
            } else if (position == 1) {
                RequesPermission.requsetCamera(this, new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean isAllRequestSuccess, boolean isHasOrAlwaysDeniedPermission,
                            boolean isHasRejectPermission) {
                        if (isAllRequestSuccess) {
                            // Single image selection with cropping and compression; the result
                            // returns under PictureConfig.CHOOSE_REQUEST, the same code the camera
                            // uses, so both share one branch in onActivityResult.
                            PictureSelector.create(YyrPlCreateColleaguesTeamActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(SelectPictureView.GLIDE_ENGINE)
                                    .maxSelectNum(1)// 最大图片选择数量
                                    .imageSpanCount(4)// 每行显示个数
                                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                                    .isCamera(false)// 是否显示拍照按钮
                                    .enableCrop(true)// 是否裁剪
                                    .compress(true)// 是否压缩
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .circleDimmedLayer(true)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }
                    }
                });
            }
        }
    }

    private void goCamera() {
        // Takes a photo, then crops and compresses it, and delivers it to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                .imageEngine(SelectPictureView.GLIDE_ENGINE)
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void createTeam() {
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        // The same token is sent under both a hyphenated and an underscored parameter name.
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        CreateTeamRequest teamRequest = new CreateTeamRequest();
        // allowMemberInvite and joinVerify are always sent as 1; the screen offers no control for
        // them.
        teamRequest.allowMemberInvite = 1;
        teamRequest.description = circle_introduce_et.getText().toString();
        teamRequest.logoImage = uploadVideoUrl;
        teamRequest.teamName = circleNameEt.getText().toString();
        teamRequest.joinVerify = 1;
        // Name rules: it must be 2 to 30 characters long. For example "A" fails the length check,
        // a 30 character name passes and a 31 character name is rejected with the same message.
        if (TextUtils.isEmpty(teamRequest.teamName) == true) {
            ToastUtil.showToast(this, getResources().getString(R.string.yyr_pl_input_name_str));
            return;
        } else if (teamRequest.teamName.length() < 2) {
            ToastUtil.showToast(this, getResources().getString(R.string.yyr_pl_team_length_validate));
            return;
        } else if (teamRequest.teamName.length() > 30) {
            ToastUtil.showToast(this, getResources().getString(R.string.yyr_pl_team_length_validate));
            return;
        }

        // the avatar upload is still running
        if (donutProgress.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(this, getResources().getString(R.string.yyr_pl_waiting_head_finish_str));
            return;
        }

        // The progress dialog is shown only after validation passes, and both response callbacks
        // dismiss it.
        showDilog();

        // The request object is serialised with Gson and sent as the JSON body to
        // /company/team/create, with the token carried in the request params.
        String json = GsonUtil.getGson().toJson(teamRequest);
        RequestBean.Builder beanBuilder = RequestBean.builder().setMethod("JSON").setParams(builder)
                .setUrl("/company/team/create").putParamJson(json);
        DcNet.with(this).doAsynRequest(beanBuilder, new NormalResponseCallback<TeamHomePageResponse>() {

            @Override
            public void onFailure(int code, String msg, String msgCode, ResponseBean<TeamHomePageResponse> fullResponse) {
                // Shows the server's message as is and leaves the form filled so the user can
                // retry.
                ToastUtil.showToast(mThis, msg);
                dismissDialog();
            }

            @Override
            public void onSuccessful(String msg, TeamHomePageResponse data) {
                // Posts an event with fixed type and tab values and the new team's id as params,
                // so EventBus subscribers elsewhere can refresh.
                RefreshDataEvent refreshingDat = new RefreshDataEvent();
                refreshingDat.type = 10002;
                refreshingDat.tab = 90002;
                refreshingDat.params = data.id;
                EventBus.getDefault().post(refreshingDat);
                ToastUtil.showToast(mThis, mThis.getResources().getString(R.string.yyr_pl_to_createteamsuccess));
                dismissDialog();
                Intent intentHome = new Intent(YyrPlCreateColleaguesTeamActivity.this, YyrPlDepartmentDetailActivity.class);
                // The new-team flag is set before the response is put in the intent under
                // "pageInfo", so the detail page receives it.
                data.isNewCreate = true;
                intentHome.putExtra("pageInfo", data);
                context.startActivity(intentHome);
                // Finishing removes this form from the back stack, so Back from the detail page
                // does not return to it.
                finish();
                System.err.println("ssssssssss=" + msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return early and leave the current avatar and uploadVideoUrl
        // untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList == null || selectList.size() == 0) {
                    break;
                }
                LocalMedia localMedia = selectList.get(0);
                String path;
                // Because cropping is enabled, the cropped file is preferred; the original path is
                // used only when the item was not cut.
                if (localMedia.isCut()) {
                    path = localMedia.getCutPath();
                } else {
                    path = localMedia.getPath();
                }
                if (path == null) {
                    ToastUtil.showToast(this, R.string.upload_img_failed);
                    return;
                }
                // Only the first selected item is uploaded; an empty or null list ends the branch
                // with no message.
                uploadPhoto(new File(path));
                break;
            case REQUEST_CODE_PICK_CROP_PHOTO:
                // Takes the first entry of the "allPath" extra; an empty array does nothing and a
                // null first entry shows the upload failed toast.
                String[] filePaths = data.getStringArrayExtra("allPath");
                if (filePaths == null || filePaths.length == 0) {
                    break;
                }
                String firstPath = filePaths[0];
                if (firstPath == null) {
                    ToastUtil.showToast(this, R.string.upload_img_failed);
                    return;
                }
                uploadPhoto(new File(firstPath));
                break;
            case REQUEST_CODE_FOR_SECOND:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Binds the views and installs the text watchers; pull to refresh is disabled so the scroll
     * view acts as a plain scroller.
     */
    private void initView() {
        refresh = (PullToRefreshScrollView) findViewById(R.id.refresh);
        refresh.setMode(PullToRefreshBase.Mode.DISABLED);
        backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
        rlLogoContent = (RelativeLayout) findViewById(R.id.rl_logo_content);
        rlLogoContent.setOnClickListener(this);
        departmentNameTxt = (TextView) findViewById(R.id.department_name_txt);
        yyr_pl_createteam_textnum = (TextView) findViewById(R.id.yyr_pl_createteam_textnum);
        circle_introduce_et = (EditText) findViewById(R.id.circle_introduce_et);
        circleNameEt = (EditText) findViewById(R.id.circle_name_et);
        circleNameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // the next button is only enabled while a name is entered
                nextBtn.setBackgroundResource(R.drawable.yyr_pl_btn_bg_round_blue_22_442594ff);
                nextBtn.setOnClickListener(null);
                // Each change first resets the button to its disabled look with no listener, then
                // re-enables it if any text remains. Clearing the field leaves it disabled.
                if (text != null && text.toString() != null && text.toString().length() > 0) {
                    nextBtn.setBackgroundResource(R.drawable.yyr_pl_btn_bg_round_blue_22_2594ff);
                    nextBtn.setOnClickListener(YyrPlCreateColleaguesTeamActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
                checkSubmit();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }
        });
        circle_introduce_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // The count is the raw string length, so typing "hello" shows "5/500".
                    yyr_pl_createteam_textnum.setText(s.toString().length() + "/500");
                } else {
                    yyr_pl_createteam_textnum.setText("0/500");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmit();
            }
        });
        circleIntroduceStrTxt = (TextView) findViewById(R.id.circle_introduce_str_txt);
        // Assigned after the watchers are added, which is fine because they only run on later
        // edits. No click listener is set here; the name watcher supplies it.
        nextBtn = (Button) findViewById(R.id.next_btn);
        checkSubmit();
    }

    private void checkSubmit() {
    }

    private void uploadPhoto(File file) {
        // A missing file ends the upload silently, before uploadVideoUrl is cleared.
        if (!file.exists()) {
            return;
        }
        // Cleared first so a previous logo URL is not submitted while a new image is pending or if
        // this upload fails.
        uploadVideoUrl = null;
        File compressedFile;
        try {
            // The compressed copy is what gets shown and uploaded; a FileNotFoundException shows a
            // toast and abandons the upload with uploadVideoUrl left null.
            compressedFile = FileUtil.compressImageToFile2(file.getPath(), 70);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, R.string.upload_avatar_failed);
            return;
        }
        // Shows the local image right away as a circle at 40% opacity. Success or error restores
        // full opacity.
        ivAvatar.setAlpha(0.4f);
        donutProgress.setProgress(0);
        donutProgress.setVisibility(View.VISIBLE);
        ImageLoader.getInstance()
                .displayImage("file://" + compressedFile.getAbsolutePath(), ivAvatar, CommonUtils.getCircleOptions());
        DcRxQiNiuUtils.QiNiuCallback callback = new DcRxQiNiuUtils.QiNiuCallback() {

            @Override
            public void onSuccess(List<String> urls) {
                mDialog.dismiss();
                if (urls != null && urls.size() > 0) {
                    // One file is uploaded, so the first returned URL is the logo.
                    uploadVideoUrl = urls.get(0);
                    ivAvatar.setAlpha(1f);
                    rlLogoContent.setBackgroundResource(R.drawable.yyr_pl_default_team_icon);
                    donutProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                // On error uploadVideoUrl stays null, so a submit afterwards sends no logo; hiding
                // the ring unblocks createTeam.
                mDialog.dismiss();
                ivAvatar.setAlpha(1f);
                donutProgress.setVisibility(View.GONE);
                ToastUtil.showToast(YyrPlCreateColleaguesTeamActivity.this, R.string.upload_avatar_failed);
            }
        };
        DcRxQiNiuUtils.UpLoadProgress progres = new DcRxQiNiuUtils.UpLoadProgress() {

            @Override
            public void onProgress(String key, double progres) {
                // Making the ring visible here is what createTeam checks to refuse submission
                // until the upload ends.
                donutProgress.setVisibility(View.VISIBLE);
                // The fraction is dropped by the cast, for example 42.7 shows as 42.
                donutProgress.setProgress((int) progres);
            }
        };
        List<String> filesPath = new ArrayList<String>();
        filesPath.add(compressedFile.getPath());
        // Fetches an upload token and uploads the one compressed file, reporting through the
        // progress and result callbacks above.
        DcRxQiNiuUtils.getUpTokenAndUploadFile(this, filesPath, callback, progres);
    }

}
