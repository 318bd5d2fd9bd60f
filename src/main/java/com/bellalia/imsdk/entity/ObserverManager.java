package com.bellalia.imsdk.entity;

import com.bellalia.imsdk.entity.event.NewMsgEvent;

import org.greenrobot.eventbus.EventBus;

/** Tells the screens that the groups or their messages changed (the lists reload). */
public class ObserverManager {
    private static final ObserverManager INSTANCE = new ObserverManager();

    public static ObserverManager getInstance() {
        return INSTANCE;
    }

    /** groupId changed (null: any); refresh asks the lists to reload. */
    public void notifyNewMsg(String groupId, boolean refresh) {
        if (refresh) EventBus.getDefault().post(new NewMsgEvent());
    }
}
