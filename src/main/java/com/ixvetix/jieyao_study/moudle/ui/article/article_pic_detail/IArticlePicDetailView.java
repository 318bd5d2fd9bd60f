/*
 * Callbacks ArticlePicDetailPresenter uses to report favorite add, cancel and lookup results and
 * purchase state; failed lookups arrive as false.
 */
package com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface IArticlePicDetailView extends IBaseMvpView {
    void users_favorite_success();

    void users_favorite_fail(String msg);

    void users_favorite_cancel_success();

    void users_favorite_cancel_fail(String msg);

    void init_users_favorite(boolean exsit);

    void purchased_state(boolean has_auth);
}
