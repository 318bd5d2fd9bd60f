package com.bellalia.yiyaorenim.impl;

import android.app.Activity;

import com.bellalia.imsdk.out.DefaultMsgUiModel;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.out.MsgUiModel;

/** The app's handling of what the chat screens leave to it. */
public class YyrImMsgHandler extends ImMsgHandler {

    public YyrImMsgHandler(Activity context) {
        this(context, new DefaultMsgUiModel());
    }

    public YyrImMsgHandler(Activity context, MsgUiModel model) {
        super(context, model);
    }
}
