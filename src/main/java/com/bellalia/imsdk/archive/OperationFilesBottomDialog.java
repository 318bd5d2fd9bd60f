/*
 * Shows a bottom-sheet menu for one archive file with four actions: send to a chat, save to my
 * files, open in another app, and cancel. onCreate makes the window a dimmed, full-width panel
 * pinned to the bottom. It then shows the save option only when the file is not already in my
 * files. The open option appears only when ArchiveLoader reports the download finished. Every
 * action dismisses the dialog. Saving runs an asynchronous request whose callback toasts the
 * result and, on success, posts EventBus events. Opening hands the downloaded file to another app
 * through a VIEW intent.
 */
package com.bellalia.imsdk.archive;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bellalia.common.event.GroupChatCourseWareEvent;
import com.bellalia.common.http.StringResponse;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.archive.download.ArchiveLoader;
import com.bellalia.imsdk.archive.download.ArchiveTaskInfo;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.bellalia.imsdk.entity.event.IMSaveFileEvent;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.router.medical.proxy.MedicalPaths;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class OperationFilesBottomDialog extends Dialog implements View.OnClickListener {

    /**
     * Extra key on the open-with intent that carries the file's display name.
     */
    public static final String EXTRA_FILE_NAME = "fileName";
    private Context context;
    private String message;
    protected TextView messageTxt;
    protected LinearLayout sendFriendsLayout;
    protected LinearLayout saveFilesLayout;
    protected LinearLayout otherApplyLayout;
    protected Button btmCancelBtn;
    private View.OnClickListener cancelListener;
    private View.OnClickListener sendListener;
    private View.OnClickListener saveListener;
    private View.OnClickListener openListener;
    private ArchiveItem info;
    /**
     * Drives the save option's visibility; the save callback sets it true on success and false on
     * failure.
     */
    private boolean isInMyFiles;

    public OperationFilesBottomDialog(Context context, String message, boolean isInMyFiles, ArchiveItem info) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.message = message;
        this.isInMyFiles = isInMyFiles;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_operation_files_bottom_dialog);

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Assigning flags replaces any existing window flags with only FLAG_DIM_BEHIND; a
        // dimAmount of 0.5 darkens the screen behind to half.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        w.setGravity(Gravity.BOTTOM);
        w.setAttributes(lp);
        // Called after setAttributes so the panel spans the full width while its height fits the
        // content.
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        messageTxt = (TextView) findViewById(R.id.message_txt);
        sendFriendsLayout = (LinearLayout) findViewById(R.id.send_friends_layout);
        saveFilesLayout = (LinearLayout) findViewById(R.id.save_files_layout);
        otherApplyLayout = (LinearLayout) findViewById(R.id.other_apply_layout);
        btmCancelBtn = (Button) findViewById(R.id.btm_cancel_btn);

        messageTxt.setText(message);
        // Both visibility checks need the layouts found above, so they must come after the
        // findViewById calls.
        isShowOpenOtherBtn();
        isShowSaveBtn();
        sendFriendsLayout.setOnClickListener(this);
        saveFilesLayout.setOnClickListener(this);
        otherApplyLayout.setOnClickListener(this);
        btmCancelBtn.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes, such as those outside the panel, close the dialog.
        dismiss();
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_friends_layout) {
            sendMsg();
            dismiss();
        } else if (id == R.id.save_files_layout) {
            //保存文件
            saveFile();
            // The request is asynchronous, so the dialog is gone before its callback runs; the
            // callback only uses the context and the isInMyFiles field.
            dismiss();
        } else if (id == R.id.other_apply_layout) {
            openOtherApp();
            dismiss();
            // Posted after the open attempt, whether or not an app was found to handle the file.
            EventBus.getDefault().post(new GroupChatCourseWareEvent("action_down_load"));
        } else if (id == R.id.btm_cancel_btn) {
            // Cancel is the only action that calls an external listener.
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        }
    }

    public View.OnClickListener getSendListener() {
        return sendListener;
    }

    public void setSendListener(View.OnClickListener sendListener) {
        this.sendListener = sendListener;
    }

    public View.OnClickListener getSaveListener() {
        return saveListener;
    }

    public void setSaveListener(View.OnClickListener saveListener) {
        this.saveListener = saveListener;
    }

    public View.OnClickListener getOpenListener() {
        return openListener;
    }

    public void setOpenListener(View.OnClickListener openListener) {
        this.openListener = openListener;
    }

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    private void isShowSaveBtn(){
        // Hidden when the file already sits in my files, since saving it again has nothing to add.
        saveFilesLayout.setVisibility(isInMyFiles ? View.GONE : View.VISIBLE);
    }

    /**
     * The open-with option appears only when the loader's task for this item reports STATE_DONE.
     */
    private void isShowOpenOtherBtn() {
        // The local name shadows the field; the loader is queried with the archive item itself.
        ArchiveTaskInfo info = ArchiveLoader.getInstance().getInfo(this.info);
        otherApplyLayout.setVisibility((info != null && ArchiveTaskInfo.STATE_DONE == info.state) ? View.VISIBLE : View.GONE);
    }

    private void sendMsg() {
        // Opens the chat history screen with this file's id, marked as launched from my files.
        MedicalPaths.ActivityEducationChatHistory.create().setFiles(info.fileId).setIsMyFilesJump(true).start(context);
    }

    /**
     * Posts the file id. On failure, the server's resultMsg is preferred, falling back to the
     * generic save-failed text. On success, the save option is hidden, a toast is shown and two
     * events are posted so listeners can refresh.
     */
    private void saveFile() {
        QuiclyHttpUtils.createMap()
                .put("fileId", info.fileId)
                .request(PollingURLs.newSaveFiles(), StringResponse.class,  new QuiclyHttpUtils.Callback<StringResponse>() {
                    @Override
                    public void call(boolean status,  StringResponse result, String errorMessage) {
                        if (!status) {
                            isInMyFiles = false;
                            String msg = null;
                            if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                                msg = result.getResultMsg();
                            } else {
                                msg = context.getString(R.string.im_save_failed);
                            }
                            ToastUtil.showToast(context, msg);
                            return;
                        }
                        isInMyFiles = true;
                        isShowSaveBtn();
                        ToastUtil.showToast(context, R.string.im_save_success);
                        EventBus.getDefault().post(new GroupChatCourseWareEvent("action_down_load"));
                        EventBus.getDefault().post(new IMSaveFileEvent());
                    }
                });
    }

    private void openOtherApp() {
        File file = ArchiveLoader.getInstance().getDownloadFile(info);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        MimeTypeMap myTypeMap = MimeTypeMap.getSingleton();
        String type = myTypeMap.getMimeTypeFromExtension(info.suffix);
        if (type == null) {
            type = "*/*";
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {// 7.0+以上版本
            uri = FileProvider.getUriForFile(context, RequesPermission.getPackageName(context) + ".fileProvider", file);
        } else {// 7.0以下
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        // Lets the receiving app read the content URI without holding storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(EXTRA_FILE_NAME, info.name);
        // When no installed app handles the intent, startActivity throws
        // ActivityNotFoundException, which is caught here and reported with a toast.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, R.string.im_no_program_was_found_to_open_this_file);
        }
    }
}
