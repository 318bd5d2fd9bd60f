package com.bellalia.android.auto.router.YiyaorenIMapi.interfaces;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bellalia.android.auto.router.YiyaorenIMapi.model.ChatMsgPo;
import com.bellalia.android.auto.router.YiyaorenIMapi.model.EventModel;

/**
 * A module that takes IM events, message clicks and links; each returns true when it handled
 * the thing (the others are then not asked).
 */
public interface ImEvent {
    boolean onEvent(EventModel eventModel);

    boolean onImClickHandle(Context context, String clickType, ChatMsgPo chatMsgPo);

    boolean setOpenImClass(String clazz, String clickType, Intent intent);

    boolean onUrlDispatch(Context context, String url, Uri uri);
}
