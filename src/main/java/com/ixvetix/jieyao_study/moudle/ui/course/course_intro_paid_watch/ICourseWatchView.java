/*
 * Callbacks a presenter uses to hand a watch-tab screen either a page of articles or an error
 * message.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_watch;

import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface ICourseWatchView extends IBaseMvpView {
    void articlesLoad(List<ArticleBean> articles);
    void loadError(String error);
}
