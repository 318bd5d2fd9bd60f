/*
 * Displays the user's profile from a PersonAndCompanyInfoResponse passed in the fragment
 * arguments, and lets the user change each field. Text fields open EditNameActivity and come back
 * through onActivityResult, where the new value is shown and the local user record is saved. Sex
 * and birth month are posted straight to the updateUserInfo endpoint and shown only once the
 * server accepts them. Avatars and business cards are compressed and uploaded to Qiniu, and the
 * returned URL is then posted to the server. Pending values such as mSexCode and mLongYear are
 * fields written before a request and read back in its callback, and edit-page and avatar results
 * set the INFO_CHANGE flag in shared preferences.
 */
package com.bellalia.yiyaoren.myinfo.ui.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.media.utils.CameraUtil;
import com.bellalia.common.media.utils.MedicineApplication;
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
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.ixvetix.jieyao.utils.FileUtil;
import com.bellalia.microschool.MicroSchool;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.login.view.PreDatePicker;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.event.ResetInfoMsg;
import com.bellalia.yiyaoren.myinfo.response.PersonAndCompanyInfoResponse;
import com.bellalia.yiyaoren.myinfo.ui.activity.EditNameActivity;
import com.bellalia.yiyaoren.myinfo.ui.activity.PersonInfoActivity;
import com.bellalia.yiyaoren.myinfo.ui.activity.WrittenOffStep1Activity;
import com.ixvetix.jieyao_study.utils.AlbumWidgetUtil;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.myview.SelectPictureView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.ixvetix.study.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 类描述：个人信息
 */
public class PersonInfoFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener, OnDismissListener {

    /**
     * Shared-preference key that setChange sets to true when an edit-page result or a new avatar
     * image comes back, so a later reader can tell the profile was changed.
     */
    public static final String INFO_CHANGE = "info_change";
    /**
     * Log tag, taken from the hosting activity's class name rather than from this fragment's.
     */
    private static final String TAG = PersonInfoActivity.class.getSimpleName();

    private static final int REQUEST_CODE_CAMERA = 1002;
    protected static final int REQUEST_CODE_CROP_PHOTO = 3;
    protected static final int REQUEST_CODE_PICK_CROP_PHOTO = 2;
    /**
     * Destination URI for the CameraUtil crop started after a PictureSelector pick. It is written
     * before that crop starts and read back when REQUEST_CODE_CROP_PHOTO returns, so it must
     * survive between those two calls.
     */
    protected Uri mNewPhotoUri;
    protected String mHeadServerUrl;

    /**
     * Request code for EditNameActivity; its result carries the edited "name" value and the "type"
     * code that toEditPage sent.
     */
    private final int EDIT_REQUEST_CODE = 1001;

    private SharedPreferences mSp;

    private View mWrittenOff; //注销
    private ImageView mAvatarView; //头像

    private TextView mNickName; //昵称
    private TextView mPosition; //职位

    private TextView mSex; //性别
    private TextView mYear; //出生年月

    private TextView mCompany; //公司

    private TextView mPhone; //电话

    /**
     * Progress dialog shared by the avatar upload, the card upload and the updateUserInfo
     * requests. It is built in onCreate, so it exists before any click can show it.
     */
    public ProgressDialog mDialog;

    private View fl_meeting_num;
    private TextView tv_meeting_num;

    LinearLayout left_back_lay;
    /**
     * Holds whichever action sheet was opened last (card source, avatar source or sex), so the
     * card sheet's own callback can dismiss it.
     */
    AlertView mAlertView;
    private TextView name_value;
    private DonutProgress mDonutProgress;
    private View name_layout;
    private View basicInfo_avatar_layout;
    private View flPosition;
    private View flCompany;
    /**
     * URL of the most recently uploaded avatar, as returned by the Qiniu upload callback.
     */
    private String headUrl;

    /**
     * Pending sex and birth-month values. setSex and selectDate write them before calling
     * updateInfo, and updateInfo's success callback and changeLocalData read them back, so they
     * must be set before each request is sent.
     */
    private int mSexCode;
    private long mLongYear;
    private String mSexName;
    private String mYearSt;

    private TextView tv_email;
    private View fl_email;
    private View fl_card;
    private TextView tv_card;
    private ImageView iv_card;


    /**
     * True when the response carries organisation user info; initData then hides the position and
     * company rows.
     */
    boolean isHasCompany=false;
    /**
     * Profile data unpacked from the arguments in onCreate. initData reads it, and the
     * business-card flows write the new card URL back into it, so later clicks on the card row see
     * the current state.
     */
    PersonAndCompanyInfoResponse personAndCompanyInfoResponse;

    /**
     * Stores the response under the "info" argument, which onCreate reads back by the same key.
     */
    public static PersonInfoFragment newInstance(PersonAndCompanyInfoResponse personAndCompanyInfoResponse) {
        PersonInfoFragment personInfoFragment = new PersonInfoFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("info",personAndCompanyInfoResponse);
        personInfoFragment.setArguments(bundle);
        return personInfoFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog is created before the arguments are read, so it exists even when no
        // arguments were supplied.
        initProgressDialog();
        if (getArguments() != null) {
            personAndCompanyInfoResponse = (PersonAndCompanyInfoResponse) getArguments().getSerializable("info");
            // The company flag depends only on whether the base organisation user info is present;
            // its contents are not inspected.
            if (personAndCompanyInfoResponse.getData().getBaseOrgUserInfo() == null){
                isHasCompany=false;
            }else{ isHasCompany=true;}
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.helper_fragment_person_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, which writes straight into them.
        initView(view);
       initData();
    }


    /**
     * Binds the views and registers this fragment as click listener for the editable rows. The
     * phone and meeting-number rows get no listener here.
     */
    private void initView(View view) {
        name_layout = getViewById(R.id.name_layout);
        getViewById(R.id.fl_sex).setOnClickListener(this);
        getViewById(R.id.fl_year).setOnClickListener(this);
        name_layout.setOnClickListener(this);
        mDonutProgress = (DonutProgress) getViewById(R.id.donut_progress);

        basicInfo_avatar_layout = getViewById(R.id.basicInfo_avatar_layout);
        basicInfo_avatar_layout.setOnClickListener(this);

        View fl_nick_name = view.findViewById(R.id.fl_nick_name);
        mNickName = (TextView) view.findViewById(R.id.tv_nick_name);
        fl_nick_name.setOnClickListener(this);

        //职位
        flPosition = view.findViewById(R.id.fl_position);
        mPosition = (TextView) view.findViewById(R.id.tv_position);
        flPosition.setOnClickListener(this);

        //公司
        flCompany = view.findViewById(R.id.fl_company);
        mCompany = (TextView) view.findViewById(R.id.tv_company);
        flCompany.setOnClickListener(this);


        mAvatarView = (ImageView) getViewById(R.id.avatar_image);

        name_value = (TextView) getViewById(R.id.name_value);
        mPhone = (TextView) view.findViewById(R.id.tv_phone);


        // The real-name row is filled from JumpHelper rather than from the passed response.
        name_value.setText(JumpHelper.method.getUserName());


        //性别
        mSex = (TextView) view.findViewById(R.id.tv_sex);

        //年份
        mYear = (TextView) view.findViewById(R.id.tv_year);


        //会议号
        fl_meeting_num = view.findViewById(R.id.fl_meeting_num);
        tv_meeting_num = (TextView) view.findViewById(R.id.tv_meeting_num);

        tv_email=(TextView) view.findViewById(R.id.tv_email);
        fl_email=view.findViewById(R.id.fl_email);
        fl_email.setOnClickListener(this);

        fl_card=view.findViewById(R.id.fl_card);
        tv_card=(TextView) view.findViewById(R.id.tv_card);
        iv_card=(ImageView) view.findViewById(R.id.iv_card);
        fl_card.setOnClickListener(this);
        // 注销账号: onClick handles it; a fragment's row cannot be wired by android:onClick (that
        // goes to the activity).
        getViewById(R.id.fl_written_off).setOnClickListener(this);
    }

    /**
     * Masks the middle of a mobile number for display. Only strings with no '-' and more than 10
     * characters are changed: the first three characters, four asterisks and characters 8 to 11
     * are joined, so "13812345678" becomes "138****5678". Strings containing '-' or of 10
     * characters or fewer come back unchanged. Characters after the eleventh are not appended.
     */
    private String changPhoneNumber(String phone) {
        StringBuffer buffer=new StringBuffer();
        if(!phone.contains("-")&&phone.length()>10){
            /*
             *手机号中间4位以****表示
             */
            String content = phone.substring(3,7);
            // The whole four-character slice is the replace target, so the result is "****"
            // whatever the digits were.
            String new_content= content.replace(content, "****");
            buffer.append(phone.substring(0,3));
            buffer.append(new_content);
            buffer.append(phone.substring(7,11));
            phone=buffer.toString();
        }
        return phone;
    }

    /**
     * Copies the response into the views: the text rows, masked phone, sex label, birth month,
     * avatar, personal meeting number and business-card state. It must run after initView and
     * after onCreate has set personAndCompanyInfoResponse.
     */
    private void initData(){
        PersonAndCompanyInfoResponse.DataBean.UserInfoBean userInfoBean=personAndCompanyInfoResponse.getData().getUserInfo();
        List<PersonAndCompanyInfoResponse.DataBean.MeetingsInfoBean> meetingsInfoBeans=personAndCompanyInfoResponse.getData().getMeetingsInfo();
        mNickName.setText(userInfoBean.getName());
        // Position, company and email are only overwritten when non-empty, so the layout's default
        // text stays for blank fields.
        if(!TextUtils.isEmpty(userInfoBean.getUserInputOrgTitle())) {
            mPosition.setText(userInfoBean.getUserInputOrgTitle());
        }
        if(!TextUtils.isEmpty(userInfoBean.getUserInputOrg())) {
            mCompany.setText(userInfoBean.getUserInputOrg());
        }
        if(!TextUtils.isEmpty(userInfoBean.getEmail())) {
            tv_email.setText(userInfoBean.getEmail());
        }
        mPhone.setText(changPhoneNumber(userInfoBean.getTelephone()));
        // Sex is compared as a string built with +"", so the same check works whatever type getSex
        // returns. Code 1 shows 男, 2 shows 女, 0 shows 保密, and anything else shows the 请选择 prompt;
        // setSex sends the same codes.
        if (TextUtils.equals(userInfoBean.getSex()+"","1")) {
            mSex.setText("男");
        } else if (TextUtils.equals(userInfoBean.getSex()+"", "2")) {
            mSex.setText("女");
        }else if (TextUtils.equals(userInfoBean.getSex()+"", "0")) {
            mSex.setText("保密");
        } else {
            mSex.setText("请选择");
        }
        // A birthday of 0 or less is treated as unset and leaves the year row untouched.
        if(userInfoBean.getBirthday()>0){
            String year = TimeUtils.ym_china_long_2_str(userInfoBean.getBirthday());
            mYear.setText(year);
        }
        GlideUtils.loadCircle2(getActivity(), userInfoBean.getHeadPicFileName(), mAvatarView, R.drawable.icon_head);
        // Position and company rows are shown only for users without organisation info; the
        // meeting-number row is visible in both cases.
        if(isHasCompany) {
            flPosition.setVisibility(View.GONE);
            flCompany.setVisibility(View.GONE);
            fl_meeting_num.setVisibility(View.VISIBLE);
        } else {
            flPosition.setVisibility(View.VISIBLE);
            flCompany.setVisibility(View.VISIBLE);
            fl_meeting_num.setVisibility(View.VISIBLE);
        }
       PersonAndCompanyInfoResponse.DataBean.MeetingsInfoBean personMeetingsInfoBeans=null;
        // Scans every meeting entry without stopping, so if several have type "personal" the last
        // one is shown.
        for (int i=0;i<meetingsInfoBeans.size();i++) {
            PersonAndCompanyInfoResponse.DataBean.MeetingsInfoBean meetingsInfoBean=meetingsInfoBeans.get(i);
            if("personal".equals(meetingsInfoBeans.get(i).getType())) {
                personMeetingsInfoBeans = meetingsInfoBean;
            }
        }
        if (personMeetingsInfoBeans != null) {
            String meetingNumber = personMeetingsInfoBeans.getMeetingNumber();
            if (!TextUtils.isEmpty(meetingNumber)) {
                try{
                    // Inserts a space after each full group of three characters: "123456789"
                    // becomes "123 456 789 " and "12345" becomes "123 45".
                    meetingNumber = meetingNumber.replaceAll("(.{3})", "$1 ");
                }catch (Exception e){

                }
                tv_meeting_num.setText(meetingNumber);
            } else {
                tv_meeting_num.setText("无");
            }
        } else {
            tv_meeting_num.setText("无");
        }
        // The card URL is kept as the tag of tv_card so that toEditPage(8) can pass it on. When a
        // card exists, the thumbnail replaces the status text.
        if (!TextUtils.isEmpty(userInfoBean.getBizCard())) {
            tv_card.setText("已上传");
            tv_card.setTag(userInfoBean.getBizCard());
            tv_card.setVisibility(View.GONE);
            iv_card.setVisibility(View.VISIBLE);
            ImageUtils.showImage(getActivity(), userInfoBean.getBizCard(), iv_card);
        } else {
            tv_card.setText("未上传");
            tv_card.setVisibility(View.VISIBLE);
            iv_card.setVisibility(View.GONE);
        }
    }


    /**
     * The dialog cannot be cancelled by touching outside it, so it stays up until a callback
     * dismisses it.
     */
    private void initProgressDialog() {
        mDialog = new ProgressDialog(getActivity(), R.style.IMDialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载");
    }

    /**
     * Routes each row click by view id. Text fields open EditNameActivity with a type code (1
     * nickname, 2 name, 3 position, 4 company, 7 email, 8 card). The avatar starts the
     * pick-and-crop flow, sex and year open their own pickers, the deregister row runs verify, and
     * the card row either uploads a new card or opens the existing one.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.name_layout) {//姓名                  修改姓名的入口。
            toEditPage(2);
        } else if (id == R.id.basicInfo_avatar_layout) {//头像
            // Avatar flow: once camera permission is granted, a single-choice album with a camera
            // entry opens. The chosen image goes to crop, whose result arrives in onActivityResult
            // under request code 1000 and is then uploaded.
            RequesPermission.requsetCamera(getActivity(), new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean isOk, boolean isNever, boolean isAllOk) {
                    if (isOk) {
                        Album.image(getActivity()) // 选择图片。
                                .singleChoice() // 单选。
                                .camera(true)
                                .columnCount(3) // 相册展示列数。
                                .filterMimeType(mimeType -> {
                                    // The filter returns true for types to exclude: any MIME type
                                    // containing "gif" or "hei" is filtered out, and
                                    // afterFilterVisibility(false) hides those files. A null type
                                    // is kept.
                                    if(mimeType==null){
                                        return false;
                                    }
                                    return mimeType.contains("gif") ||
                                            mimeType.contains("hei");// 不支持HEIC/HEIF图片。
                                })

                                .afterFilterVisibility(false) // 不可见的。
                                .widget(
                                        AlbumWidgetUtil.getLightUI(getActivity(), "选择图片")
                                ) // 设置UI。
                                .onResult(result -> {
                                    // Only the first picked file is cropped; an empty or null
                                    // result does nothing.
                                    if (result != null && result.size()>0) {
                                        System.out.println(result);
                                        crop(result.get(0).getPath());
                                    }

                                })
                                .start();
                    }


                }
            }, false, false, MedicineApplication.getPackageName());
        }  else if (id == R.id.fl_nick_name) {//昵称
            toEditPage(1);
        }  else if (id == R.id.fl_company) { // 公司
            toEditPage(4);
        }  else if (id == R.id.fl_position) { // 职务
            toEditPage(3);
        }  else if(id==R.id.fl_email){
            toEditPage(7);
        }  else if (id == R.id.fl_written_off) { //注销
            verify();
        }   else if (id == R.id.fl_sex) { //性别
            setSex();
        } else if (id == R.id.fl_year) { //年份
            selectDate();
        }  else if (id == R.id.fl_card) { //名片
            // The choice depends on the cached response, not on the view. With no card stored, a
            // source sheet opens; otherwise the existing card opens in the edit page.
            if (TextUtils.isEmpty(personAndCompanyInfoResponse.getData().getUserInfo().getBizCard())) {
                mAlertView = new AlertView(null, null, "取消",
                        new String[]{"拍摄", "从手机相册选择"}, getActivity(),
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o,int position) {
                        // Position -1 is ignored. Position 0 takes a photo and 1 picks from the
                        // album; both dismiss the sheet before asking for file read/write
                        // permission.
                        if (position == -1) {
                        } else if(position == 0) {
                            mAlertView.dismiss();
                            //跳转Camera
                            RequesPermission.requsetFileRW(getActivity(), new RequesPermission.RequestPermissionCallback() {
                                @Override
                                public void onResultPermission(boolean isOk, boolean isNever, boolean isAllOk) {
                                    if (isOk) {
                                        // The captured photo's path is wrapped in a one-element
                                        // list so it shares executeUpPicTask with the album route.
                                        Album.camera(getActivity())
                                                .image()
                                                .onResult(new Action<String>() {
                                            @Override
                                            public void onAction(@NonNull String path) {
                                                if (path != null) {
                                                    ArrayList<String> strings = new ArrayList<>();
                                                    strings.add(path);
                                                    executeUpPicTask(strings);
                                                }
                                            }
                                            })
                                            .start();


                                    }
                                }
                            }, false, false, MedicineApplication.getPackageName());
                        }else if (position == 1) { //从手机相册选择
                            mAlertView.dismiss();
                            RequesPermission.requsetFileRW(getActivity(), new RequesPermission.RequestPermissionCallback() {
                                @Override
                                public void onResultPermission(boolean isOk, boolean isNever, boolean isAllOk) {
                                    // The outer permission result is not checked; the album opens
                                    // only when this nested request reports isOk.
                                    RequesPermission.requsetFileRW(getActivity(), new RequesPermission.RequestPermissionCallback() {
                                        @Override
                                        public void onResultPermission(boolean isOk, boolean isNever, boolean isAllOk) {
                                            if (isOk) {
                                                // multipleChoice with selectCount(1) allows one
                                                // image, but the result handler still copies every
                                                // returned path into the upload list.
                                                Album.image(getActivity()) // 选择图片。
                                                        .multipleChoice()
                                                        .camera(false)
                                                        .selectCount(1)
                                                        .afterFilterVisibility(false) // 不可见的。
                                                        .widget(
                                                                AlbumWidgetUtil.getLightUI(getActivity(), "选择图片")
                                                        ) // 设置UI。
                                                        .onResult(new Action<ArrayList<AlbumFile>>() {
                                                            @Override
                                                            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                                                if (result != null) {
                                                                    ArrayList<String> strings = new ArrayList<>();
                                                                    for (int i = 0; i < result.size(); i++) {
                                                                        strings.add(result.get(i).getPath());
                                                                    }
                                                                    executeUpPicTask(strings);
                                                                }
                                                            }
                                                        })
                                                        .onCancel(new Action<String>() {
                                                            @Override
                                                            public void onAction(@NonNull String result) {

                                                            }
                                                        })

                                                        .start();
                                            }
                                        }
                                    }, false, false, MedicineApplication.getPackageName());
                                }
                            }, false, false, MedicineApplication.getPackageName());
                        }
                    }
                });
                mAlertView.show();
            } else {
                toEditPage(8);
            }
        }
    }

    /**
     * Compresses each image, uploads the list to Qiniu, then posts the first returned URL as
     * bizCard to updateUserInfo. If any input file is missing or compression throws, the method
     * returns before anything is uploaded, so a partial list is never sent.
     */
    private void executeUpPicTask(ArrayList<String> picPaths) {
        //将图片压缩到指定大小，减少流量消耗
        List<String> compressImgs = new ArrayList<>();
        for (int i = 0; i < picPaths.size(); i++) {
            String newImg = picPaths.get(i);
            File file = new File(newImg);
            Log.e("uploadPic", "file:" + file);
            if (!file.exists()) {
                return;
            }
            //压缩图片大小
            //压缩到50K
            try {
                // Each file is replaced by its compressed copy, and only the compressed path goes
                // into the upload list.
                file = FileUtil.compressImageToFile(file.getPath(), 50);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.showToast(DApplicationLike.app, R.string.upload_avatar_failed);
                return;
            }
            // 上传图片
            compressImgs.add(file.getPath());
        }
        DcRxQiNiuUtils.UpLoadProgress progress = new DcRxQiNiuUtils.UpLoadProgress() {
            @Override
            public void onProgress(String key, double percent) {

            }
        };
        DcRxQiNiuUtils.QiNiuCallback callback = new DcRxQiNiuUtils.QiNiuCallback() {
            @Override
            public void onSuccess(List<String> strings) {
                mDialog.dismiss();
                // Only the first uploaded URL is used; with an empty list nothing is posted.
                if (strings.size() > 0) {
                    String url = strings.get(0);
                    RequestParams.Builder requestBuilder = new RequestParams.Builder();
                    requestBuilder.putParam("bizCard", url);
                    RequestBean.Builder builder = new RequestBean.Builder()
                            .setParams(requestBuilder)
                            .setMethod(RequestBean.Method.POST)
                            .setUrl("/health/user/updateUserInfo");
                    DcNet.with(getActivity()).doAsynRequest(builder, new NormalResponseCallback<BaseResponse>() {
                        @Override
                        public void onSuccessful(String tag, BaseResponse response) {
                            // The cached response is updated only after the server accepts the
                            // URL. The card row then switches to the thumbnail, and later clicks
                            // open the edit page.
                            personAndCompanyInfoResponse.getData().getUserInfo().setBizCard(url);
                            tv_card.setText("已上传");
                            tv_card.setTag(url);
                            tv_card.setVisibility(View.GONE);
                            iv_card.setVisibility(View.VISIBLE);
                            ImageUtils.showImage(getActivity(), url, iv_card);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg, String tag, ResponseBean<BaseResponse> response) {
                            ToastUtil.showToast(getActivity(), errMsg);
                            DcUserDB.getUserName();
                        }
                    });
                }
            }

            @Override
            public void onError(String s) {
                mDialog.dismiss();
                ToastUtil.showToast(getActivity(), "图片上传失败");
            }
        };
        //qiniu file path
        DcRxQiNiuUtils.getUpTokenAndUploadFile(getActivity(), compressImgs, callback, progress);
    }

    /**
     * Opens the Durban cropper on the given path with a fixed 1:1 ratio and output capped at
     * 500×500 at quality 90. The result comes back to this fragment's onActivityResult under
     * request code 1000, which must stay in step with the check there.
     */
    void crop(String path) {
        Durban.with(PersonInfoFragment.this)
                // 设置标题
                .title("裁切")
                // 状态栏颜色
                .statusBarColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.black))
                // Toolbar颜色
                .toolBarColor(ContextCompat.getColor(getActivity(), android.R.color.black))
                // 文件地址
                .inputImagePaths(path)
                // 输出图片最大宽高
                .maxWidthHeight(500, 500)
                // 长宽比
                .aspectRatio(1, 1)
                // 输出图片格式
                .compressFormat(1)
                // 输出图片压缩质量
                .compressQuality(90)
                // 手势
                .gesture(1)
                // 控制器
                .controller(
                        Controller.newBuilder()
                                .enable(false) // 设置是否启用裁剪控制器
                                .rotation(true) // 设置是否启用旋转功能
                                .rotationTitle(true) // 设置是否显示旋转角度
                                .scale(true) // 设置是否启用缩放功能
                                .scaleTitle(true) // 设置是否显示缩放比例
                                .build())
                .requestCode(1000)

                .start();
    }

    /**
     * Asks the server whether the account may be deregistered. Only a successful reply opens the
     * first deregistration step; otherwise the server's error message is toasted. The request is
     * bound to the application object rather than to the fragment.
     */
    private void verify() {
        Application application = DApplicationLike.app;
        RequestParams.Builder builder = RequestParams.builder();
        RequestBean.Builder httpBuilder = RequestBean.builder();
        httpBuilder
                .setMethod("GET")
                .setParams(builder)
                .setUrl("wjy-facade/user/destroy/verify");
        DcNet.with(application).doAsynRequest(httpBuilder, new NormalResponseCallback<BaseResponse>() {

            @Override
            public void onFailure(int errCode, String errMsg, String tag, ResponseBean<BaseResponse> response) {
                ToastUtil.showToast(PersonInfoFragment.this.getActivity(), errMsg);
            }

            @Override
            public void onSuccessful(String tag, BaseResponse response) {
                PersonInfoFragment.this.startActivity(new Intent(PersonInfoFragment.this.getActivity(), WrittenOffStep1Activity.class));
            }
        });
    }

    /**
     * Opens EditNameActivity with the type code and the current value prefilled in "name". Both
     * extras are read back in onActivityResult and passed to changeName and changeLocalData. For
     * type 8 the value is the card URL stored in tv_card's tag, not its visible text.
     */
    private void toEditPage(int type) {
        Intent intent = new Intent(getActivity(), EditNameActivity.class);
        if (type == 2) {
            intent.putExtra("name", name_value.getText().toString());//姓名
        }else if (type==1) {
            intent.putExtra("name", mNickName.getText().toString()); //昵称
        } else if (type==3) {
            intent.putExtra("name", mPosition.getText().toString()); //职位
        } else if (type==4) {
            intent.putExtra("name", mCompany.getText().toString()); //公司
        } else if (type==5) {
            intent.putExtra("name", mSex.getText().toString()); //性别
        } else if (type==6) {
            intent.putExtra("name", mYear.getText().toString()); //年份
        } else if (type==7) {
            intent.putExtra("name", tv_email.getText().toString()); //邮箱
        } else if (type==8) {
            intent.putExtra("name", tv_card.getTag().toString()); //名片
        }
        intent.putExtra("type", type);
        startActivityForResult(intent, EDIT_REQUEST_CODE);
    }

    /**
     * Opens an avatar source sheet that uses this fragment as its listener, so the choice lands in
     * onItemClick below.
     */
    public void alertShow(View v) {
        mAlertView = new AlertView(null, null, "取消",
                new String[]{"拍照", "从手机相册选择"}, getActivity(),
                AlertView.Style.ActionSheet, this);
        mAlertView.show();
    }


    @Override
    public void onItemClick(Object o,int position) {
        // Position 0 opens the PictureSelector camera and 1 its gallery, each after camera
        // permission; both report under PictureConfig.CHOOSE_REQUEST. Position -1 is ignored.
        if (position == -1) {
        } else if(position == 0) {
            RequesPermission.requsetCamera(getActivity(), new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean isOk, boolean isNever, boolean isAllOk) {
                    if (isOk) {
                        goCamera();
                    }
                }
            });
        }else if (position == 1) { //从手机相册选择
            RequesPermission.requsetCamera(getActivity(), new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean isOk, boolean isNever, boolean isAllOk) {
                    if (isOk) {
                        selectPic();
                    }
                }
            });
        }
    }

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Any result other than RESULT_OK is dropped before any branch runs. The branches are then
     * checked one after another rather than as exclusive alternatives: code 1000 is the Durban
     * crop, EDIT_REQUEST_CODE the edit page, CHOOSE_REQUEST a PictureSelector pick that is cropped
     * again with CameraUtil, and REQUEST_CODE_CROP_PHOTO that second crop's output.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != getActivity().RESULT_OK) {
            return;
        }
        if (requestCode == 1000) {
            ArrayList<String> list = Durban.parseResult(data);
            // An empty crop path ends handling. Otherwise the cropped file is uploaded and the
            // change flag is set straight away, before the upload finishes.
            if (list != null && list.size() > 0) {
                String s = list.get(0);
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                executeUploadAvatarTask(s);
                setChange();
            }

        }
        Log.w(TAG, "onActivityResult():requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == EDIT_REQUEST_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                // The edit page returns the new value and echoes the type; the default -1 matches
                // no case in changeName or changeLocalData.
                String value = data.getStringExtra("name");
                int type = data.getIntExtra("type", -1);

                //设置显示
                changeName(type, value);
                //修改本地缓存
                changeLocalData(type, value);
                setChange();
            }
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == getActivity().RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    // Prefers the cropped path from PictureSelector and falls back to the original
                    // path when no crop was made.
                    String path = selectList.get(0).getCutPath();
                    if (TextUtils.isEmpty(path)) {
                        path = selectList.get(0).getPath();
                    }
                    Uri uri = Uri.fromFile(new File(path));
                    if (Build.VERSION.SDK_INT >= 24) {//7.0
                        uri = FileProvider.getUriForFile(getActivity(),
                                MedicineApplication.getPackageName() + ".fileProvider", new File(path));
                    }
                    // The crop writes to a fresh output URI kept in mNewPhotoUri, which the
                    // REQUEST_CODE_CROP_PHOTO branch uploads.
                    mNewPhotoUri = CameraUtil.getOutputMediaFileUri2(getActivity()
                            , 1);
                    CameraUtil.cropImage(this, uri, mNewPhotoUri, REQUEST_CODE_CROP_PHOTO, 1, 1, 300, 300);
                    setChange();
                }
            }
        } else if (requestCode == REQUEST_CODE_CROP_PHOTO) {
            if (resultCode == getActivity().RESULT_OK) {
                // Without a saved output URI there is nothing to upload, so a crop-failed toast is
                // shown instead.
                if (mNewPhotoUri != null) {
                    executeUploadAvatarTask(mNewPhotoUri.getPath());
                } else {
                    ToastUtils.showToast(getActivity(), R.string.c_crop_failed);
                }
            }
        }
    }

    /**
     * Marks the profile as changed in shared preferences under INFO_CHANGE; nothing in this class
     * resets the flag.
     */
    private void setChange() {
        SharedPreferenceUtil.putBoolean(getActivity(), INFO_CHANGE, true);
    }

    /**
     * Single-image gallery picker started on this fragment, with compression and free-style crop
     * enabled; the result returns under CHOOSE_REQUEST.
     */
    private void selectPic() {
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
     * Camera capture started on the activity rather than on the fragment, with compression,
     * free-style crop and a circular dimmed layer. It uses the same CHOOSE_REQUEST code as the
     * gallery.
     */
    private void goCamera() {
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(SelectPictureView.GLIDE_ENGINE)
                .compress(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Uploads one avatar file. A missing file returns before the dialog is shown. Otherwise the
     * dialog opens and the image is compressed; a compression failure dismisses the dialog and
     * toasts. The avatar is then dimmed and the file is sent to Qiniu, whose success callback
     * hands the first URL to onUploadComplete to be posted to the server.
     */
    private void executeUploadAvatarTask(String picPaths) {

        File file = new File(picPaths);
        Log.e("uploadPic", "file:" + file);
        if (!file.exists()) {
            return;
        }

        mDialog.show();
        //将图片压缩到50KB，减少流量消耗
        //压缩到50K
        try {
            file = FileUtil.compressImageToFile(file.getPath(), 50);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mDialog.dismiss();
            ToastUtil.showToast(DApplicationLike.app, R.string.upload_avatar_failed);
            return;
        }
        // Dims the avatar to 0.4 during upload. The upload callbacks restore it to 1.0.
        onUploadStart(file);
        DcRxQiNiuUtils.QiNiuCallback callback = new DcRxQiNiuUtils.QiNiuCallback() {
            @Override
            public void onSuccess(List<String> strings) {
                mDialog.dismiss();
                mAvatarView.setAlpha(1.0f);
                // An empty URL list leaves the old avatar in place and posts nothing.
                if (strings.size() > 0) {
                    headUrl = strings.get(0);
                    onUploadComplete(headUrl);
                }
            }

            @Override
            public void onError(String s) {
                mDialog.dismiss();
                mAvatarView.setAlpha(1.0f);
                ProgressDialogUtil.dismiss(mDialog);
                ToastUtil.showToast(MicroSchool.getApplicationContext(), R.string.upload_avatar_failed);
            }
        };
        DcRxQiNiuUtils.UpLoadProgress progress = new DcRxQiNiuUtils.UpLoadProgress() {
            @Override
            public void onProgress(String key, double percent) {

            }
        };
        List<String> strings = new ArrayList<>();
        strings.add(file.getPath());
        String codeSign = getActivity().getIntent().getStringExtra("codeSign");
        DcRxQiNiuUtils.getUpTokenAndUploadFile(getActivity(), strings, callback, progress);
    }

    /**
     * Overridable hook called with the compressed file just before the upload starts; this version
     * does not use the file.
     */
    protected void onUploadStart(File compressHeadFile) {
        mAvatarView.setAlpha(0.4f);
    }

    /**
     * Overridable hook for the uploaded avatar URL; this version posts it through updateAvatar.
     */
    protected void onUploadComplete(String url) {
        updateAvatar(url);
    }


    /**
     * Shows a value returned from the edit page in the matching row; type 6 and unknown codes
     * change nothing. For type 8, an empty value clears the card: the tag, status text, thumbnail
     * and the cached response. Any other value is treated as the new card URL.
     */
    private void changeName(int type, String value) {
        switch (type) {
            case 1: //昵称
                mNickName.setText(value);
                break;
            case 2: //姓名
                name_value.setText(value);
                break;
            case 3: //职位
                mPosition.setText(value);
                break;
            case 4: //公司
                mCompany.setText(value);
                break;
            case 5: //性别
                mSex.setText(value);
                break;
            case 7:
                tv_email.setText(value);
                break;
            case 8:
                if(TextUtils.isEmpty(value)){
                    tv_card.setTag("");
                    tv_card.setText("未上传");
                    tv_card.setVisibility(View.VISIBLE);
                    iv_card.setVisibility(View.GONE);
                    personAndCompanyInfoResponse.getData().getUserInfo().setBizCard("");
                }else{
                    tv_card.setTag(value);
                    tv_card.setText("已上传");
                    iv_card.setVisibility(View.VISIBLE);
                    tv_card.setVisibility(View.GONE);
                    ImageUtils.showImage(getActivity(), value, iv_card);
                    personAndCompanyInfoResponse.getData().getUserInfo().setBizCard(value);
                }

                break;
        }
    }

    /**
     * 提交新的头像地址并刷新显示
     */
    protected void updateAvatar(final String uri) {
        // Posts the avatar URL as headPicFileName. Only on success is the URL written to the local
        // user record, posted as ResetInfoMsg(5, uri) on the default EventBus, and loaded into the
        // avatar view. On failure, only the server message is shown.
        RequestParams.Builder requestBuilder = new RequestParams.Builder();
        requestBuilder.putParam("headPicFileName", uri);
        ProgressDialogUtil.show(mDialog);
        RequestBean.Builder builder = new RequestBean.Builder()
                .setParams(requestBuilder)
                .setMethod(RequestBean.Method.POST)
                .setUrl("/health/user/updateUserInfo");
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onSuccessful(String tag, BaseResponse response) {
                ProgressDialogUtil.dismiss(mDialog);
                YiYaoRenUser yiYaoRenUser = DcUserDB.getUser(YiYaoRenUser.class);
                yiYaoRenUser.headPicFileName = uri;
                // The user record is saved with the same argument that changeLocalData passes.
                yiYaoRenUser.save(123456L);
                EventBus.getDefault().post(new ResetInfoMsg(5, uri));
                GlideUtils.loadCircle2(getActivity(), uri, mAvatarView, R.drawable.icon_head);
            }

            @Override
            public void onFailure(int errCode, String errMsg, String tag, ResponseBean<BaseResponse> response) {
                ProgressDialogUtil.dismiss(mDialog);
                ToastUtil.showToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * 设置性别
     */
    private void setSex() {

        // Sheet positions map to the codes initData reads: 0 is 男 with code 1, 1 is 女 with code 2,
        // and 2 is 保密 with code 0. The label and code are stored in fields before updateInfo(5)
        // sends them.
        mAlertView = new AlertView(null, null, "取消",
                new String[]{"男", "女","保密"}, getActivity(),
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == -1) {
                } else if(position == 0) {
                    mSexCode = 1;
                    mSexName = "男";
                    updateInfo(5);
                }else if (position == 1) {
                    mSexCode = 2;
                    mSexName = "女";
                    updateInfo(5);
                }else if (position == 2) {
                    mSexCode = 0;
                    mSexName = "保密";
                    updateInfo(5);
                }
            }
        });
        mAlertView.show();

    }

    /**
     * 时间选择器
     */
    private void selectDate() {

        //获取今天的年月
        Calendar calendar = Calendar.getInstance();
        // Years run from 1901 to the current year.
        PreDatePicker picker = new PreDatePicker(getActivity(), 1);
        picker.setRange(1901, calendar.get(Calendar.YEAR));
        picker.setCancelTextColor(getResources().getColor(com.bellalia.yiyaoren.login.R.color.color_3cbaff));
        picker.setSubmitTextColor(getResources().getColor(com.bellalia.yiyaoren.login.R.color.color_3cbaff));
        YiYaoRenUser yiYaoRenUser = DcUserDB.getUser(YiYaoRenUser.class);
        // With no stored birthday the picker starts at the current year and month; Calendar months
        // are 0-based, hence the +1. Otherwise it starts at the stored birthday's year and month,
        // parsed from TimeUtils strings.
        if (yiYaoRenUser.birthday == 0) { //当前无日期时
            picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        } else {
            picker.setSelectedItem(Integer.parseInt(TimeUtils.y_long_2_str(yiYaoRenUser.birthday)), Integer.parseInt(TimeUtils.month_long_2_str(yiYaoRenUser.birthday)));
        }
        picker.setOnDatePickListener(new PreDatePicker.OnYearMonthPickListener() {

            @Override
            public void onDatePicked(String year, String month) {
                // The same "年…月" string is parsed to milliseconds for the request and kept as text
                // for the year row, which changeLocalData shows after the server accepts it.
                long date = y_m_str_2_long(year+"年"+month+"月");
                mYearSt = year+"年"+month+"月";
                mLongYear = date;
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
     * Parses a "yyyy年MM月" string in the default time zone, so the result is midnight on the first
     * day of that month. For example, "1990年05月" gives local midnight on 1 May 1990 in
     * milliseconds.
     */
    public long y_m_str_2_long(String yearAndMonth) {
        String pattern = "yyyy年MM月";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date d = null;
        try {
            d = format.parse(yearAndMonth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    /**
     * Parses a year string and returns seconds, not milliseconds, since the epoch for local
     * midnight on 1 January of that year, as a string. Any parse error returns "".
     */
    public String date2TimeStamp(String date_str) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends one field to updateUserInfo: type 5 sends mSexCode, type 6 sends mLongYear, and any
     * other type sends no field. The row and local record change only in the success callback, so
     * a failed request leaves the old value on screen.
     */
    public void updateInfo(final int type) {
        RequestParams.Builder requestBuilder = new RequestParams.Builder();
        switch (type) {
            case 5:  //性别
                requestBuilder.putParam("sex", mSexCode);
                break;
            case 6: //出生年月
                requestBuilder.putParam("birthday", mLongYear);
                break;
        }
        ProgressDialogUtil.show(mDialog);
        RequestBean.Builder builder = new RequestBean.Builder()
                .setParams(requestBuilder)
               .setMethod(RequestBean.Method.POST)
                .setUrl("/health/user/updateUserInfo");

        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<BaseResponse>() {


            @Override
            public void onSuccessful(String tag, BaseResponse response) {
                ProgressDialogUtil.dismiss(mDialog);
                switch (type) {
                    case 5: //性别
                        // Sex passes its display label. The year case passes the milliseconds,
                        // which changeLocalData ignores in favour of mYearSt.
                        changeLocalData(type,mSexName+"");  //性别编码：1为男2为女0为保密
                        break;
                    case 6: //年份
                        changeLocalData(type,mLongYear+"");
                        break;
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, String tag, ResponseBean<BaseResponse> response) {
                ProgressDialogUtil.dismiss(mDialog);
                ToastUtil.showToast(getActivity(), errMsg);
                DcUserDB.getUserName();

            }
        });

    }

    /**
     * 更新本地缓存
     */
    private void changeLocalData(int type, String name) {

        // Updates the cached user's field and matching row for type 5 or 6 from the pending
        // fields, then saves the record. For other types, the record is saved unchanged.
        YiYaoRenUser yiYaoRenUser = DcUserDB.getUser(YiYaoRenUser.class);

        switch (type) {
            case 5: //性别
                yiYaoRenUser.sex = mSexCode + "";
                mSex.setText(name);
                break;
            case 6: //出生年月
                yiYaoRenUser.birthday = mLongYear;
                mYear.setText(mYearSt);
                break;
        }
        //修改本地缓存
        yiYaoRenUser.save(123456L);
    }
}
