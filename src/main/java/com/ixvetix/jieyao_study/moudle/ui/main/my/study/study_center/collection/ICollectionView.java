/*
 * Callbacks a collection screen implements to receive CollectionPresenter results; error gets the
 * failure message from any of the three requests.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.collection;

import com.ixvetix.jieyao_study.api.bean.main.studycenter.CollectionListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.MyCollectionBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ICollectionView extends IBaseMvpView {
    //获取我收藏的所有课程
    void favorites_my(MyCollectionBean data);
    //分页 某个课程的具体播放列表
    void favorites_list(CollectionListBean data);
    //收藏列表刷新
    void favorites_list_refresh(CollectionListBean data, String document_id);
    void error(String error);
}
