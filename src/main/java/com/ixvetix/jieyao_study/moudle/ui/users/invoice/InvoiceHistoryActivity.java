/*
 * Shows the user's invoice history in a pull-to-refresh list, where tapping an item opens
 * InvoiceDetailActivity with that invoice's id. Pages come from InvoiceListPresenter by offset and
 * limit. The shared offset drives paging: refresh resets it to 0, each non-empty page sets it to
 * the list size, and load-more reuses it. An empty first page swaps the list for a no-data panel
 * showing a contact telephone. Request failures change nothing on screen.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.users.InvoiceBean;
import com.ixvetix.jieyao_study.api.bean.users.InvoiceListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.main.my.InvoiceListAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.report.SubjectListAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.invoice.detail.InvoiceDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票功能
 */
public class InvoiceHistoryActivity extends Mp3BaseActivity implements InvoiceListView {
    TextView tv_title;
    ImageView ibtn_back;
    SmartRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;
    LinearLayout ll_nodata;
    ImageView imageViewNoData;

    /**
     * This same instance backs invoiceListAdapter and holds InvoiceBean items, so it is changed in
     * place and the adapter is notified.
     */
    List list;
    InvoiceListPresenter invoiceListPresenter;
    InvoiceListAdapter invoiceListAdapter;
    SubjectListAdapter subjectListAdapter;
    TextView tv_telephone;

    /**
     * Start index for the next request; 0 also tells invoice_list_success to replace the list
     * instead of appending.
     */
    int offset = 0;
    int limit = 1000;
    String user_id = "";
    InvoiceListBean invoiceListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshLayout and mRecyclerView are not looked up here but are used below, so
        // initFindView must already have assigned them.
        tv_title = (TextView) findViewById(R.id.tv_title);
        ibtn_back = (ImageView) findViewById(R.id.ibtn_back);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("发票历史");
        // 初始化Presenter
        user_id = UserSubscribe.newInstance().getUserId();
        invoiceListPresenter = new InvoiceListPresenter(this);
        invoiceListPresenter.attachView(this);
        // 初始化InvoiceListAdapter
        list = new ArrayList();
        invoiceListAdapter = new InvoiceListAdapter(this, list);
        // The position indexes the shared list the adapter displays.
        invoiceListAdapter.setOnItemClickListener(position -> {
            InvoiceBean invoiceBean = (InvoiceBean) list.get(position);
            Intent intent = new Intent(InvoiceHistoryActivity.this, InvoiceDetailActivity.class);
            intent.putExtra("id", invoiceBean.getId());
            startActivity(intent);
        });
        // 初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(invoiceListAdapter);
        setRecyclerViewOnScrollListener(mRecyclerView);
        // 初始化SmartRefreshLayout
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(false);
        // Resetting offset makes the response replace the current items.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            offset = 0;
            invoiceListPresenter.invoice_list(offset, limit);
        });
        // Continues from offset, which equals the number of items already loaded.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            invoiceListPresenter.invoice_list(offset, limit);
        });
        // 请求数据
        if (NetUtil.isNetworkConnected()) {
            invoiceListPresenter.invoice_list(offset, limit);
        } else {
            // When offline, the retry action issues the same request with the offset current at
            // retry time.
            showNetErrorView(() -> {
                invoiceListPresenter.invoice_list(offset, limit);
            });
        }
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_invoice_list);
    }

    @Override
    protected void initFindView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        imageViewNoData = (ImageView) findViewById(R.id.iv_nodata);
        imageViewNoData.setImageResource(R.drawable.icon_no_paydata);
        ll_nodata.setBackgroundColor(this.getResources().getColor(R.color.color_fff));
    }



    @Override
    public String getPageName() {
        return "专题列表";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        invoiceListPresenter.detachView();
    }

    @Override
    public void invoice_list_success(InvoiceListBean invoiceListBeanRes) {
        // Both refresh and load-more indicators are finished here, whichever one triggered the
        // request.
        invoiceListBean = invoiceListBeanRes;
        hideNetErrorView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (invoiceListBean != null && invoiceListBean.getPageData() != null && invoiceListBean.getPageData().size() > 0) {
            ll_nodata.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // For example, a refresh returning 12 items clears the list, adds 12, and sets offset
            // to 12. A following load-more appends to those 12.
            if (offset == 0) {
                list.clear();
            }
            list.addAll(invoiceListBean.getPageData());
            invoiceListAdapter.notifyDataSetChanged();
            offset = list.size();
            // Auto load-more is switched on once at least 10 items are held.
            if (list.size() >= 10) {
                refreshLayout.setEnableAutoLoadMore(true);
            }
        } else {
            // An empty page after items are already loaded leaves the list as is; only an empty
            // first page shows the no-data panel. The telephone falls back to an empty string when
            // the response bean is null.
            if (offset == 0) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_telephone.setVisibility(View.VISIBLE);
                tv_telephone.setText("如有开具发票的问题请联系:"
                        + (invoiceListBean != null ? invoiceListBean.getTelephone() : ""));
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The error message is not shown; the list, offset and views keep their current state.
     */
    @Override
    public void invoice_list_fail(String errmsg) {
    }
}
