/*
 * Lets the user edit one profile field, chosen by the integer "type" extra and pre-filled from the
 * "name" extra, and reports the new value back through the activity result. onCreate reads both
 * extras, initView wires the views and pickers, and setMyTitle adapts the title, hint, length
 * limit and layout to the type. For text, sex and year fields the save button calls updateName,
 * which posts the matching parameter to /health/user/updateUserInfo. On success it updates the
 * stored user, sets the result, broadcasts a ResetInfoMsg and closes. For the business-card type
 * the same button opens an action sheet that either replaces the card image (camera or gallery,
 * then compress, upload and post the URL) or clears it. The fields name, mSex and mLongYear carry
 * the edited value between the pickers, the requests and the result.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.common.widget.alertview.AlertView;
import com.bellalia.common.widget.alertview.OnItemClickListener;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.ixvetix.jieyao.utils.FileUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.login.view.PreDatePicker;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.event.ResetInfoMsg;
import com.bellalia.yiyaoren.myinfo.ui.BaseActivity;
import com.ixvetix.jieyao_study.utils.AlbumWidgetUtil;
import com.bellalia.yiyaoren.myinfo.utils.AlertDialogUtil;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.ixvetix.study.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for btn_right and btn_left; both go through onClick below, which
 * branches first on the view id and then on type.
 */
public class EditNameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 编辑的类型
     */
    int type;
    /**
     * Value being edited: the text shown in the box or, for TYPE_BIZCARD, the card image URL. It
     * is replaced after a card upload succeeds and is echoed back in the result when btn_left is
     * pressed.
     */
    String name;
    /**
     * Holds whichever action sheet is currently open; nested listeners reassign it, so each
     * dismiss() call acts on the sheet stored most recently.
     */
    AlertView mAlertView;
    private Button btn_right, btn_left;
    private LinearLayout ll_card;
    private ImageView iv_card;
    private ClearEditText name_edit;
    /**
     * Year picked in selectDate, sent as birthday and stored locally; it stays 0 until a year is
     * picked.
     */
    private int mLongYear;
    /**
     * Sex code set by setSex: 1 for 男, 2 for 女, and 0 until the user picks one.
     */
    private int mSex;
    private View view_line;
    /**
     * Values of the "type" extra; each one selects a title, a length limit, a request parameter
     * and a local user field in the switches below.
     */
    public static final int TYPE_NICK_NAME = 1;
    public static final int TYPE_NAME = 2;
    public static final int TYPE_POSITION = 3;
    public static final int TYPE_COMPANY = 4;
    public static final int TYPE_SEX = 5;
    public static final int TYPE_YEAR = 6;
    public static final int TYPE_EMAIL = 7;
    public static final int TYPE_BIZCARD = 8;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        // A missing extra gives -1, which matches no case in setMyTitle, updateName or
        // changeLocalData.
        type = getIntent().getIntExtra("type", -1);
        name = getIntent().getStringExtra("name");
        // initView must run first, because setMyTitle writes to name_edit, view_line, ll_card and
        // btn_right, which are only looked up there.
        initView();
        setMyTitle(type);
        if(TYPE_BIZCARD == type){
            initCard();
        }

    }

    final void initCard(){
        // A null or empty URL hides the image view; otherwise ImageUtils loads the URL held in
        // name into it.
        if(TextUtils.isEmpty(name)){
            iv_card.setVisibility(View.GONE);
        }else {
            ImageUtils.showImage(this,name,iv_card);
        }
    }

    private void setMyTitle(int type) {
        switch (type) {
            case TYPE_NICK_NAME:
                tv_title.setText("昵称");
                name_edit.setHint("请输入昵称");
                // A nickname allows at most 20 characters, and a second filter handles spaces.
                name_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter() {
                    // 禁止输入空格
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Returning "" drops the inserted text and null keeps it unchanged.
                        // Because the whole inserted text is compared, only an insertion that is
                        // exactly one space is dropped: a typed space is dropped, but a pasted "a
                        // b" is kept.
                        if (source.equals(" ")) {
                            return "";
                        }
                        return null;
                    }
                }});
                break;
            case TYPE_NAME:
                tv_title.setText(getResources().getString(R.string.edit_name));
                // Real name allows 20 characters, spaces included, and sets no hint.
                name_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
            case TYPE_POSITION:
                tv_title.setText("职务");
                name_edit.setHint("请输入职务名称");
                name_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case TYPE_COMPANY:
                tv_title.setText("公司");
                name_edit.setHint("请输入公司名称");
                name_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                break;
            // Sex and year use the box only to display the picker's choice; the 50-character limit
            // applies to that text.
            case TYPE_SEX:
                tv_title.setText(getResources().getString(R.string.edit_sex));
                name_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                break;
            case TYPE_YEAR:
                tv_title.setText(getResources().getString(R.string.edit_year));
                name_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                break;
            case TYPE_EMAIL:
                tv_title.setText("邮件");
                name_edit.setHint("请输入邮件地址");
                name_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                break;
            // The card type hides the text box and divider, shows the image container and relabels
            // the save button "更多". The click still reaches onClick, which branches on type to
            // open the card menu.
            case TYPE_BIZCARD:
                tv_title.setText("名片");
                name_edit.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                ll_card.setVisibility(View.VISIBLE);
                btn_right.setText("更多");
                btn_right.setOnClickListener(this);
                btn_right.setTextColor(getResources().getColor(R.color.color_save));
                initCard();
                break;
        }
    }

    private void initView() {
        view_line =  findViewById(R.id.view_line);
        ll_card =   findViewById(R.id.ll_card);
        iv_card =   findViewById(R.id.iv_card);
        name_edit = (ClearEditText) getViewById(R.id.name_edit);
        btn_right =  findViewById(R.id.btn_right);
        btn_left =  findViewById(R.id.btn_left);

        // The back button shows no text.
        btn_left.setText("");
        btn_right.setVisibility(View.VISIBLE);
        // Every type starts with a "保存" button; setMyTitle later relabels it for TYPE_BIZCARD.
        btn_right.setText("保存");
        btn_right.setOnClickListener(this);
        btn_right.setTextColor(getResources().getColor(R.color.color_save));


        name_edit.setText(name);
        // Puts the cursor after the existing text; name.length() requires the caller to pass a
        // non-null "name" extra.
        name_edit.setSelection(name.length());

        // Year and sex are chosen from pickers. The soft keyboard is suppressed, and a tap on the
        // box opens selectDate or setSex instead of allowing typing.
        if (type == TYPE_YEAR || type == TYPE_SEX) {
            disableShowInput(name_edit);
            name_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == TYPE_YEAR) {
                        selectDate();
                    } else {
                        setSex();
                    }
                }
            });
        }
        // Tapping the card image opens a full preview of the URL currently held in name.
        iv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent=new Intent(EditNameActivity.this, GalleryImagePreviewActivity.class);
              intent.putExtra("url",name);
              startActivity(intent);
            }
        });


    }

    /**
     * Calls EditText.setShowSoftInputOnFocus(false) through reflection so that focus no longer
     * raises the keyboard. If the method cannot be found or invoked, the exception is swallowed
     * and the box keeps its default keyboard behaviour.
     */
    public void disableShowInput(EditText editText) {
        Method method;
        try {
            method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(editText, false);
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onClick(View v) {
            int id = v.getId();
            // For the card type the save button opens a menu; for every other type it validates
            // and sends the text.
            if (id == R.id.btn_right) {
                    if(TYPE_BIZCARD == type){
                        // Action sheet with 更换名片 at position 0 (replace) and 删除 at position 1
                        // (delete); a position of -1 returns without doing anything.
                        mAlertView = new AlertView(null, null,
                                "取消", new String[]{"更换名片", "删除"}, this,
                                AlertView.Style.ActionSheet, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int posi) {
                                if (posi == -1) {

                                    return;
                                }
                                if (posi == 0) {
                                    // Closes the first sheet before the field is overwritten with
                                    // the second one, so the dismiss() calls inside the inner
                                    // listener close the second sheet.
                                    mAlertView.dismiss();
                                    mAlertView = new AlertView(null, null, "取消", new String[]{"拍摄", "从手机相册选择"}, EditNameActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            if (position == -1) {
                                                return;
                                            }
                                            if (position == 0) {
                                                mAlertView.dismiss();
                                                // Camera path: the photo is taken only if the
                                                // storage permission callback reports success. The
                                                // single returned path is wrapped in a list so that
                                                // it shares executeUpPicTask with the gallery path.
                                                RequesPermission.requsetFileRW(EditNameActivity.this, new RequesPermission.RequestPermissionCallback() {
                                                    @Override
                                                    public void onResultPermission(boolean isPermission, boolean isOpenAlawsMsg, boolean isForceRequestPermission) {
                                                        if (isPermission) {
                                                            Album.camera(EditNameActivity.this)
                                                                    .image()
                                                                    .onResult(new Action<String>() {
                                                                        @Override
                                                                        public void onAction(String path) {
                                                                            if (path != null) {
                                                                                ArrayList<String> list = new ArrayList<String>();
                                                                                list.add(path);
                                                                                executeUpPicTask(list);
                                                                            }
                                                                        }
                                                                    }).start(); //开启拍照
                                                        }
                                                    }
                                                }, false, false, getPackageName());
                                            } else if (position == 1) {
                                                mAlertView.dismiss();
                                                // Gallery path: permission is requested again inside
                                                // the first callback, and only this second result is
                                                // checked before the picker opens.
                                                RequesPermission.requsetFileRW(EditNameActivity.this, new RequesPermission.RequestPermissionCallback() {
                                                    @Override
                                                    public void onResultPermission(boolean isPermission, boolean isOpenAlawsMsg, boolean isForceRequestPermission) {
                                                        RequesPermission.requsetFileRW(EditNameActivity.this, new RequesPermission.RequestPermissionCallback() {
                                                            @Override
                                                            public void onResultPermission(boolean isPermission, boolean isOpenAlawsMsg, boolean isForceRequestPermission) {
                                                                if (isPermission) {
                                                                    // selectCount(1) caps the choice at one image.
                                                                    // Multiple-choice mode is still used, so the result
                                                                    // arrives as a list whose paths are copied out for
                                                                    // upload.
                                                                    Album.image(EditNameActivity.this)
                                                                            .multipleChoice()
                                                                            .camera(false)
                                                                            .selectCount(1)
                                                                            .widget(AlbumWidgetUtil.getLightUI(EditNameActivity.this, "选择图片"))
                                                                            .afterFilterVisibility(false)
                                                                            .onResult(new Action<ArrayList<AlbumFile>>() {
                                                                                @Override
                                                                                public void onAction(ArrayList<AlbumFile> result) {
                                                                                    if (result != null) {
                                                                                        ArrayList<String> sPathList = new ArrayList<String>();
                                                                                        for (int i = 0; i < result.size(); i++) {
                                                                                            sPathList.add(result.get(i).getPath());
                                                                                        }
                                                                                        executeUpPicTask(sPathList);
                                                                                    }
                                                                                }
                                                                            })
                                                                            .onCancel(new Action<String>() {
                                                                                @Override
                                                                                public void onAction(String result) {

                                                                                }
                                                                            }).start();

                                                                }
                                                            }
                                                        }, false, false, getPackageName());


                                                    }
                                                }, false, false, getPackageName());
                                            }
                                        }
                                    });
                                    mAlertView.show();
                                    return;
                                }
                                if (posi == 1) {
                                    mAlertView.dismiss();
                                    // Deletion is confirmed in a dialog first. The request then
                                    // sends bizCard as an empty string to the same endpoint used
                                    // after uploads.
                                    AlertDialogUtil.show(EditNameActivity.this, "", "确定要删除名片吗？", "删除", "取消", v -> {
                                        RequestParams.Builder builder = new RequestParams.Builder();
                                        builder.putParam("bizCard", "");
                                        RequestBean.Builder requestBuilder = new RequestBean.Builder()
                                                .setParams(builder)
                                                .setMethod(RequestBean.Method.POST)
                                                .setUrl("/health/user/updateUserInfo");
                                        DcNet.with(EditNameActivity.this).doAsynRequest(requestBuilder, new NormalResponseCallback<BaseResponse>() {
                                            @Override
                                            public void onSuccessful(String s, BaseResponse s2) {
                                                // On success the result carries an empty name and
                                                // the activity closes, so the caller sees the card
                                                // removed.
                                                initCard();
                                                name="";
                                                Intent intent = new Intent();
                                                intent.putExtra("name","");
                                                intent.putExtra("type", type);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }

                                            @Override
                                            public void onFailure(int i, String s, String s1, ResponseBean<BaseResponse> responseBean) {
                                                // On failure the message from the server response is
                                                // shown, and the activity stays open with the card
                                                // unchanged.
                                                ToastUtil.showToast(EditNameActivity.this, s);
                                                DcUserDB.getUserName();
                                            }
                                        });

                                    },null);
                                }
                            }
                        });
                        mAlertView.show();
                    }else {
                        // Only the nickname (type 1) is validated here. Empty and one-character
                        // text are rejected, so "a" shows "昵称最少2个字" while "ab" is sent. Other
                        // types send the text as it is, even when empty.
                        if (type == 1) {
                            if(TextUtils.isEmpty(name_edit.getText().toString())){
                                ToastUtil.showToast(EditNameActivity.this, getString(R.string.please_input_content));
                                return;
                            }
                            if(name_edit.getText().toString().length() <= 1){
                                ToastUtil.showToast(EditNameActivity.this, "昵称最少2个字");
                                return;
                            }

                        }
                        // This text is also what goes back in the result and in ResetInfoMsg, so
                        // for sex and year the caller receives the displayed text, such as
                        // "1990年".
                        updateName(name_edit.getText().toString());
                    }

            } else if (id == R.id.btn_left) {
                // Back button: returns the unchanged name and type as RESULT_OK; the activity is
                // not finished here.
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("type", type);
                setResult(RESULT_OK, intent);
            }
    }
    /**
     * Compresses each picked image, uploads the compressed files and saves the first returned URL
     * as the user's bizCard. If any path no longer exists, or compression throws
     * FileNotFoundException, the whole batch stops before uploading; only the compression failure
     * shows a toast.
     */
    final void executeUpPicTask(ArrayList<String> sPathList) {
        List<String> zipImagePathList = new ArrayList<>();
        for (int i = 0; i < sPathList.size(); i++) {
            String uploadImgPath = sPathList.get(i);
            File file = new File(uploadImgPath);
            Log.e("uploadPic", "file:" + file);
            if (!file.exists()) {
                return;
            }
            File zipFile = null;
            try {
                // The 50 is passed straight to FileUtil.compressImageToFile, and the compressed
                // file, not the original, is the one added for upload.
                zipFile = FileUtil.compressImageToFile(file.getPath(), 50);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.showToast(getApplication(), R.string.upload_avatar_failed);
                return;
            }
            zipImagePathList.add(zipFile.getPath());

        }

        // Progress updates are received but not displayed.
        DcRxQiNiuUtils.UpLoadProgress percentProgress = new DcRxQiNiuUtils.UpLoadProgress() {
            public void onProgress(String id, double percent) {

            }
        };
        // The upload utility obtains an upload token and then sends every path in the list;
        // onSuccess receives the resulting URLs as a list.
        DcRxQiNiuUtils.getUpTokenAndUploadFile(this, zipImagePathList, new DcRxQiNiuUtils.QiNiuCallback() {
            @Override
            public void onSuccess(List<String> value) {
                mDialog.dismiss();
                // An empty list saves nothing. Otherwise only the first URL is used, which matches
                // the one-image limit of both pickers.
                if (value.size() > 0) {

                    String card_url= value.get(0);
                    RequestParams.Builder builder = new RequestParams.Builder();
                    builder.putParam("bizCard",card_url);
                    RequestBean.Builder requestBuilder = new RequestBean.Builder()
                            .setParams(builder)
                            .setMethod(RequestBean.Method.POST)
                            .setUrl("/health/user/updateUserInfo");
                    DcNet.with(EditNameActivity.this).doAsynRequest(requestBuilder, new NormalResponseCallback<BaseResponse>() {
                        @Override
                        public void onSuccessful(String s, BaseResponse s2) {
                            // Unlike deletion, a successful replacement keeps the activity open.
                            // name now holds the new URL, the image is made visible and reloaded,
                            // and the result is set so that the caller gets the URL when the
                            // activity later closes.
                            name=card_url;
                            iv_card.setVisibility(View.VISIBLE);
                            initCard();
                            Intent intent = new Intent();
                            intent.putExtra("name",card_url);
                            intent.putExtra("type", type);
                            setResult(RESULT_OK, intent);
                        }

                        @Override
                        public void onFailure(int i, String s, String s1, ResponseBean<BaseResponse> responseBean) {
                            ToastUtil.showToast(EditNameActivity.this, s);
                            DcUserDB.getUserName();
                        }
                    });

                }

            }

            @Override
            public void onError(String errorMsg) {
                // On upload failure nothing is sent to the profile endpoint, and the old card
                // stays.
                mDialog.dismiss();
                ToastUtil.showToast(EditNameActivity.this, "图片上传失败");
            }
        },percentProgress);
    }

    /**
     * Sends only the field that belongs to the current type. Sex and year send mSex and mLongYear
     * rather than the displayed text ("男", "1990年"). TYPE_BIZCARD adds no parameter, so the
     * request carries no field for it. The parameter shadows the field name.
     */
    public void updateName(final String name) {
        RequestParams.Builder builder = new RequestParams.Builder();
        switch (type) {
            case TYPE_NICK_NAME:
                builder.putParam("name", name);
                break;
            case TYPE_NAME:
                builder.putParam("realName", name);
                break;
            case TYPE_POSITION:
                builder.putParam("userInputOrgTitle", name);
                break;
            case TYPE_COMPANY:
                builder.putParam("userInputOrg", name);
                break;
            case TYPE_SEX:
                builder.putParam("sex", mSex);
                break;
            case TYPE_YEAR:
                builder.putParam("birthday", mLongYear);
                break;
            case TYPE_EMAIL:
                builder.putParam("email", name);
                break;
            default:
                break;
        }
        // The progress dialog is shown before the request and dismissed in both callbacks.
        ProgressDialogUtil.show(mDialog);
        RequestBean.Builder requestBuilder = new RequestBean.Builder()
                .setParams(builder)
                .setMethod(RequestBean.Method.POST)
                .setUrl("/health/user/updateUserInfo");
        DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onSuccessful(String s, BaseResponse s2) {
                ProgressDialogUtil.dismiss(mDialog);
                // Order on success: write the stored user, set the result, notify EventBus
                // subscribers with the type and the text, then close.
                changeLocalData(name);
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("type", type);
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new ResetInfoMsg(type, name));
                finish();
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<BaseResponse> responseBean) {
                // On failure nothing is stored locally, and the activity stays open for another
                // try.
                ProgressDialogUtil.dismiss(mDialog);
                ToastUtil.showToast(EditNameActivity.this, s);
                DcUserDB.getUserName();
            }
        });
    }

    /**
     * Loads the stored YiYaoRenUser, copies the new value into the field that matches type, and
     * saves the record. Email and any other type reach the default case, so the record is saved
     * without a field change. Sex is stored as text, so mSex 2 becomes "2".
     */
    private void changeLocalData(String name) {
        YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
        switch (type) {
            case TYPE_NICK_NAME:
                user.name = name;
                break;
            case TYPE_NAME:
                user.realName = name;
                break;
            case TYPE_POSITION:
                user.position = name;
                break;
            case TYPE_COMPANY:
                user.workUnit = name;
                break;
            case TYPE_SEX:
                user.sex = "" + mSex;
                break;
            case TYPE_YEAR:
                user.birthday = mLongYear;
                break;
            default:
                break;
        }
        user.save(123456L);
    }

    private void setSex() {
        // Sheet positions map to display text and code: 0 gives 男 with mSex 1, 1 gives 女 with mSex
        // 2, and -1 leaves both unchanged.
        mAlertView = new AlertView(null, null,
                "取消", new String[]{"男", "女"}, this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int posi) {
                if (posi == -1) {

                    return;
                }
                switch (posi) {
                    case 0:
                        name_edit.setText("男");
                        mSex = 1;
                        break;
                    case 1:
                        name_edit.setText("女");
                        mSex = 2;
                        break;
                    default:
                        break;
                }
            }
        });
        mAlertView.show();
    }

    private void selectDate() {
        Calendar instance = Calendar.getInstance();
        final PreDatePicker picker = new PreDatePicker(this, 3);
        // Years run from 1901 up to the current calendar year, and the wheel starts on the current
        // year.
        picker.setRange(1901, instance.get(Calendar.YEAR));
        picker.setCancelTextColor(getResources().getColor(com.bellalia.yiyaoren.login.R.color.color_3cbaff));
        picker.setSubmitTextColor(getResources().getColor(com.bellalia.yiyaoren.login.R.color.color_3cbaff));
        picker.setSelectedItem(instance.get(Calendar.YEAR));
        picker.setOnDatePickListener(new PreDatePicker.OnYearPickListener() {
            @Override
            public void onDatePicked(String year) {
                // Picking 1990 shows "1990年" and sets mLongYear to 1990 through Integer.decode.
                name_edit.setText(year + "年");
                mLongYear = Integer.decode(year);
            }
        });
        // The dismiss listener reads the picker's selected year as well. Whenever the picker
        // dialog is dismissed, the year it shows is written to mLongYear and the box.
        picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String selectedYear = picker.getSelectedYear();
                mLongYear = Integer.decode(selectedYear);
                name_edit.setText(selectedYear + "年");
            }
        });
        picker.show();
    }


}
