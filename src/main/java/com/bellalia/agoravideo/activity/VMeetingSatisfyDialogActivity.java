/*
 * Shows a bottom-anchored, non-cancelable satisfaction dialog over an otherwise empty activity,
 * and finishes the activity whenever that dialog is dismissed. A thumbs-up submits at once. A
 * thumbs-down expands the dialog into a problem form, where tags from two server-fetched lists and
 * free text fill the shared chosenTags map and enable the commit button. Every rating path ends in
 * commitResult, which posts the rating and finishes; onDestroy posts a neutral rating when nothing
 * was submitted. Behavior events are logged at each step, and an optional five-second timer closes
 * the screen unless a rating icon is tapped first.
 */
package com.bellalia.agoravideo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.SatisfyTagResult;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.dclog.BehaviorRecord;
import com.bellalia.dclog.data.BehaviorInfo;
import com.bellalia.imsdk.activities.ImBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

/**
 * 视频会议满意度调查
 */
public class VMeetingSatisfyDialogActivity extends ImBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private ViewHolder mHolder;
    private Dialog mSatisfyDialog;

    /**
     * The only message mHandler acts on. It is posted when the autoClose extra is true and removed
     * as soon as either rating icon is tapped.
     */
    private final int MSG_AUTO_END = 10001;
    private String meetingId;
    private String sid;
    /**
     * Set by both submit paths before commitResult runs, so onDestroy does not post a second,
     * neutral rating.
     */
    private boolean hasCommit;
    /**
     * Set when thumbs-down is tapped and never cleared, so commitResult sends tags and text with
     * replyEvaluate 1 even when called from onDestroy.
     */
    private boolean isBad;
    /**
     * Keyed by tag id and shared by both tag views, so a selection made in one list survives
     * switching to the other, and an id present in both lists counts once.
     */
    private HashMap<String, SatisfyTagResult.SatisfyTag> chosenTags = new HashMap<>();
    private TagView vVideoTag;
    private TagView vShareTag;
    private EditText etExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        meetingId = getIntent().getStringExtra("meetingId");
        // A missing meetingId becomes an empty string, so the request body and log entries always
        // carry a string.
        if (meetingId == null) {
            meetingId = "";
        }
        sid = getIntent().getStringExtra("sid");

        Dialog dialog = new Dialog(mThis, R.style.DimDialogSlide);
        dialog.setContentView(R.layout.vmeeting_dialog_satisify);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(attributes);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.btn_close).setOnClickListener(v -> dialog.dismiss());
        // Any dismissal, including the close button, ends the activity. With back and outside
        // touches blocked, the close button is the only manual way out.
        dialog.setOnDismissListener(dialog1 -> finish());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        mSatisfyDialog = dialog;
        // mHolder wraps the dialog's root, so every mHolder lookup resolves views inside the
        // dialog, not the activity content.
        mHolder = ViewHolder.get(mThis, dialog.findViewById(R.id.root));

        vVideoTag = mSatisfyDialog.findViewById(R.id.v_video_tags);
        vShareTag = mSatisfyDialog.findViewById(R.id.v_share_tags);
        etExtra = mHolder.getView(R.id.et_extra);
        etExtra.addTextChangedListener(new TextWatcher() {
            int oldSize;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recheck only on crossings between empty and non-empty. For example, typing "a"
                // (oldSize 0) rechecks, "ab" (oldSize 1) skips, and deleting back to "" rechecks.
                // Commit enablement only depends on emptiness.
                if (s.length() == 0 || oldSize == 0) {
                    checkCommitEnable();
                }
                oldSize = s.length();
            }
        });
        dialog.findViewById(R.id.iv_down).setOnClickListener(v -> {
            // Cancels the auto-close so the timer cannot close the screen while the problem form
            // is being filled in.
            mHandler.removeMessages(MSG_AUTO_END);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            behaveRecordCommon(4, null);
            isBad = true;
            dialog.findViewById(R.id.iv_down).setActivated(true);

            mHolder.setImageResource(R.id.iv_down, R.drawable.vmeeting_satify_down_blue);
            mHolder.setVisible(R.id.layout_text, false);
            mHolder.setVisible(R.id.iv_up, false);
            mHolder.setVisible(R.id.iv_divider, false);
            mHolder.setVisible(R.id.layout_problem_type, true);
            mHolder.setVisible(R.id.layout_tag_area, true);
            mHolder.setVisible(R.id.tv_desc, false);
            mHolder.setVisible(R.id.btn_commit, true);
            mHolder.setVisible(R.id.et_extra, true);
            // The video category is marked active when the form opens; the tag views keep their
            // layout visibility until a category is tapped.
            mHolder.setActivated(R.id.tv_type_video, true);
        });
        mHolder.setOnClickListener(R.id.tv_type_video, v -> {
            mHolder.setActivated(R.id.tv_type_video, true);
            mHolder.setActivated(R.id.tv_type_share, false);
            vVideoTag.setVisibility(View.VISIBLE);
            vShareTag.setVisibility(View.GONE);
        });
        mHolder.setOnClickListener(R.id.tv_type_share, v -> {
            mHolder.setActivated(R.id.tv_type_video, false);
            mHolder.setActivated(R.id.tv_type_share, true);
            vVideoTag.setVisibility(View.GONE);
            vShareTag.setVisibility(View.VISIBLE);
        });
        vVideoTag.setOnTagClickListener((position, tag, v) -> {
            // Toggles the tag in the shared map and its activated look, then re-evaluates whether
            // commit is allowed.
            if (chosenTags.containsKey(tag.tagId)) {
                v.setActivated(false);
                chosenTags.remove(tag.tagId);
            } else {
                v.setActivated(true);
                chosenTags.put(tag.tagId, new SatisfyTagResult.SatisfyTag(tag.tagId, tag.text));
            }
            checkCommitEnable();
        });
        vShareTag.setOnTagClickListener((position, tag, v) -> {
            if (chosenTags.containsKey(tag.tagId)) {
                v.setActivated(false);
                chosenTags.remove(tag.tagId);
            } else {
                v.setActivated(true);
                chosenTags.put(tag.tagId, new SatisfyTagResult.SatisfyTag(tag.tagId, tag.text));
            }
            checkCommitEnable();
        });
        mHolder.setOnClickListener(R.id.btn_commit, v -> {
            ToastUtil.showToast(mThis, "评价已提交");
            // hasCommit must be set before commitResult so that replyEvaluate and the onDestroy
            // check see the submission.
            hasCommit = true;
            commitResult();
        });
        mHolder.setOnClickListener(R.id.iv_up, v -> {
            mHandler.removeMessages(MSG_AUTO_END);
            behaveRecordCommon(5, null);
            v.setActivated(true);
            ToastUtil.showToast(mThis, "感谢您的评价");
            // With isBad false and hasCommit true, commitResult sends replyEvaluate 2 and no tags
            // or text.
            hasCommit = true;
            commitResult();
        });
        boolean autoClose = getIntent().getBooleanExtra("autoClose", false);
        if (autoClose) {
            // Auto-closes after 5000 ms. Both rating icons remove this message.
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_END, 5000);
        }
        fetchTagList();
        behaveRecordCommon(1, null);
    }

    private void checkCommitEnable() {
        // Commit is enabled when at least one tag is chosen or the extra text is non-empty.
        if (chosenTags.size() == 0 && etExtra.length() == 0) {
            mHolder.getView(R.id.btn_commit).setEnabled(false);
        } else {
            mHolder.getView(R.id.btn_commit).setEnabled(true);
        }
    }

    /**
     * Created during activity construction, so it runs on the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A delayed message that arrives after the activity is already finishing does nothing,
            // so event 2 is not logged then.
            if (isFinishing()) {
                return;
            }
            if (msg.what == MSG_AUTO_END) {
                behaveRecordCommon(2, null);
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Leaving without submitting, whether by auto-close, the close button or the system, still
        // posts a rating, with replyEvaluate 0 unless thumbs-down was tapped.
        if (!hasCommit) {
            behaveRecordCommon(3,null);
            commitResult();
        }
        // Drops a pending auto-close so it cannot fire against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        if (mSatisfyDialog != null && mSatisfyDialog.isShowing()) {
            mSatisfyDialog.dismiss();
        }
        super.onDestroy();
    }

    public static void openUi(Context context, String meetingId, boolean autoClose, String sid) {
        // After this swap the check sees the application context, so NEW_TASK is added whenever it
        // is not an Activity.
        context = context.getApplicationContext();
        Intent intent = new Intent(context, VMeetingSatisfyDialogActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("autoClose", autoClose);
        intent.putExtra("sid", sid);
        context.startActivity(intent);
    }

    /**
     * Converts a server tag into a TagView tag. It copies the id so click handlers can key
     * chosenTags by it, and uses a selector background so the activated state shows the selection.
     */
    private Tag makeTag(SatisfyTagResult.SatisfyTag tag) {
        Tag tagChild = new Tag(tag.tagName);
        tagChild.tagId = tag.id;
        tagChild.background = getResources().getDrawable(R.drawable.selector_vmeeting_satisfy_tag);
        tagChild.tagTextColorRes = R.color.satisfy_tag_color;
        tagChild.tagTextSize = 12;
        return tagChild;
    }

    /**
     * Fills both tag views from one GET. Errors are ignored, leaving the tag areas empty.
     */
    public void fetchTagList() {
        SimpleResultListenerV2 resultListener = new SimpleResultListenerV2() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String response) {
                SatisfyTagResult result = JSON.parseObject(response, SatisfyTagResult.class);
                // Each list is optional; a null list simply leaves its view without tags.
                if (result.audioVideoTagList != null) {
                    List<Tag> tagChildren = new ArrayList<>();
                    for (SatisfyTagResult.SatisfyTag tag : result.audioVideoTagList) {
                        tagChildren.add(makeTag(tag));
                    }
                    vVideoTag.addTags(tagChildren);
                }
                if (result.shareScreenTagList != null) {
                    List<Tag> tagChildren = new ArrayList<>();
                    for (SatisfyTagResult.SatisfyTag tag : result.shareScreenTagList) {
                        tagChildren.add(makeTag(tag));
                    }
                    vShareTag.addTags(tagChildren);
                }
            }
        };
        String url = VChatUrls.makeUrl("meeting/satisfaction/meeting/getEvaluateTagList");
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, url, resultListener);
        VolleyUtil.getQueue(mThis).add(request);
    }

    /**
     * Posts the rating without waiting for the response, then finishes the activity.
     */
    public void commitResult() {
        SimpleResultListenerV2 resultListener = new SimpleResultListenerV2() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String response) {

            }
        };
        String url = VChatUrls.makeUrl("meeting/satisfaction/meeting/addEvaluateInfo");
        Map<String, Object> params = new HashMap<>();
        params.put("meetingId", meetingId);
        // isBad takes precedence, so a thumbs-down sends tags and text even when hasCommit is
        // false.
        if (isBad) {
            params.put("replyEvaluate", 1);
            params.put("content", etExtra.getText().toString());
            params.put("tagList", chosenTags.values());
            behaveRecordCommon(6, etExtra.getText().toString());
        } else if (hasCommit) {
            params.put("replyEvaluate", 2);
        } else {
            params.put("replyEvaluate", 0);
        }
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, url, resultListener);
        request.setJsonObject(params);
        VolleyUtil.getQueue(mThis).add(request);
        // When called from onDestroy the activity is already finishing, so finish is skipped.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Logs one evaluate event for this meeting. Callers pass 1 on open, 2 on auto-close, 3 on
     * destroy without submit, 4 for thumbs-down, 5 for thumbs-up and 6 with the typed text on a
     * bad submission.
     */
    private void behaveRecordCommon(int evaluateType, String content) {
        BehaviorInfo info = new BehaviorInfo();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        info.setModuleName("meeting");
        info.setModuleItemID(meetingId);
        info.setEventType("evaluate");
        info.setTimestamp(System.currentTimeMillis());
        info.setBuryingPointType(1);
        object.put("sid", sid);
        object.put("evaluateType", evaluateType);
        object.put("info", content);
        info.setEventParam(object.toString());
        BehaviorRecord.addRecord(info);
    }
}
