/*
 * Shows the user's login history in a list that fills page by page, and turns part of a tip text
 * into a link that opens PreResetPasswordActivity. getUserLoginInfo requests page pageIndex of
 * pageSize entries for the current telephone. The first non-empty page creates the adapter, and
 * later pages are appended to it. pageIndex is the only paging state and advances only after a
 * page with entries arrives. Pull-to-refresh is turned off, so after the first call in onCreate
 * the load-more gesture is the only way to fetch more.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.adapter.SecurityCenterRvAdapter;
import com.bellalia.yiyaoren.myinfo.response.LoginInfoResponse;
import com.ixvetix.jieyao.ui.fragment.MyRefreshHeader;
import com.bellalia.yiyaoren.myinfo.utils.JsonUtils;
import com.bellalia.yiyaorencommon.UserInfo;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import java.util.List;

public class SecurityCenterActivity extends BaseMp3Activity implements View.OnClickListener {

    private LinearLayout left_back_lay;
    private RecyclerView mRecyclerRv;
    RefreshLayout refreshLayout;
    List<LoginInfoResponse.DataBean.PageDataBean> data;
    SecurityCenterRvAdapter securityCenterRvAdapter;
    /**
     * Zero-based index of the next page to request. It stays the same after an empty or failed
     * response, so the same page is asked for again.
     */
    int pageIndex = 0;
    int pageSize = 30;
    MyRefreshHeader myRefreshHeader;
    TextView tv_modify_psw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helper_activity_security);
        initView();
        getUserLoginInfo();
    }

    private void initView() {
        left_back_lay = (LinearLayout) findViewById(R.id.left_back_lay);
        left_back_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerRv = (RecyclerView) findViewById(R.id.item_card_column_recycler_rv);
        refreshLayout = (RefreshLayout) findViewById(R.id.colum_refreshLayout);
        tv_modify_psw = (TextView) findViewById(R.id.tv_modify_psw);
        myRefreshHeader = new MyRefreshHeader(this);
        // With only load-more enabled, the list grows downward and is never reloaded from the
        // first page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerRv.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserLoginInfo();
            }
        });

        String changePwd = getString(R.string.str_security_tip);
        SpannableStringBuilder builderChange = new SpannableStringBuilder(changePwd);
        // The string resource must contain the four-character phrase searched for here; the span
        // covers exactly those four characters, starting at this index.
        int indexOfDiag = changePwd.indexOf("修改密码");
        ClickableSpan clickPwd = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startActivity(new Intent(SecurityCenterActivity.this, PreResetPasswordActivity.class));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // A fixed blue with no underline replaces the default link drawing.
                ds.setColor(Color.parseColor("#1960FE"));
                ds.setUnderlineText(false);
            }
        };
        builderChange.setSpan(clickPwd, indexOfDiag, indexOfDiag + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_modify_psw.setText(builderChange);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tv_modify_psw.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getUserLoginInfo() {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("pageIndex", pageIndex);
        builder.putParam("pageSize", pageSize);
        builder.putParam("telephone", UserInfo.getTelephone());
        builder.putParam("userType", 16);

        RequestBean.Builder httpBuilder = RequestBean.builder()
                .setParams(builder)
                .setMethod("GET")
                .setUrl("health//user/getUserLoginInfo");

        DcNet.with(this).doAsynRequest(httpBuilder, new NormalResponseCallback<JsonObject>() {
            @Override
            public void onSuccessful(String data, JsonObject jsonObject) {
                // The raw response string is parsed again into LoginInfoResponse instead of using
                // the JsonObject argument.
                LoginInfoResponse resultObj = JsonUtils.toObject(data, LoginInfoResponse.class);
                List<LoginInfoResponse.DataBean.PageDataBean> pageData = resultObj.getData().getPageData();
                // An empty page means there is nothing more to load: the load-more animation stops
                // and pageIndex is not advanced.
                if (pageData == null || pageData.size() <= 0) {
                    refreshLayout.finishLoadMore();
                    return;
                }else {
                    //刚进入页面情况
                    if (pageIndex == 0) {
                        // The adapter is built on the same list that the data field holds.
                        SecurityCenterActivity.this.data = resultObj.getData().getPageData();
                        securityCenterRvAdapter = new SecurityCenterRvAdapter(R.layout.item_security, SecurityCenterActivity.this.data);
                        mRecyclerRv.setAdapter(securityCenterRvAdapter);
                        securityCenterRvAdapter.notifyDataSetChanged();
                    } else {
                        // An adapter always exists here, because pageIndex passes 0 only after a
                        // non-empty first page has created one.
                        securityCenterRvAdapter.addData(pageData);
                        securityCenterRvAdapter.notifyDataSetChanged();
                    }
                    refreshLayout.finishLoadMore();
                    pageIndex++;
                }

            }

            @Override
            public void onFailure(int errorCode, String failMsg, String errorDetail, ResponseBean<JsonObject> responseJsonBean) {
                Log.d("ddd", "ddd");
                // Passing false ends the load-more state as failed. pageIndex is untouched, so the
                // next load-more retries the same page.
                refreshLayout.finishLoadMore(false);
                Toast.makeText(SecurityCenterActivity.this, failMsg, Toast.LENGTH_SHORT).show();
            }
        });


    }


}
