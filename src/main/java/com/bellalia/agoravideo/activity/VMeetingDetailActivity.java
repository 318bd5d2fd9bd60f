/*
 * Shows the details of one video meeting and sends the user on to start, join, manage, edit, share
 * or delete it. The meeting info comes either as a serialized intent extra or from a GET query by
 * id. fillInfo then shows either the personal-room layout or the normal layout, and the normal
 * layout also lists shared files and grouped participants. Click handlers branch on mInfo's
 * status, currentUserRole, publicType and meetingModel, and the begin, manage and delete calls end
 * on success in joinRoom or finish. mInfo is the state every step reads, and an edit result
 * replaces it and redraws the screen.
 */
package com.bellalia.agoravideo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.DeptInMeeting;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.imsdk.archive.ArchiveUtils;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.bellalia.imsdk.out.DefaultMsgUiModel;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.imsdk.utils.NewAppArchiveUtils;
import com.bellalia.yiyaoren.videomeeting.utils.VideoLinkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handles the detail screen's own buttons (bottom, personal join, file more, report, edit menu)
 * through the single onClick below, which dispatches on view id.
 */
public class VMeetingDetailActivity extends ImBaseActivity implements View.OnClickListener {
    /**
     * Meeting id extra, read only when no serialized meeting info is passed under "classId".
     */
    public static final String INTENT_MEETING_ID = "meetingId";

    /**
     * When true, the bottom button becomes a manage entry, and the status-based start and join
     * logic is skipped.
     */
    public static final String INTENT_TO_MANAGE_MEETING = "toManageMeeting";

    /**
     * Holder over the root layout; every text, visibility and click change on the main screen goes
     * through it.
     */
    private ViewHolder mHolder;
    private ImMsgHandler msgHandler;

    private ListView lv;
    private UserAdapter mAdapter;

    /**
     * Null until it comes from the intent or queryMeeting succeeds; onClick returns early while it
     * is null, so buttons do nothing before data arrives.
     */
    private VMeetingInfoVO mInfo;
    private String meetingId;
    private boolean toManage;
    /**
     * Request code passed when a shared file row opens the archive detail screen.
     */
    private static final int REQ_CODE_ARCHIVE_DETAIL = 1002;
    /**
     * Request code for VMeetingStartActivity opened in edit mode; onActivityResult reloads the
     * screen from its result.
     */
    private final int REQ_CODE_EDIT = 1001;
    /**
     * Built on the first tap of the edit menu button and reused afterwards, so its button
     * visibility is fixed by meetingModel at that first build.
     */
    private Dialog mEditDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_detail);

        msgHandler = ImSdk.getInstance().getImSdkListener().makeMsgHandler(mThis, new DefaultMsgUiModel());

        toManage = getIntent().getBooleanExtra(INTENT_TO_MANAGE_MEETING, false);
        mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
        lv = (ListView) mHolder.getView(R.id.list_view);
        mAdapter = new UserAdapter(mThis);
        lv.setAdapter(mAdapter);

        // A full VMeetingInfoVO under "classId" skips the network; without it, only the id is
        // known and the screen stays empty until the query returns.
        mInfo = (VMeetingInfoVO) getIntent().getSerializableExtra("classId");
        if (mInfo == null) {
            meetingId = getIntent().getStringExtra(INTENT_MEETING_ID);
            queryMeeting(meetingId);
        } else {
            meetingId = mInfo.id;
            fillInfo();
        }
    }

    /**
     * Fetches the meeting by appending the id to the query URL, showing the progress dialog until
     * onDone; a parse result of null means no such meeting, so the screen closes.
     */
    private void queryMeeting(String meetingId) {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                VMeetingInfoVO info = JSON.parseObject(result, VMeetingInfoVO.class);
                if (info == null) {
                    ToastUtil.showToast(mThis, R.string.vmeeting_join_err_no_exist);
                    finish();
                } else {
                    mInfo = info;
                    fillInfo();
                }
            }

            @Override
            public void onError(String error) {
                // On failure only a toast is shown; mInfo stays null and the screen stays open
                // with no active buttons.
                ToastUtil.showToast(mThis, error);
            }

            public void onDone() {

                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2QueryInfo() + meetingId, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private void fillInfo() {
        // Only the exact meetingModel "private_meeting" selects the personal layout; any other
        // value, null included, gets the normal one. Both layouts are toggled so exactly one is
        // visible.
        boolean isPersonal = TextUtils.equals("private_meeting", mInfo.meetingModel);
        mHolder.setVisible(R.id.layout_normal, !isPersonal);
        mHolder.setVisible(R.id.layout_personal, isPersonal);
        if (isPersonal) {
            fillPersonal();
        } else {
            fillNormal();
        }
    }

    private void fillNormal() {
        // Only role 1 gets a top-right action: status 9 shows the report button, any other status
        // shows the edit menu button.
        if (mInfo.currentUserRole == 1) { // admin
            if (mInfo.status == 9) {
                mHolder.setVisible(R.id.btn_right_report, true);
            } else {
                mHolder.setVisible(R.id.btn_right, true);
            }
        }
        if (mInfo.currentUserRole == 1) {//管理员才有管理密码
            mHolder.setVisible(R.id.layout_admin_pwd, true);
            // The manage key is appended as HTML so Html.fromHtml renders it in color after the
            // label.
            String adminPwdShow = getString(R.string.vmeeting_detail_manage_pwd)
                    + String.format(Locale.CHINA, " :<font color='#3CBAFF'>%s</font>", mInfo.manageKey);
            mHolder.setText(R.id.tv_admin_pwd, Html.fromHtml(adminPwdShow));
            mHolder.setOnClickListener(R.id.layout_admin_pwd, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the row copies the raw manage key to the clipboard as plain text.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData cd = ClipData.newPlainText("manageKey", mInfo.manageKey);
                    cmb.setPrimaryClip(cd);
                    ToastUtil.showToast(mThis, R.string.vmeeting_detail_has_copied_pwd);
                }
            });
        }

        // Manage mode fixes the button text; onClick then joins directly for the creator or asks
        // for the manage key.
        if (toManage) {
            mHolder.setText(R.id.btn_bottom, getString(R.string.vchat_manage_meeting));
        } else {
            // At status 8 only role 1 can start; for other roles the button is disabled and shows
            // the not-started text, so no click reaches onClick.
            if (mInfo.status == 8) { //尚未开会
                if (mInfo.currentUserRole == 1) {
                    mHolder.setText(R.id.btn_bottom, getString(R.string.vchat_start_meeting));
                } else {
                    mHolder.getView(R.id.btn_bottom).setEnabled(false);
                    mHolder.setText(R.id.btn_bottom, getString(R.string.vmeeting_join_err_no_start));
                }
            } else {
                // For "online_meeting" the button is hidden at status 9; for other models status 9
                // relabels it, and onClick then opens VMeetingStartActivity.
                if ("online_meeting".equals(mInfo.meetingModel)) {
                    mHolder.setVisible(R.id.btn_bottom, mInfo.status != 9);
                    mHolder.setText(R.id.btn_bottom, getString(R.string.vchat_go_into_meeting));
                } else {
                    mHolder.setText(R.id.btn_bottom, mInfo.status != 9 ? getString(R.string.vchat_go_into_meeting) : getString(R.string.vmeeting_detail_start_order_again));
                }
            }
        }
        mHolder.setText(R.id.tv_meeting_name, mInfo.name);
        mHolder.setText(R.id.tv_meeting_time, getString(
                R.string.vchat_format_start_to_end,
                TimeUtils.a_long_3_str(mInfo.beginTime),
                TimeUtils.a_long_3_str(mInfo.endTime)));
        mHolder.setText(R.id.tv_meeting_creator, getString(R.string.vlink_ordered_starter) + mInfo.creatorName);
        mHolder.setText(R.id.tv_meeting_room_num, getString(R.string.vmeeting_detail_room_number) + mInfo.makeNumber());

        // A null list is replaced with an empty one so the size checks, the loop and the later
        // "more" screen all work.
        if (mInfo.shareFiles == null) {
            mInfo.shareFiles = new ArrayList<>();
        }

        // With 5 files the section shows, the more button shows, and the loop below adds only the
        // first 2 rows.
        mHolder.setVisible(R.id.layout_file, mInfo.shareFiles.size() > 0);
        mHolder.setVisible(R.id.btn_file_more, mInfo.shareFiles.size() > 2);
        ViewGroup root = (ViewGroup) mHolder.getView(R.id.layout_file_content);
        // fillNormal runs again after an edit result, so old rows are removed first or they would
        // be listed twice.
        root.removeAllViews();
        // Thumbnails use RGB_565 with memory and disk caching, and fall back to the generic file
        // image when the URL is empty or loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.file_image)
                .showImageOnFail(R.drawable.file_image)
                .build();
        int i = 0;
        for (final ArchiveItem info : mInfo.shareFiles) {
            View view = getLayoutInflater().inflate(R.layout.vmeeting_item_meeting_file, root, false);
            ViewHolder holder = ViewHolder.get(mThis, view);
            holder.setText(R.id.tv_name, info.name);
            holder.setText(R.id.tv_info, info.getSizeStr());
            ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
            // The mime type is derived from the file suffix; image files get a remote thumbnail,
            // everything else a suffix-based icon.
            String mimeType = StringUtils.getMimeType(info.suffix);

            if (mimeType != null && mimeType.startsWith("image")) {
                ImageLoader.getInstance().displayImage(info.url + "?imageView2/3/h/100/w/100", ivPic, options);
            } else {
                ivPic.setImageResource(ArchiveUtils.getFileIcon(info.suffix));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set on the shared item before the detail screen opens, and it
                    // stays set on that item in mInfo.shareFiles.
                    info.hideMoreAction = true;
                    NewAppArchiveUtils.goArchiveDetailActivity(mThis, REQ_CODE_ARCHIVE_DETAIL, info, "myFiles");
                }
            });
            root.addView(view);
            // i counts added rows: after the first row i becomes 1 and the loop goes on, after the
            // second it becomes 2 and the loop stops.
            if (++i >= 2) {
                break;
            }
        }
        // The participant list is built only here, so personal meetings never fill it.
        initUser();
    }

    private void fillPersonal() {
        // The personal layout shows just the creator's room name and meeting number; joining goes
        // through checkPersonalInMeeting.
        mHolder.setText(R.id.tv_personal_meeting_name, mInfo.creatorName + getString(R.string.vmeeting_s_meeting_room));
        mHolder.setText(R.id.tv_personal_meeting_room_num, getString(R.string.vlink_ordered_room_num) + mInfo.meetingNumber);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mInfo == null) {
            return;
        }

        if (id == R.id.btn_bottom) {
            if (toManage) {
                // The meeting creator joins without a manage key; anyone else must enter it first
                // in showManageDialog.
                if (ImUtils.getLoginUserId().equals(mInfo.creatorId)) {
                    joinRoom(meetingId);
                } else {
                    showManageDialog();
                }
            } else {
                // Status 8 asks for confirmation and then calls beginMeeting, which sets status to
                // 0 so later taps take the join path.
                if (mInfo.status == 8) { // 发起会议
                    showBeginConfirmDialog(mInfo);
                } else if (mInfo.status == 9) {
                    // Status 9 hands the current info to VMeetingStartActivity and closes this
                    // screen.
                    startActivity(new Intent(mThis, VMeetingStartActivity.class).putExtra("meetingInfo", mInfo));
                    finish();
                } else {// 已发起会议
                    // 拒接访问
                    if (mInfo.currentUserRole == 4 && mInfo.publicType == 2) {
                        ToastUtil.showToast(this, R.string.vmeeting_join_err_no_allow);
                    } else if (mInfo.currentUserRole == 4 && mInfo.publicType == 3) {
                        // Role 4 with publicType 2 is refused above; with publicType 3 the user
                        // goes to the apply-or-password flow; all other cases join directly.
                        VideoLinkUtils.goApplyOrPwd(mThis, mInfo);
                    } else {
                        joinRoom(mInfo.id);
                    }
                }
            }
        } else if (id == R.id.btn_personal_join) {
            // The same refusal rule as the normal layout applies before the creator's online
            // status is checked.
            if (mInfo.currentUserRole == 4 && mInfo.publicType == 2) {
                ToastUtil.showToast(this, R.string.vmeeting_join_err_no_allow);
            } else {
                checkPersonalInMeeting();
            }
        } else if (id == R.id.btn_file_more) {
            // Passes the whole shareFiles list, including the files beyond the 2 preview rows.
            startActivity(new Intent(mThis, VMeetingDocListActivity.class)
                    .putExtra("classId", mInfo.shareFiles));
        } else if (id == R.id.btn_right_report) {
            // The report page URL is a fixed template with the meeting id appended, opened through
            // the SDK listener's web view.
            String url = "lightapps://{{server_name}}/videoMeeting/web/dist/#/reportDetail/" + mInfo.id;
            AgoraVideoSdk.getInstance().agoraVideoSdkListener.goWebView(mThis, url);
        } else if (id == R.id.btn_right) {
            showEditDialog();
        }
    }

    /**
     * Shows the bottom sheet of meeting actions; the null check guards calls made before mInfo is
     * set.
     */
    private void showEditDialog() {
        if (mInfo == null) {
            return;
        }
        if (mEditDialog == null) {
            final Dialog dialog = new Dialog(mThis, R.style.bottom_dialog);
            View view = getLayoutInflater().inflate(R.layout.vmeeting_dialog_detai_edit, null);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Assigning flags replaces the window's existing flags with only the dim flag, and the
            // background dims to half strength.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
            // The sheet spans the full width at the bottom and is as tall as its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mEditDialog = dialog;

            // Online meetings offer create post but hide delete and edit; other models hide create
            // post instead.
            if(!"online_meeting".equals(mInfo.meetingModel)){
                view.findViewById(R.id.btn_create_post).setVisibility(View.GONE);
            }else{
                view.findViewById(R.id.btn_del).setVisibility(View.GONE);
                view.findViewById(R.id.btn_edit).setVisibility(View.GONE);
            }

            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    if (id == R.id.btn_cancel) {
                        // only closes the dialog
                    } else if (id == R.id.btn_create_post) {
                        AgoraVideoSdk.getInstance().agoraVideoSdkListener.goCreatePost(mInfo.name, mInfo.id);
                    } else if (id == R.id.btn_share) {
                        VMeetingUtils.share(mInfo, mThis);
                    } else if (id == R.id.btn_del) {
                        showDelConfirm();
                    } else if (id == R.id.btn_edit) {
                        // Edit mode returns the changed info under "meetingInfo" with RESULT_OK,
                        // which onActivityResult picks up.
                        startActivityForResult(new Intent(mThis, VMeetingStartActivity.class)
                                .putExtra("meetingInfo", mInfo)
                                .putExtra("toEdit", true),
                                REQ_CODE_EDIT);
                    }
                    // Every button, cancel included, closes the sheet after its action.
                    mEditDialog.dismiss();
                }
            };
            view.findViewById(R.id.btn_cancel).setOnClickListener(l);
            view.findViewById(R.id.btn_create_post).setOnClickListener(l);
            view.findViewById(R.id.btn_del).setOnClickListener(l);
            view.findViewById(R.id.btn_share).setOnClickListener(l);
            view.findViewById(R.id.btn_edit).setOnClickListener(l);
        }
        mEditDialog.show();
    }


    /**
     * Only the positive button deletes; the negative button has no listener and just closes the
     * alert.
     */
    private void showDelConfirm() {
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        delMeeting(meetingId);
                        break;
                }
            }
        };
        new AlertDialog.Builder(mThis)
                .setTitle(getString(R.string.vmeeting_detail_confirm_delete_meeting))
                .setPositiveButton(R.string.vchat_confirm, l)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Confirms before starting; the positive button calls beginMeeting with the given item's id.
     */
    private void showBeginConfirmDialog(VMeetingInfoVO item) {
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        beginMeeting(item.id);
                        break;
                }
            }
        };
        new AlertDialog.Builder(mThis)
                .setTitle(getString(R.string.vmeeting_detail_confirm_begin_meeting))
                .setPositiveButton(R.string.vchat_confirm, l)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * A fresh key input dialog is built on every call; confirm sends the entered text to
     * manageMeeting, which closes the dialog only on success.
     */
    private void showManageDialog() {
        final Dialog dialog = new Dialog(mThis, R.style.IMDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_vmeeting_input, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.vmeeting_ordered_plz_input_manage_pwd);
        dialog.setContentView(view);
        final EditText et = (EditText) view.findViewById(R.id.et_room_num);
        // Puts the cursor at the end of whatever text the input already holds.
        et.setSelection(et.getText().length());
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = et.getText().toString();
                manageMeeting(key, dialog);
            }
        });
        dialog.show();
    }

    /**
     * Sends manageKey, meetingId and userId as a JSON POST body. On success the keyboard and
     * dialog close and the room opens; on error the dialog stays open for another try.
     */
    private void manageMeeting(String key, final Dialog dialog) {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                CommonUtils.hideKeyboard(mThis);
                dialog.dismiss();
                joinRoom(meetingId);
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
            }

            public void onDone() {

                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.meetingV2Manage(), listener);
        HashMap<String, String> params = new HashMap<>();
        params.put("manageKey", key);
        params.put("meetingId", meetingId);
        params.put("userId", ImSdk.getInstance().userId);
        request.setJsonObject(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * Asks the server to begin the meeting with the id in the URL. On success the screen is
     * updated locally, with no re-query, before the room opens.
     */
    private void beginMeeting(final String meetingId) {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                // Setting status to 0 moves later bottom-button taps past the status 8 and 9
                // branches, straight to the role and publicType checks.
                mInfo.status = 0;
                mHolder.setText(R.id.btn_bottom, getString(R.string.vchat_go_into_meeting));
                // On success the room is joined.
                joinRoom(meetingId);
                ToastUtil.showToastLong(mThis, getString(R.string.vmeeting_detai_called_waiting));
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
            }

            // the progress dialog is dismissed once the request is done
            public void onDone() {
                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2Begin() + meetingId, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * Deletes by id in the URL; on success the screen closes, and on error it stays with a toast.
     */
    private void delMeeting(String meetingId) {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(mThis, R.string.vmeeting_oredered_delete_suc);
                finish();
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
            }

            public void onDone() {
                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2Del() + meetingId, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * Opens the meeting room for the given id. Network callbacks can arrive after the screen has
     * started closing, so nothing opens then.
     */
    private void joinRoom(String meetingId) {
        if(isFinishing()){
            return;
        }
        // Passes the meeting's IM group id and the stored user name along with the id; the third
        // argument is null.
        VMeetingUtils.joinRoomV3ForIm(meetingId, mThis, null,
                mInfo.imGroupId, DcUserDB.getUserName());
    }

    /**
     * Looks up the personal room by meetingNumber, sent as request params, with no progress
     * dialog.
     */
    private void checkPersonalInMeeting() {
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                // A null result means the room is missing. If the creator's online status is 1 the
                // user joins or applies; otherwise the waiting screen gets the freshly fetched
                // info.
                VMeetingInfoVO info = JSON.parseObject(result, VMeetingInfoVO.class);
                if (info == null) {
                    ToastUtil.showToast(mThis, R.string.vmeeting_join_err_no_exist);
                } else if (info.creatorOnlineStatus == 1) {//创建者在线 加入
                    if (mInfo.currentUserRole == 4 && mInfo.publicType == 3){// 其他人 需要申请或者密码
                        VideoLinkUtils.goApplyOrPwd(mThis, mInfo);
                    } else {
                        joinRoom(mInfo.id);
                    }
                } else {//创建者不在线 等待
                    startActivity(new Intent(mThis, VMeetingApplyCallActivity.class)
                            .putExtra("classId", info));
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2QueryPrivate(), listener);
        HashMap<String, String> params = new HashMap<>();
        params.put("meetingNumber", mInfo.meetingNumber);
        request.setParams(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }



    /**
     * Builds the flat participant list in order: managers, then comperes grouped by department,
     * then audiences grouped by department.
     */
    private void initUser() {
        List<VMeetingUser> datas = new ArrayList<>();

        // Null lists are replaced with empty ones so the size check and addAll below never see
        // null.
        if (mInfo.managerUser == null) {
            mInfo.managerUser = new ArrayList<>();
        }
        if (mInfo.comperesUser == null) {
            mInfo.comperesUser = new ArrayList<>();
        }
        if (mInfo.audiencesUser == null) {
            mInfo.audiencesUser = new ArrayList<>();
        }

        if(mInfo.deptAudiences == null){
            mInfo.deptAudiences = new ArrayList<>();
        }

        if(mInfo.deptComperes == null){
            mInfo.deptComperes = new ArrayList<>();
        }

        if(mInfo.managerUser.size() > 0){
            // The first manager gets role -1, which the adapter labels as host, marking the start
            // of the list.
            mInfo.managerUser.get(0).meetingRole = -1;
        }

        datas.addAll(mInfo.managerUser);

        // Role 2 gets the guest label and role 3 falls to the audience label in the adapter's
        // switch.
        makeUserWithDept(datas,mInfo.deptComperes,mInfo.comperesUser,2);
        makeUserWithDept(datas,mInfo.deptAudiences,mInfo.audiencesUser,3);

        mAdapter.update(datas);
        mHolder.setVisible(R.id.tv_user_list_title, false);
    }

    /**
     * Appends one group to datas: a synthetic row per department, then each user either nested
     * under a matching department or added as its own row.
     */
    private void makeUserWithDept(List<VMeetingUser> datas,List<DeptInMeeting> deptList,List<VMeetingUser> userList,int role){
        Map<String,VMeetingUser> map = new HashMap<>();
        // Only the first row this call appends gets the role, so the adapter shows the group label
        // once at the group's start.
        boolean setRole = true;
        for(DeptInMeeting deptInMeeting:deptList){
            VMeetingUser user = new VMeetingUser();
            user.virtualIsDept = true;
            user.virtualSubList = new ArrayList<>();
            user.userName = deptInMeeting.hospitalName + deptInMeeting.deptName;
            user.userHeadPic = deptInMeeting.deptHeadPic;
            if(setRole){
                user.meetingRole = role;
                setRole = false;
            }
            // Departments are keyed by hospitalCode followed by deptCode, with no separator,
            // matching the users' companyId plus deptId below.
            map.put(deptInMeeting.hospitalCode + deptInMeeting.deptCode,user);
            datas.add(user);
        }

        for(VMeetingUser user:userList){
            String key = user.companyId + user.deptId;
            // A user whose key matches a department goes only into that department's sub list, not
            // into datas. For example, a dept key "H1D1" takes any user with companyId "H1" and
            // deptId "D1".
            if(map.containsKey(key)){
                map.get(key).virtualSubList.add(user);
            }else{
                if(setRole){
                    user.meetingRole = role;
                    setRole = false;
                }
                datas.add(user);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results are ignored, and so is any result code other than RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQ_CODE_EDIT) {//编辑会议回来
            // A missing extra keeps the current info; otherwise the edited info replaces mInfo and
            // the whole screen is refilled.
            VMeetingInfoVO mInfoEdit = (VMeetingInfoVO) intent.getSerializableExtra("meetingInfo");
            if (mInfoEdit == null) {
                return;
            }
            mInfo = mInfoEdit;
            fillInfo();
        }
    }

    /**
     * Binds both real users and synthetic department rows; department rows can expand to show
     * their nested users.
     */
    private class UserAdapter extends CommonAdapterV2<VMeetingUser> {
        public UserAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.vmeeting_item_meeting_detail, position);
            final VMeetingUser item = getItem(position);
            holder.setText(R.id.tv_name, item.userName);

            // Department rows hide the room info and show the triangle only when they have nested
            // users; its direction follows virtualShowingSub.
            if(item.virtualIsDept){
                holder.setVisible(R.id.lv_sub_user, item.virtualShowingSub);
                holder.setVisible(R.id.tv_room_info, false);
                holder.setVisible(R.id.iv_triangle,item.virtualSubList.size() > 0);
                holder.setImageResource(R.id.iv_triangle, item.virtualShowingSub ? R.drawable.arrow_triangle_up : R.drawable.arrow_triangle_down);

                if(item.virtualShowingSub){
                    ListView subList = (ListView) holder.getView(R.id.lv_sub_user);
                    // A new sub adapter is created on each bind of an expanded row and filled with
                    // that department's users.
                    SubUserAdapter adapter = new SubUserAdapter(mThis);
                    adapter.update(item.virtualSubList);
                    subList.setAdapter(adapter);
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping flips the department's expanded flag, and notifyDataSetChanged
                        // rebinds the rows with the new state.
                        item.virtualShowingSub = !item.virtualShowingSub;
                        notifyDataSetChanged();
                    }
                });
            }else {
                // Recycled views may carry a department's click listener and expanded sub list, so
                // user rows reset both.
                holder.getConvertView().setOnClickListener(null);
                holder.setVisible(R.id.iv_triangle,false);
                holder.setVisible(R.id.lv_sub_user, false);
                holder.setVisible(R.id.tv_room_info, true);
            }

            // Role 0 shows no label. 1 and 2 show guest, -1 shows host, and any other value, 3 for
            // example, shows audience.
            if (item.meetingRole == 0) {
                holder.setVisible(R.id.layout_title_type, false);
            } else {
                holder.setVisible(R.id.layout_title_type, true);
                String type;
                switch (item.meetingRole){
                    case 2:
                    case 1:
                        type = getString(R.string.vchat_guest);
                        break;
                    case -1:
                        type = getString(R.string.vchat_host);
                        break;
                    default:
                        type = getString(R.string.vchat_audience);
                        break;
                }
                holder.setText(R.id.tv_title_type, type);
            }
            holder.setText(R.id.tv_room_info, item.academicTitle);
            ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
            // A missing avatar URL falls back to the default circular head image.
            ImageLoader.getInstance().displayImage(ImageUtil.checkUrlForLoader(item.userHeadPic, R.drawable.ic_default_circle_head), ivPic, ImUtils.getAvatarCircleImageOptions());
            return holder.getConvertView();
        }
    }

    /**
     * Binds only the name of each user nested under an expanded department row.
     */
    private class SubUserAdapter extends CommonAdapterV2<VMeetingUser>{
        public SubUserAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = ViewHolder.get(mThis, convertView, parent, R.layout.vmeeting_item_meeting_detail_sub_user, position);
            VMeetingUser item = getItem(position);
            mHolder.setText(R.id.tv_name,item.userName);
            return mHolder.getConvertView();
        }
    }
}
