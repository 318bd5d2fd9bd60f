/*
 * Lets the user type a name, searches assistants over HTTP when the keyboard's search action
 * fires, and returns the tapped result to the caller. requestSearch fills mAdapterList, the same
 * list instance the adapter was built on, then notifies the adapter. A tap puts the chosen
 * WxtAssistModel in the result intent and finishes. mNoSearchText is toggled between the
 * empty-input, no-result and result states.
 */
package com.bellalia.microschool.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.adapter.BaseRecyclerAdapter;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.microschool.R;
import com.bellalia.microschool.adapter.InviteAssistantAdapter;
import com.bellalia.microschool.data.WxtAssistListResponse;
import com.bellalia.microschool.data.WxtAssistModel;
import com.bellalia.microschool.utils.WXTConstants;

import java.util.ArrayList;

public class InviteAssistSearchActivity extends BaseActivity
{
    private static final String TAG = InviteAssistSearchActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    /**
     * Shared with mAssistantAdapter by reference, so it must be changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<WxtAssistModel> mAdapterList = new ArrayList<>();
    private InviteAssistantAdapter mAssistantAdapter;
    private ClearEditText mSearchEdit;
    private TextView mNoSearchText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assist_search);

        // initView must run before setListener, which attaches listeners to mSearchEdit and
        // mAssistantAdapter, both created there.
        initView();
        initData();
        setListener();
    }

    private void initView()
    {
        mSearchEdit = findViewById(R.id.search_edit);
        mRecyclerView = findViewById(R.id.swipe_target);
        mNoSearchText = findViewById(R.id.no_search_text);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAssistantAdapter = new InviteAssistantAdapter(this, mAdapterList, false);
        mRecyclerView.setAdapter(mAssistantAdapter);
    }

    private void initData()
    {

    }

    private void setListener()
    {
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    requestSearch();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });

        mAssistantAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, View view, int pos) {
                WxtAssistModel model = (WxtAssistModel) data;
                Intent intent = new Intent();
                // The model is stored under the WxtAssistModel simple class name, the key
                // InviteAssistantActivity reads in onActivityResult.
                intent.putExtra(WxtAssistModel.class.getSimpleName(), model);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void requestSearch()
    {
        String s = mSearchEdit.getText().toString();
        // Empty input sends no request: any earlier no-result message is hidden and a prompt toast
        // is shown.
        if (TextUtils.isEmpty(s)){
            if (mNoSearchText.getVisibility() != View.GONE){
                mNoSearchText.setVisibility(View.GONE);
            }
            ToastUtil.showToast(this.getApplication(), "请输入搜索内容");
            return;
        }

        String url = WXTConstants.getUrlWxtGetSearchAssistList(s);
        ProgressDialogUtil.show(mDialog);
        // The query s is passed both to the URL builder and as the name body field.
        QuiclyHttpUtils.createMap().post()
                .put("name", s)
                .request(url, WxtAssistListResponse.class, new QuiclyHttpUtils.Callback<WxtAssistListResponse>() {
                    @Override
                    public void call(boolean success, WxtAssistListResponse wxtAssistListResponse, String json)
                    {
                        // Dismissed first, so every branch below closes the progress dialog.
                        ProgressDialogUtil.dismiss(mDialog);
                        // A null response is treated as a failed request, whatever the success
                        // flag says.
                        if (wxtAssistListResponse == null) {
                            ToastUtil.showToast(InviteAssistSearchActivity.this.getApplication(), "请求失败!");
                            return;
                        }
                        // A null data list shows the response's own result message instead.
                        if (wxtAssistListResponse.data == null) {
                            ToastUtil.showToast(InviteAssistSearchActivity.this.getApplication(), wxtAssistListResponse.getResultMsg());
                            return;
                        }
                        // An empty list shows a message naming the query, so typing abc gives
                        // 没有"abc"的搜索结果; the previous results are cleared from the list.
                        if (wxtAssistListResponse.data == null || wxtAssistListResponse.data.size() == 0){
                            mAdapterList.clear();
                            mAssistantAdapter.notifyDataSetChanged();
                            if (mNoSearchText.getVisibility() != View.VISIBLE){
                                mNoSearchText.setVisibility(View.VISIBLE);
                            }
                            mNoSearchText.setText("没有"+ "\"" + s + "\"" + "的搜索结果");
                            return;
                        }

                        if (mNoSearchText.getVisibility() != View.GONE){
                            mNoSearchText.setVisibility(View.GONE);
                        }

                        // The old results are replaced in place, keeping the adapter's list
                        // reference valid.
                        mAdapterList.clear();
                        mAdapterList.addAll(wxtAssistListResponse.data);
                        mAssistantAdapter.notifyDataSetChanged();
                    }
                });
    }
}
