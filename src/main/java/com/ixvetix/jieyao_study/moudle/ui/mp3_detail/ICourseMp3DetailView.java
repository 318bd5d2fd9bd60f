/*
 * Lists the callbacks the detail presenter makes: success or failure for favoriting and
 * unfavoriting, the initial favorite flag, and purchase access.
 */
package com.ixvetix.jieyao_study.moudle.ui.mp3_detail;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ICourseMp3DetailView extends IBaseMvpView {
    void users_favorite_fail(String info);

    void users_favorite_success();

    void users_favorite_cancel_fail(String info);

    void users_favorite_cancel_success();

    /**
     * Called with true or false after the favorite lookup; a failed lookup sends false.
     */
    void init_users_favorite(boolean is_favorite);

    void purchased_state(boolean state);
}
