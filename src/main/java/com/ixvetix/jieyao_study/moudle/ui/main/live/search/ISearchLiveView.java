/*
 * Callbacks through which the live search presenter hands its view a hot-keyword list, a keyword
 * search result or error text; each request has a success and a failure method.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.search;

import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSearchBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ISearchLiveView extends IBaseMvpView {

    void words_hot_success(SearchHotBean result);

    void words_hot_fail(String errMsg);

    void livetv_words_search_success(LiveSearchBean bean);

    void livetv_words_search_fail(String errMsg);

    void fail(String errMsg);

}
