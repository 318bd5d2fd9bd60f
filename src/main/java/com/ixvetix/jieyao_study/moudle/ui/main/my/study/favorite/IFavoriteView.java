/*
 * Callbacks that FavoritePresenter invokes on the UI: list and page results, delete and clear
 * confirmations, and request errors passed along as a plain message string.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.favorite;

import com.ixvetix.jieyao_study.api.bean.main.studycenter.FavoriteListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.favor.PageDatas;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface IFavoriteView extends IBaseMvpView {


    void favorites_list(FavoriteListBean data);

    void favorList_success(PageDatas data);

    void favorites_del_success();

    void favorites_empty_success();

    void error(String error);
}
