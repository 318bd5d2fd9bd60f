package com.bellalia.microschool.ui.classroom;

import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.microschool.data.bean.MicroSchoolUser;
import com.bellalia.microschool.data.model.UserModel;
import com.bellalia.microschool.data.model.UserModelImpl;
import com.bellalia.microschool.data.net.MSUserResponse;
import com.bellalia.microschool.ui.BaseActivity;

import java.util.List;

/**
 * The classroom screen. Only what its list adapters use stands here: looking up a message's
 * sender through the micro-school's user model.
 */
public class ClassRoomActivity extends BaseActivity {
    private final UserModel userModel = new UserModelImpl();

    /** Hands the user with this id to the callback, or null when the answer holds none. */
    public void queryUserInfo(final UserModelImpl.OnUserLoadCallBack callBack, String userId) {
        userModel.getUserInfo(userId, new QuiclyHttpUtils.Callback<MSUserResponse>() {
            @Override
            public void call(boolean success, MSUserResponse response, String msg) {
                List<MicroSchoolUser> users = response == null ? null : response.getData();
                callBack.onUserLoad(success && users != null && !users.isEmpty() ? users.get(0) : null);
            }
        });
    }
}
