package com.bellalia.microschool.data.model;

import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.microschool.data.net.MSUserResponse;

import java.util.List;

/** Looks users up by id: one or many from the local contacts, or one from the server. */
public interface UserModel {

    void getUserInfo(String userId, QuiclyHttpUtils.Callback<MSUserResponse> callback);

    void getUserInfo(List<String> userIds, QuiclyHttpUtils.Callback<MSUserResponse> callback);

    void getUserInfoFromNet(String userId, QuiclyHttpUtils.Callback<MSUserResponse> callback);
}
