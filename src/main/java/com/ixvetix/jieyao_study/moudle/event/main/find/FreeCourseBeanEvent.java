/*
 * Carries an article object, its int position and an isAll flag, all public fields.
 */
package com.ixvetix.jieyao_study.moudle.event.main.find;

import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;

public class FreeCourseBeanEvent {
    public ArticleBean.ObjectBean objectBean;
    public int position;
    public boolean isAll;
}
