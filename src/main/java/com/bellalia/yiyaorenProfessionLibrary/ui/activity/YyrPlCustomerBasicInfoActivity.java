/*
 * Shows a team's basic settings (name, description, logo, managers and creator) and lets the user
 * change them. The team passed in the "pageInfo" extra fills the views at first, and every onStart
 * reloads detail, managers, role and creator through TeamNetUtils and DcNet. Taps on rows open the
 * editing screens. A logo change runs from the action sheet through a camera or gallery pick to
 * onActivityResult, then to uploadPhoto, which uploads the file and writes the returned URL back
 * with updateTeamInfo. The EventBus subscription lasts from onCreate to onDestroy and reloads
 * detail and managers when a RefreshDataEvent arrives.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.bellalia.yiyaorenProfessionLibrary.adapter.YiyaorenProfessionAppAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.request.UpdateTeamInfo;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamRole;
import com.bellalia.yiyaorenProfessionLibrary.response.YyrPlPersonList;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.myview.SelectPictureView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for its rows and as the item listener of the logo action sheet, so
 * onClick and onItemClick share the team state held in teamHome.
 */
public class YyrPlCustomerBasicInfoActivity extends PlBaseActivity implements OnItemClickListener {

    ImageView basicInfoActivity_avatar;
    RecyclerView recycler_guest;
    /**
     * Backing list owned by adapter; it is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    List<YyrPlBasePersonData> personData;
    YiyaorenProfessionAppAdapter adapter;
    /**
     * Seeded from the intent and replaced by each successful getTeamDetail; its id keys every
     * request and it is forwarded to the editing screens.
     */
    TeamHomePageResponse teamHome;
    TextView fragmentMe_introduce_textView;
    TextView name_textview;
    ImageView item_img;
    TextView item_name;
    /**
     * Set by getRole; a value of 1 reveals the manager row.
     */
    public int roleType;
    RelativeLayout yyr_pl_nomanagers;
    public YyrPlBasePersonData teamCreater;
    DonutProgress donutProgress;
    String teamName;
    AlertView mAlertView;

    /**
     * Request code also handled in onActivityResult; its result carries paths in an "allPath"
     * string array.
     */
    private final int REQUEST_CODE_PICK_CROP_PHOTO = 2;
    /**
     * A successful result under this code closes this screen with RESULT_OK as well.
     */
    private final int REQUEST_CODE_FOR_SECOND = 101;

    /**
     * Holds the first URL returned by the latest logo upload; it is reset to null before each
     * upload starts.
     */
    private String uploadVideoUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_team_basicinfo_activity);

        // The "pageInfo" extra must be present, because teamHome is read unguarded further down in
        // onCreate.
        teamHome= (TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");
        recycler_guest= (RecyclerView)findViewById(R.id.recycler_guest);
        basicInfoActivity_avatar= (ImageView) findViewById(R.id.basicInfoActivity_avatar);
        item_img=findViewById(R.id.item_img);
        item_img.setOnClickListener(this);
        item_name=findViewById(R.id.item_name);
        personData=new ArrayList<>();
        adapter=new YiyaorenProfessionAppAdapter(this,personData);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        // Managers are shown as a horizontal strip of avatars.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_guest.setLayoutManager(layoutManager);
        recycler_guest.setAdapter(adapter);
        name_textview=findViewById(R.id.name_textview);
        fragmentMe_introduce_textView=(TextView)findViewById(R.id.fragmentMe_introduce_textView);
        // 基本信息
        findViewById(R.id.basic_info_layout).setOnClickListener(this);
        // 昵称
        findViewById(R.id.name_llayout).setOnClickListener(this);
        // 个人简介
        findViewById(R.id.introduce_llayout).setOnClickListener(this);
        // Names longer than five characters are cut to the first five plus "...", e.g. "ABCDEFG"
        // becomes "ABCDE...". A name of exactly five characters is shown as it is.
        teamName = teamHome.teamName;
        if (!TextUtils.isEmpty(teamHome.teamName) && teamName.length() > 5) {
            teamName = teamName.substring(0, 5) + "...";
        }
        name_textview.setText(teamName);
        fragmentMe_introduce_textView.setText(teamHome.description);
        findViewById(R.id.basicInfoActivity_avatar);
        ImageUtils.showHeadPic(basicInfoActivity_avatar, teamHome.logoImage, R.drawable.yyr_pl_default_team_icon);

        // Hidden until getRole learns that the user has role 1 or that the team has a creator.
        findViewById(R.id.yyr_pl_rl_manager).setVisibility(View.GONE);
        yyr_pl_nomanagers= (RelativeLayout) findViewById(R.id.yyr_pl_nomanagers);
        yyr_pl_nomanagers.setOnClickListener(this);

        setTitle(getResources().getString(R.string.yyr_pl_basic_setting));
        donutProgress = findViewById(R.id.donut_progress);

        // Paired with the unregister call in onDestroy, so refresh events reach only a live
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every return to the foreground, so edits made in the name or description screens
        // appear here when the user comes back.
        if (teamHome != null){
            getTeamDetail(teamHome.id);
            getTeamManager(teamHome.id);
            getRole();
        }
    }

    /**
     * Shows the loading dialog and replaces teamHome with the fresh response, then applies the
     * same five-character name cut as onCreate. A response of any other type leaves the screen as
     * it is.
     */
    public void getTeamDetail(String teamId) {
        showDilog();
        TeamNetUtils.getTeamDetail(teamId, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object object) {
                // The dialog is dismissed here and in the getTeamManager callbacks, whichever
                // finishes first.
                dismissDialog();
                if (object instanceof TeamHomePageResponse) {
                    TeamHomePageResponse teamDetail = (TeamHomePageResponse) object;
                    if (teamDetail != null) {
                        teamHome = teamDetail;
                        fragmentMe_introduce_textView.setText(teamDetail.description);
                        teamName = teamDetail.teamName;
                        if (!TextUtils.isEmpty(teamName) && teamName.length() > 5) {
                            teamName = teamName.substring(0, 5) + "...";
                        }
                        name_textview.setText(teamName);
                    }
                }
            }
        });
    }

    /**
     * Sends two independent requests whose callbacks may finish in any order; either one can
     * reveal the manager row and attach its click listener.
     */
    public void getRole(){
        TeamNetUtils.queryMyRoleInTeam(teamHome.id, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object object) {
                if (object instanceof TeamRole) {
                    TeamRole role = (TeamRole) object;
                    if (role != null) {
                        roleType=role.roleType;
                        // Only roleType 1 shows the manager row from this branch; other roles
                        // leave it hidden unless the creator query below reveals it.
                        if (roleType ==1) {
                            findViewById(R.id.yyr_pl_rl_manager).setOnClickListener(YyrPlCustomerBasicInfoActivity.this);
                            findViewById(R.id.yyr_pl_rl_manager).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        TeamNetUtils.queryTeamCreater(teamHome.id, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object object) {
                if (object instanceof TeamRole) {
                    TeamRole creator = (TeamRole) object;
                    // Only the first entry of teamHeader is displayed; an empty or missing list
                    // leaves the creator views untouched.
                    if (creator != null && creator.teamHeader != null && creator.teamHeader.size() > 0) {
                        TeamRole.TeamHeader header=creator.teamHeader.get(0);
                        ImageUtils.showHeadPic(item_img,header.avatar, mThis);
                        item_name.setText(header.name);
                        findViewById(R.id.yyr_pl_rl_manager).setOnClickListener(YyrPlCustomerBasicInfoActivity.this);
                        findViewById(R.id.yyr_pl_rl_manager).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //接受消息传过来的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshDataEvent refreshDataActivity) {
        getTeamDetail(teamHome.id);
        getTeamManager(teamHome.id);
    }

    /**
     * Posts the team id with the user's token, which is sent under both the hyphen and underscore
     * parameter names. The returned manager list fills the avatar strip.
     */
    public void getTeamManager(String teamId) {
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("teamId",teamId);
        RequestBean.Builder builder2 = RequestBean.builder().setMethod("POST").setParams(builder).setUrl("/company/teamMember/queryTeamMamager");
        DcNet.with(this).doAsynRequest(builder2, new NormalResponseCallback<List<YyrPlBasePersonData>>() {
            @Override
            public void onSuccessful(String resultJson, List<YyrPlBasePersonData> list) {
                dismissDialog();
                // Parses the raw JSON again into YyrPlPersonList and reads its data field, leaving
                // the typed list argument unused.
                YyrPlPersonList personList = GsonUtil.getGson().fromJson(resultJson,YyrPlPersonList.class);
                List<YyrPlBasePersonData> listss=personList.data;
                // Cleared before the null check, so a response with no data empties the strip and
                // shows the "no managers" row.
                personData.clear();
                if (listss != null) {
                    if (listss.size()>0){
                        for (int i=0;i<listss.size();i++){
                            // Each manager is tagged with type 1 and userType "16" before it
                            // reaches the adapter.
                            listss.get(i).type=1;
                            listss.get(i).userType="16";
                            // A manager with roleType 1 overwrites the creator label with that
                            // entry's teamName.
                            if (listss.get(i).roleType==1){
                                teamCreater = listss.get(i);
                                item_name.setText(listss.get(i).teamName);
                            }
                        }
                    }
                    personData.addAll(listss);
                    adapter.notifyDataSetChanged();

                }
                // With no managers the arrow is hidden and the "no managers" row, which also opens
                // YyrPlManagerActivity, is shown in its place.
                if (personData.size()==0){
                    findViewById(R.id.yyr_plteamdetail_arrow4).setVisibility(View.GONE);
                    yyr_pl_nomanagers.setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.yyr_plteamdetail_arrow4).setVisibility(View.VISIBLE);
                    yyr_pl_nomanagers.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(int errCode, String errMsg, String resultJson, ResponseBean<List<YyrPlBasePersonData>> responseBean) {
                // On failure only the dialog is closed, and the previous list stays on screen.
                dismissDialog();

            }
        });
    }


    /**
     * Builds an action sheet with a cancel button and two options, camera at position 0 and
     * gallery at position 1. Selections come back to onItemClick because this activity is passed
     * as the listener.
     */
    public void alertShow(View view){
        mAlertView = new AlertView(null, null, getResources().getString(R.string.cancel), new String[]{getResources().getString(R.string.c_take_picture), getResources().getString(R.string.yyr_pl_picture_getfromcolumn)}, this, AlertView.Style.ActionSheet, this);
        mAlertView.show();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first, and then the ids below are matched in order.
        super.onClick(v);
        if (v.getId() == R.id.yyr_pl_rl_manager ) {
            Intent intent = new Intent(this, YyrPlManagerActivity.class);
            intent.putExtra("pageInfo",teamHome);
            startActivity(intent);
        }else if (v.getId()==R.id.basic_info_layout){
            alertShow(findViewById(R.id.basic_info_layout));
        }else if (v.getId()==R.id.name_llayout){
            Intent intent=new Intent(mThis,YyrPlSayHelloChangeTeamNameActivity.class);
            intent.putExtra("pageInfo",teamHome);
            startActivity(intent);
        }else if (v.getId()==R.id.introduce_llayout){
            Intent intent=new Intent(this,YyrPlEditSampleDesActivity.class);
            intent.putExtra("pageInfo",teamHome);
            startActivity(intent);
        }else if (v.getId()==R.id.item_img){
            Intent intent=new Intent(this, YyrPlSameTradeDetailInfoActivity.class);
            // teamCreater is the manager entry with roleType 1 from getTeamManager; the detail
            // screen reads the person under "data".
            intent.putExtra("data",teamCreater);
            startActivity(intent);
        }else if (v.getId()==R.id.yyr_pl_nomanagers){
            Intent intent=new Intent(this, YyrPlManagerActivity.class);
            intent.putExtra("pageInfo",teamHome);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position -1 is skipped; only positions 0 and 1 are handled by the switch below.
        if (position!=-1){
            switch (position){
                case 0://拍照上传
                    RequesPermission.requsetCamera(this, new RequesPermission.RequestPermissionCallback() {
                        @Override
                        public void onResultPermission(boolean isAllGranted, boolean isReject, boolean isNomeAsk) {
                            if (isAllGranted) {
                                // 获取资源权限
                                goCamera();
                            }

                        }
                    });
                    break;
                case 1://本地获取
                    // The gallery path also asks for camera permission, and it opens only when
                    // every requested permission is granted.
                    RequesPermission.requsetCamera(this, new RequesPermission.RequestPermissionCallback() {
                        @Override
                        public void onResultPermission(boolean isAllGranted, boolean isReject, boolean isNomeAsk) {
                            if (isAllGranted) {
                                // 获取资源权限
                                PictureSelector.create(YyrPlCustomerBasicInfoActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .imageEngine(SelectPictureView.GLIDE_ENGINE)
                                        .maxSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isCamera(false)
                                        .enableCrop(true)
                                        .compress(true)
                                        .freeStyleCropEnabled(true)//自由剪裁
                                        .circleDimmedLayer(true)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }

                        }
                    });
            }
        }
    }

    /**
     * Camera capture with the same crop and compression settings as the gallery path, so both
     * reach the same onActivityResult branch.
     */
    private void goCamera(){
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(SelectPictureView.GLIDE_ENGINE)
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(true)//自由剪裁
                .circleDimmedLayer(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        File photo = null;
        String localPath = null;
        switch (requestCode){
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                if (selectList == null || selectList.size() == 0) {
                    return;
                }
                LocalMedia picBean = selectList.get(0);
                String path;
                // The cropped file is used when cropping happened; otherwise the original path is
                // used.
                if (picBean.isCut()) {
                    path = picBean.getCutPath();
                } else {
                    path = picBean.getPath();
                }

                if (path == null) {
                    ToastUtil.showToast(mThis, R.string.upload_img_failed);
                    return;
                }

                photo = new File(path);
                uploadPhoto(photo);

                break;
            // A successful result from a follow-up screen is passed up to this screen's caller and
            // closes it.
            case REQUEST_CODE_FOR_SECOND:
                setResult(RESULT_OK);
                finish();

                break;
            case REQUEST_CODE_PICK_CROP_PHOTO:

                // Only the first path is uploaded; a missing or empty array is ignored and no
                // toast is shown.
                String[] allPath = intent.getStringArrayExtra("allPath");
                if (allPath == null || allPath.length == 0) {
                    return;
                }
                localPath = allPath[0];
                if (localPath == null) {
                    ToastUtil.showToast(mThis, R.string.upload_img_failed);
                    return;
                }

                photo = new File(localPath);
                uploadPhoto(photo);

                break;


        }
    }

    /**
     * A file that no longer exists is skipped silently.
     */
    private void uploadPhoto(File photo) {
        if (!photo.exists()) {
            return;
        }
        uploadVideoUrl = null;
        File imageFile = null;
        try {
            // Compresses at quality 70 into a new file, and that file, not the original, is
            // previewed and uploaded.
            imageFile = FileUtil.compressImageToFile2(photo.getPath(), 70);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, R.string.upload_avatar_failed);
            return;
        }
        // Dims the preview to 0.4 alpha while the upload runs; both callbacks below restore full
        // opacity.
        basicInfoActivity_avatar.setAlpha(0.4f);
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imageFile.getAbsolutePath()),basicInfoActivity_avatar, CommonUtils.getCircleOptions());
        DcRxQiNiuUtils.QiNiuCallback qiNiuCallback = new DcRxQiNiuUtils.QiNiuCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                mDialog.dismiss();
                // With a null or empty URL list the team is not updated, and the preview stays
                // dimmed.
                if ((urls != null ? urls.size() : 0) > 0){
                    uploadVideoUrl = urls.get(0);
                    UpdateTeamInfo updateTeamInfo=new UpdateTeamInfo();
                    updateTeamInfo.logoImage=uploadVideoUrl;
                    updateTeamInfo.teamId=teamHome.id;

                    // Saves only the new logo URL and the team id; the displayed logo is already
                    // the local preview.
                    TeamNetUtils.updateTeamInfo(updateTeamInfo,YyrPlCustomerBasicInfoActivity.this);

                    basicInfoActivity_avatar.setAlpha(1f);
                    donutProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String s) {
                basicInfoActivity_avatar.setAlpha(1f);
                donutProgress.setVisibility(View.GONE);
                ToastUtil.showToast(mThis, R.string.upload_avatar_failed);
            }
        };
        DcRxQiNiuUtils.UpLoadProgress progress = new DcRxQiNiuUtils.UpLoadProgress() {
            @Override
            public void onProgress(String s, double v) {
                donutProgress.setVisibility(View.VISIBLE);
                // Progress is cut to an int for the ring, so 42.7 shows as 42.
                donutProgress.setProgress((int) v);
            }
        };

        final List<String> keys = new ArrayList<>();
        // The list holds one file path, the compressed image, so the callback's first URL is that
        // file's upload.
        keys.add(imageFile.getPath());

        DcRxQiNiuUtils.getUpTokenAndUploadFile(this, keys, qiNiuCallback, progress);


    }

}
