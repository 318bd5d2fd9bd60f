package com.bellalia.android.auto.router.YiyaorenIMapi.interfaces;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/**
 * The IM module's service, reached through YiyaorenIMapiPaths.IImServices.navigation().
 */
public interface IImServices extends IProvider {

    /** Unread messages of the groups of these biz types / ids (null: all), less the excluded ids. */
    int getUnReadCount(String[] bizTypes, String[] excludeGroupIds, String[] groupIds);

    void clearUnRead(String groupId);

    /** Opens the chat of groupId; callBack (may be null) gets the chat screen's intent. */
    void openImActivity(boolean start, String groupId, ImCallBack.ImActivity callBack);

    void createGroup(List<String> userIds, String groupType, ImCallBack.ImCreteGroup callBack);

    void addGroupUser(String groupId, List<String> userIds, ImCallBack.ImCreteGroup callBack);

    /** Opens what a scanned or tapped link points to; false when no module took it. */
    boolean dispatchUrl(Activity activity, String url, boolean finish);
}
