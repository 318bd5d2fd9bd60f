/*
 * An Android screen where the user creates a circle: they type a name and an introduction, pick an
 * avatar, and submit. The avatar comes from the camera or the gallery through PictureSelector. The
 * result comes back in onActivityResult, and uploadPhoto compresses and uploads it. Two pieces of
 * state link the upload to submission: the upload callback stores the returned URL in
 * uploadVideoUrl, and the progress ring's visibility shows that an upload is still running.
 * createTeam reads both, validates the name, and posts a JSON request. On success it notifies
 * other screens through EventBus and opens a share popup whose cancel button closes the activity.
 */
package com.bellalia.mumcircle.activity;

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

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.ixvetix.jieyao.utils.FileUtil;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.DonutProgress;
import com.bellalia.common.widget.alertview.AlertView;
import com.bellalia.common.widget.alertview.OnItemClickListener;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.mumcircle.entity.CreateCircleResponse;
import com.bellalia.mumcircle.entity.CreateTeamRequest;
import com.bellalia.mumcircle.entity.UpdateCircleInfoEvent;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils;
import com.bellalia.yiyaorencommon.view.PopWechatUtils;
import com.bellalia.yiyaorenim.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.myview.SelectPictureView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import bellalia.aspectjx.track.ViewTrack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Fields such as finish, entity, mThis and mDialog, and the methods showDilog and dismissDialog,
 * are not declared here, so they are inherited. The class handles its own view clicks and its own
 * action-sheet item picks.
 */
public class MUMCreateCircleActivity extends BaseInviteActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Holds the most recent avatar action sheet; each tap on the logo area creates and shows a new
     * one.
     */
    AlertView mAlertView;
    /**
     * Shows the introduction's character count as "n/500". Nothing in this class enforces the 500
     * limit.
     */
    TextView yyr_pl_createteam_textnum;
    protected Button backBtn;

    protected PullToRefreshScrollView refresh;
    protected TextView title;
    protected Button nextBtn;
    protected TextView circleIntroduceStrTxt;
    protected EditText circleNameEt;
    protected ImageView ivAvatar;
    protected RelativeLayout rlLogoContent;
    protected DonutProgress donutProgress;
    protected TextView departmentNameTxt;
    protected EditText circle_introduce_et;
    /**
     * URL of the uploaded avatar, sent as the logo. It stays null until an upload succeeds, so
     * submitting with no avatar, or after a failed upload, sends a null logo.
     */
    private String uploadVideoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds a join point from the static part set up in the static initializer and reports it
        // to the start-time tracker before super.onCreate runs.
        JoinPoint point = Factory.makeJP(onCreateJp, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(point);
        super.onCreate(savedInstanceState);
        finish = true;
        // The inherited entity starts empty; its id is filled in only after the server confirms
        // the circle was created.
        entity = new CircleEntity();
        setContentView(R.layout.yyr_pl_create_team_colleague);
        // Must come after setContentView, because every findViewById in initView depends on the
        // inflated layout.
        initView();
    }

    @Override
    public void initView() {
        refresh = (PullToRefreshScrollView) findViewById(R.id.refresh);
        // Pull-to-refresh is turned off; the scroll view still serves as the anchor view for the
        // share popup.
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit first dims the button and removes its listener, then restores both
                // only if the text is non-empty. For example, deleting the last character leaves
                // length 0, so taps do nothing until a name is typed.
                nextBtn.setBackgroundResource(R.drawable.yyr_pl_btn_bg_round_blue_22_442594ff);
                nextBtn.setOnClickListener(null);
                if (s != null && s.toString() != null && s.toString().length() > 0) {
                    nextBtn.setBackgroundResource(R.drawable.yyr_pl_btn_bg_round_blue_22_2594ff);
                    nextBtn.setOnClickListener(MUMCreateCircleActivity.this);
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

        // Updates only the counter; for example, typing 12 characters shows "12/500".
        circle_introduce_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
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
        nextBtn = (Button) findViewById(R.id.next_btn);
        checkSubmit();
    }

    private void checkSubmit() {
    }

    @Override
    public void onClick(View v) {
        // The try/finally makes sure the click tracker is notified even if a handler throws.
        JoinPoint point = Factory.makeJP(onClickJp, this, this, v);
        try {
            // The inherited click handling runs first for every view, before the ids below are
            // checked.
            super.onClick(v);
            if (v.getId() == R.id.back_btn) {
                finish();
            } else if (v.getId() == R.id.rl_logo_content) {// 头像
                alertShow(findViewById(R.id.rl_logo_content));
            } else if (v.getId() == R.id.next_btn) {// 提交创建
                createTeam();
            } else if (v.getId() == R.id.textview_pop_share_cancel) {// 关闭分享弹窗
                PopWechatUtils.dismissPopWindow();
                finish();
            }
        } finally {
            ViewTrack.aspectOf().onClick(point);
        }
    }

    public void alertShow(View view) {
        // Builds an action sheet with a cancel label and two items. Index 0 is take picture and
        // index 1 is pick from album, matching the branches in onItemClick.
        mAlertView = new AlertView(null, null, getResources().getString(R.string.cancel), new String[]{
                getResources().getString(R.string.c_take_picture),
                getResources().getString(R.string.yyr_pl_picture_getfromcolumn)
        }, this, AlertView.Style.ActionSheet, this);
        mAlertView.show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // A position of -1 is ignored. In both other branches, work continues only when the
        // permission callback reports isGranted; a denied or banned permission does nothing and
        // shows no message.
        if (position == -1) {
        } else if (position == 0) {
            RequesPermission.requsetCamera(MUMCreateCircleActivity.this, new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean isGranted, boolean isBanned, boolean hasPermission) {
                    if (isGranted) {
                        goCamera();
                    }
                }
            });
        } else if (position == 1) {
            RequesPermission.requsetFileRW(MUMCreateCircleActivity.this, new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean isGranted, boolean isBanned, boolean hasPermission) {
                    if (isGranted) {
                        // Opens the gallery for a single image, with no camera tile, free-style
                        // cropping under a circular dim layer, and compression. The result returns
                        // under PictureConfig.CHOOSE_REQUEST.
                        PictureSelector.create(MUMCreateCircleActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(SelectPictureView.GLIDE_ENGINE)
                                .maxSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.SINGLE)
                                .isCamera(false)
                                .enableCrop(true)
                                .compress(true)
                                .freeStyleCropEnabled(true)
                                .circleDimmedLayer(true)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                }
            });
        }
    }

    private void goCamera() {
        // Uses the same crop and compress settings and the same PictureConfig.CHOOSE_REQUEST as
        // the gallery, so one onActivityResult branch handles both sources.
        PictureSelector.create(MUMCreateCircleActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(SelectPictureView.GLIDE_ENGINE)
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void createTeam() {
        RequestParams.Builder params = RequestParams.builder();
        // The session token is sent under both the hyphen and the underscore parameter names.
        String url = DcUserDB.getToken();
        params.putParam("access-token", url);
        params.putParam("access_token", url);
        CreateTeamRequest createTeam = new CreateTeamRequest();
        createTeam.description = circle_introduce_et.getText().toString();
        createTeam.logo = uploadVideoUrl;
        createTeam.name = circleNameEt.getText().toString();

        // The request is built first, but validation stops before any network call. An empty name
        // gets its own message; otherwise the length must be 2 to 30 inclusive. For example, "A"
        // (1) and a 31-character name both get the length message, while "AB" passes.
        if (TextUtils.isEmpty(createTeam.name)) {
            ToastUtil.showToast(this, getResources().getString(R.string.yyr_pl_input_name_str));
            return;
        }

        if (createTeam.name.length() < 2) {
            ToastUtil.showToast(this, getResources().getString(R.string.yyr_pl_team_length_validate));
            return;
        }

        if (createTeam.name.length() > 30) {
            ToastUtil.showToast(this, getResources().getString(R.string.yyr_pl_team_length_validate));
            return;
        }
        // The progress ring is shown when an upload starts and hidden on success or error,
        // so its visibility blocks submitting while an avatar upload is still running.
        if (donutProgress.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(this, getResources().getString(R.string.yyr_pl_waiting_head_finish_str));
            return;
        }



        showDilog();
        // The request object is serialized with Gson and sent as a JSON body, with the token
        // parameters attached separately through setParams.
        String request = GsonUtil.getGson().toJson(createTeam);
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("JSON")
                .setParams(params)
                .setUrl("/wjy-facade/circle/createCircle")
                .putParamJson(request);
        DcNet.with(this)
                .doAsynRequest(
                        builder,
                        // data is the new circle's id (read below as CreateCircleResponse), so it is taken as text.
                        new NormalResponseCallback<String>() {
                            @Override
                            public void onFailure(int i, String s, String s1, ResponseBean<String> responseBean) {
                                // Shows the message string the network layer returns, then closes
                                // the inherited loading dialog opened by showDilog.
                                ToastUtil.showToast(mThis, s);
                                dismissDialog();
                            }

                            @Override
                            public void onSuccessful(String json, String teamHomePageResponse) {
                                ToastUtil.showToast(mThis, mThis.getResources().getString(R.string.yyr_pl_to_createteamsuccess));
                                dismissDialog();
                                //通知我的圈更新数据
                                UpdateCircleInfoEvent event = new UpdateCircleInfoEvent();
                                event.type = 2;
                                EventBus.getDefault().post(event);

                                // The raw response is parsed again as CreateCircleResponse to read
                                // the new circle's id from data. If the response text is empty, no
                                // id is stored, no popup opens, and the screen stays open.
                                if (!TextUtils.isEmpty(json)) {
                                    CreateCircleResponse createCircleResponse = GsonUtil.getGson().fromJson(json, CreateCircleResponse.class);
                                    entity.id = createCircleResponse.data;
                                    PopWechatUtils.showPopwindowFullScreen(refresh, mThis, MUMCreateCircleActivity.this, true);
                                }
                                System.err.println("ssssssssss=" + json);
                            }
                        }
                );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled capture or pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Passes success back to whoever started this screen and closes it.
                case REQUEST_CODE_FOR_SECOND:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case REQUEST_CODE_PICK_CROP_PHOTO:
                    // Only the first path in the "allPath" array is used. A missing or empty array
                    // returns silently, while a null first entry shows the upload-failed toast.
                    String[] paths = data.getStringArrayExtra("allPath");
                    if (paths == null || paths.length == 0) {
                        return;
                    }
                    String path = paths[0];
                    if (path == null) {
                        ToastUtil.showToast(this, R.string.upload_img_failed);
                        return;
                    }
                    uploadPhoto(new File(path));
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Takes the first selected item and prefers the cropped path when the item was
                    // cut, since cropping is enabled for both camera and gallery.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.size() == 0) {
                        return;
                    }

                    LocalMedia media = selectList.get(0);
                    String localPath;
                    if (media.isCut()) {
                        localPath = media.getCutPath();
                    } else {
                        localPath = media.getPath();
                    }
                    if (localPath == null) {
                        ToastUtil.showToast(this, R.string.upload_img_failed);
                        return;
                    } else {
                        uploadPhoto(new File(localPath));
                    }
                    break;
                default:
            }
        }
    }

    private void uploadPhoto(final File file) {
        // A missing file returns with no message and leaves any earlier avatar URL in place.
        if (!file.exists()) {
            return;
        }
        // Clears any earlier URL so a submit during or after a failed new upload cannot send the
        // old logo.
        uploadVideoUrl = null;
        File cutFile;
        try {
            // The compressed copy, not the original file, is both previewed and uploaded; a
            // FileNotFoundException aborts with the avatar-failed toast.
            cutFile = FileUtil.compressImageToFile2(file.getPath(), 70);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, R.string.upload_avatar_failed);
            return;
        }
        // The preview is dimmed to 0.4 while the upload runs and restored to full opacity on
        // success or error.
        ivAvatar.setAlpha(0.4f);
        donutProgress.setProgress(0);
        donutProgress.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage("file://" + cutFile.getAbsolutePath(), ivAvatar, CommonUtils.getCircleOptions());

        DcRxQiNiuUtils.QiNiuCallback callback = new DcRxQiNiuUtils.QiNiuCallback() {
            @Override
            public void onSuccess(List<String> data) {
                mDialog.dismiss();
                // Only the first returned URL is kept. An empty list leaves the URL null, the
                // preview dimmed and the ring's visibility unchanged.
                if (data != null && data.size() > 0) {
                    uploadVideoUrl = data.get(0);
                    ivAvatar.setAlpha(1f);
                    rlLogoContent.setBackgroundResource(R.drawable.yyr_pl_default_team_icon);
                    donutProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                mDialog.dismiss();
                ivAvatar.setAlpha(1f);
                donutProgress.setVisibility(View.GONE);
                ToastUtil.showToast(MUMCreateCircleActivity.this, R.string.upload_avatar_failed);
            }
        };
        DcRxQiNiuUtils.UpLoadProgress progress = new DcRxQiNiuUtils.UpLoadProgress() {
            @Override
            public void onProgress(String key, double percent) {
                donutProgress.setVisibility(View.VISIBLE);
                // The percent is truncated to an int, so 42.9 is shown as 42.
                donutProgress.setProgress((int) percent);
            }
        };

        // The uploader takes a list; with one path here, index 0 of the success list belongs to
        // this file.
        List<String> list = new ArrayList<>();
        list.add(cutFile.getPath());
        DcRxQiNiuUtils.getUpTokenAndUploadFile(this, list, callback, progress);
    }

    /**
     * Static parts are created once; onCreate and onClick combine them with the current instance
     * and arguments for each call.
     */
    private static JoinPoint.StaticPart onCreateJp = null;

    private static JoinPoint.StaticPart onClickJp = null;

    private static void initJoinPoints() {
        Factory factory = new org.aspectj.runtime.reflect.Factory("MUMCreateCircleActivity.java", MUMCreateCircleActivity.class);
        // These signatures describe onCreate(Bundle) and onClick(View) to the trackers, which
        // receive them through the join points.
        onCreateJp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bellalia.mumcircle.activity.MUMCreateCircleActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 106);
        onClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.mumcircle.activity.MUMCreateCircleActivity", "android.view.View", "view", "", "void"), 115);
    }

    static {
        // Runs when the class loads, before any instance exists, so onCreateJp and onClickJp are
        // already set when onCreate or onClick first builds a join point.
        initJoinPoints();
    }

    /**
     * Request codes matched in onActivityResult.
     */
    private final int REQUEST_CODE_FOR_SECOND = 101;
    private final int REQUEST_CODE_PICK_CROP_PHOTO = 2;




}
