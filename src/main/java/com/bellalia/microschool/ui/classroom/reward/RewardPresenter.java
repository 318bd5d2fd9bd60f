/*
 * Posts the course id and the point count as a JSON body to the reward address. On success it
 * tells the attached view, if there is one, through onRewardSuccess. On failure it shows a toast
 * with the server's resultMsg, or with a fixed failure text when no response object came back.
 */
package com.bellalia.microschool.ui.classroom.reward;

import com.bellalia.common.http.StringResponse;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.microschool.MicroSchool;
import com.bellalia.microschool.base.BasePresenter;
import com.bellalia.microschool.utils.WXTConstants;

/** Sends a reward of number points for a lesson; a refusal shows the server's message. */
public class RewardPresenter extends BasePresenter<RewardContact.View> implements RewardContact.Presenter {

    @Override
    public void reward(int number, String courseId) {
        // toRequestJson makes the put values go out as a JSON body, not as form fields.
        QuiclyHttpUtils.createMap().toRequestJson()
                .put("courseId", courseId)
                .put("number", number)
                .request(WXTConstants.getUrlWxtCourseReward(), StringResponse.class, new QuiclyHttpUtils.Callback<StringResponse>() {
                    @Override
                    public void call(boolean isSuccess, StringResponse response, String msg) {
                        if (isSuccess) {
                            // The view may have detached while the request ran; a success that
                            // arrives after that is dropped rather than sent to a null view.
                            if (getView() != null) getView().onRewardSuccess();
                        } else {
                            // A failure with no response at all still gets a message, so the user
                            // never sees an empty toast.
                            ToastUtil.showToast(MicroSchool.getApplicationContext(), response == null ? "打赏失败" : response.getResultMsg());
                        }
                    }
                });
    }
}
