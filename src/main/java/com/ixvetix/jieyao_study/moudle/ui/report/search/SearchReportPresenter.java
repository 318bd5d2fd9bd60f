/*
 * Sends the report search request for a keyword and page, and passes its result or error message
 * to the attached ISearchReportView.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.search;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class SearchReportPresenter extends BasePresenter<ISearchReportView> {
    
    public SearchReportPresenter(Context context) {
        this.context = context;
    }
    
    @Override
    public void attachView(ISearchReportView iBaseMvpView) {
        super.attachView(iBaseMvpView);
    }
    
    @Override
    public void detachView() {
        super.detachView();
    }
    
    /**
     * offset and limit pass straight through as the page start and size; the observer is built
     * with the base presenter's disposables.
     */
    public void search_reports(String keywords, int offset, int limit){
        checkViewAttached();
        ReportsSubscribe.newInstance().search_reports(keywords, offset, limit)
                .subscribe(new BaseObserver<HttpResult<ReportListBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<ReportListBean> httpResult) {
                        // Responses that arrive after detachView find no view and are dropped.
                        // httpResult.data goes to the view unchanged, and the view checks it for
                        // null.
                        if(getMvpView() == null)return;
                        getMvpView().safeExecute(iBaseMvpView -> iBaseMvpView.search_reports_success(httpResult.data));
                    }
                    
                    @Override
                    protected void onFailure(String errMsg) {
                        if(getMvpView() == null)return;
                        getMvpView().safeExecute(iBaseMvpView -> iBaseMvpView.search_reports_fail(errMsg));
                    }
                });
    }
    
}
