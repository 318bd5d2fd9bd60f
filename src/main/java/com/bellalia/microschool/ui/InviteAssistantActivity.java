/*
 * Shows the assistant list for a class and lets the user change each assistant's invite state,
 * either by tapping a row or by picking someone in InviteAssistSearchActivity. requestAssistList
 * reloads the list on every onStart and after each successful invite, relieve or remove call.
 * Those three calls share classId from the launching intent. resultOk records that a change
 * succeeded, and only then does leaving the screen return RESULT_OK to the caller.
 */
package com.bellalia.microschool.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.adapter.BaseRecyclerAdapter;
import com.bellalia.common.http.BooleanResponse;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.microschool.R;
import com.bellalia.microschool.adapter.InviteAssistantAdapter;
import com.bellalia.microschool.data.WxtAssistListResponse;
import com.bellalia.microschool.data.WxtAssistModel;
import com.bellalia.microschool.utils.WXTConstants;

import java.util.ArrayList;

public class InviteAssistantActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Request code that marks results coming back from InviteAssistSearchActivity in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_ASSIST_SEARCH = 999;

    private RecyclerView mPinnedRecyclerView;
    private ArrayList<WxtAssistModel> mAdapterList = new ArrayList<>();
    private InviteAssistantAdapter mAssistantAdapter;
    /**
     * Read once from the launching intent's classId extra; it is null when that extra is missing
     * and is used as is in every action URL.
     */
    private String classId;
    private View mSearchLayout;
    /**
     * Becomes true after any successful action and is never reset, so one success is enough for
     * onBackPressed to report RESULT_OK.
     */
    private boolean resultOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_assistant);

        initView();
        initData();
        setListener();
    }

    private void initView() {
        mSearchLayout = findViewById(R.id.searchLayout);
        mPinnedRecyclerView = findViewById(R.id.swipe_target);
        mPinnedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAssistantAdapter = new InviteAssistantAdapter(this, mAdapterList, true);
        mPinnedRecyclerView.setAdapter(mAssistantAdapter);
    }

    private void initData()
    {
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
    }

    private void setListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        mSearchLayout.setOnClickListener(this);
        mAssistantAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, View view, int pos) {
                // Only WxtAssistModel items are acted on; the instanceof test also rejects null.
                if (data != null && data instanceof WxtAssistModel ){
                    WxtAssistModel model = (WxtAssistModel) data;
                    requestInvite(model);
                }
            }
        });
    }

    /**
     * Chooses the call from inviteStatus: "0" goes to remove, "1" to relieve, and any other value,
     * including null, to invite; for example, status "2" sends an invite for model.userId.
     */
    private void requestInvite(WxtAssistModel model)
    {
        if ("0".equals(model.inviteStatus)){
            requestTeacherRemove(model.userId);
        }
        else if ("1".equals(model.inviteStatus)){
            requestTeacherRelieve(model.userId);
        }
        else {
            requestTeacherInvite(model.userId);
        }
    }

    /**
     * Runs on first show and again when returning from the search screen, so the list is refreshed
     * each time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestNet();
    }

    /**
     * Single entry point for refreshing; the action callbacks call it after a success.
     */
    private void requestNet() {
        requestAssistList();
    }

    private void requestAssistList(){
        ProgressDialogUtil.show(mDialog);
        QuiclyHttpUtils.createMap().get()
                .request(WXTConstants.getUrlWxtGetAssistList(), WxtAssistListResponse.class, new QuiclyHttpUtils.Callback<WxtAssistListResponse>() {
                    @Override
                    public void call(boolean success, WxtAssistListResponse wxtAssistListResponse, String json)
                    {
                        ProgressDialogUtil.dismiss(mDialog);
                        if (wxtAssistListResponse == null) {
                            ToastUtil.showToast(InviteAssistantActivity.this.getApplication(), "请求失败!");
                            return;
                        }
                        if (wxtAssistListResponse.data == null) {
                            ToastUtil.showToast(InviteAssistantActivity.this.getApplication(), wxtAssistListResponse.getResultMsg());
                            return;
                        }
                        else {
                            // Cleared before refilling, so an empty data list leaves the screen
                            // empty, and the adapter is still notified.
                            mAdapterList.clear();
                            if (wxtAssistListResponse.data.size() > 0){
                                mAdapterList.addAll(wxtAssistListResponse.data);
                                // Only the first item's status decides the search entry: it is
                                // hidden when that status is "1" and shown otherwise; with an
                                // empty list its visibility is left as it was.
                                if ("1".equals(wxtAssistListResponse.data.get(0).inviteStatus)){
                                    mSearchLayout.setVisibility(View.GONE);
                                }
                                else {
                                    mSearchLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            mAssistantAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Sends the relieve call for teacherId in classId; on a true data flag it sets resultOk and
     * reloads the list, otherwise it shows the server message.
     */
    private void requestTeacherRelieve(String teacherId){
        ProgressDialogUtil.show(mDialog);
        QuiclyHttpUtils.createMap().get()
                .request(WXTConstants.getUrlWxtGetTeacherRelieve(classId, teacherId), BooleanResponse.class, new QuiclyHttpUtils.Callback<BooleanResponse>() {
                    @Override
                    public void call(boolean success, BooleanResponse booleanResponse, String json)
                    {
                        ProgressDialogUtil.dismiss(mDialog);
                        if (booleanResponse == null) {
                            ToastUtil.showToast(InviteAssistantActivity.this.getApplication(), "请求失败!");
                            return;
                        }
                        if (booleanResponse.isData()) {
                            resultOk=true;
                            requestNet();
                        }
                        else {
                            ToastUtil.showToast(InviteAssistantActivity.this.getApplication(), booleanResponse.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Same flow as requestTeacherRelieve but against the remove URL; a null response gives the
     * generic failure toast.
     */
    private void requestTeacherRemove(String teacherId){
        ProgressDialogUtil.show(mDialog);
        QuiclyHttpUtils.createMap().get()
                .request(WXTConstants.getUrlWxtGetTeacherRemove(classId, teacherId), BooleanResponse.class, new QuiclyHttpUtils.Callback<BooleanResponse>() {
                    @Override
                    public void call(boolean success, BooleanResponse booleanResponse, String json)
                    {
                        ProgressDialogUtil.dismiss(mDialog);
                        if (booleanResponse == null) {
                            ToastUtil.showToast(InviteAssistantActivity.this.getApplication(), "请求失败!");
                            return;
                        }
                        if (booleanResponse.isData()) {
                            resultOk=true;
                            requestNet();
                        }
                        else {
                            ToastUtil.showToast(InviteAssistantActivity.this.getApplication(), booleanResponse.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Same flow against the invite URL, used for any status other than "0" or "1".
     */
    private void requestTeacherInvite(String teacherId){
        ProgressDialogUtil.show(mDialog);

        QuiclyHttpUtils.createMap().get()
                .request(WXTConstants.getUrlWxtGetTeacherInvite(classId, teacherId), BooleanResponse.class, new QuiclyHttpUtils.Callback<BooleanResponse>() {
                    @Override
                    public void call(boolean success, BooleanResponse booleanResponse, String json)
                    {
                        ProgressDialogUtil.dismiss(mDialog);
                        if (booleanResponse == null) {
                            ToastUtil.showToast(InviteAssistantActivity.this.getApplication(), "请求失败!");
                            return;
                        }
                        if (booleanResponse.isData()) {
                            resultOk=true;
                            requestNet();
                        }
                        else {
                            ToastUtil.showToast(InviteAssistantActivity.this.getApplication(), booleanResponse.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Handles the back button and the search entry, which opens InviteAssistSearchActivity for a
     * result.
     */
    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.back_btn) {
            InviteAssistantActivity.this.onBackPressed();
        } else if (id == R.id.searchLayout) {
            Intent intent = new Intent(this, InviteAssistSearchActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ASSIST_SEARCH);
        }
    }

    /**
     * Both the on-screen back button and the system back key pass through here, so resultOk
     * decides the result before finishing.
     */
    @Override
    public void onBackPressed() {
        if (resultOk) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored before the request code is checked.
        if(resultCode != RESULT_OK){
            return;
        }
        if (requestCode == REQUEST_CODE_ASSIST_SEARCH){
            if (data == null)
                return;

            // Reads the model under the same key InviteAssistSearchActivity writes, then sends it
            // through requestInvite, so a picked assistant is handled by its inviteStatus just
            // like a tapped row.
            WxtAssistModel model = (WxtAssistModel) data.getParcelableExtra(WxtAssistModel.class.getSimpleName());
            if (model != null){
                requestInvite(model);
            }
        }
    }
}
