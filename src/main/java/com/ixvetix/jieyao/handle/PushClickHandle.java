/*
 * Decides where a tapped notification leads, based on its extras map. An IM group id, taken from
 * "groupId" or else "gid", opens the conversation screen and returns true. Otherwise, if both
 * forwardType and forwardTo are present, it navigates through AdUtiles and returns false. When
 * neither applies it returns false and does nothing.
 */
package com.ixvetix.jieyao.handle;

import android.content.Context;
import android.text.TextUtils;

import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.IImServices;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.ixvetix.jieyao.model.AdModel;
import com.ixvetix.jieyao.utils.AdUtiles;

import java.util.Map;

public class PushClickHandle {

    public static final String EXTRA_GID = "gid";
    public static final String EXTRA_GROUPID = "groupId";
    public static final String EXTRA_RTYPE = "rtype";

    public static final String FORWARDTO_KEY = "forwardTo";
    public static final String FORWARDTYPE_KEY = "forwardType";

    /**
     * 处理 IM推送相关的内容
     * @param context
     * @param group
     * @return 是否执行自己的代码
     */
    public static boolean onNotifyClick(Context context, Map<String, ?> group) {
        // Missing forward keys leave these as "", which the ad branch treats as absent.
        String forwardType = "";
        if (group.get(FORWARDTYPE_KEY) != null) {
            forwardType = String.valueOf(group.get(FORWARDTYPE_KEY));
        }
        String forwardTo = "";
        if (group.get(FORWARDTO_KEY) != null) {
            forwardTo = String.valueOf(group.get(FORWARDTO_KEY));
        }
        // String.valueOf turns a missing key into the text "null", hence the explicit "null"
        // check; for example, an extras map holding only gid=42 gives "null" here, falls back to
        // "42", and opens the IM conversation.
        String groupId = String.valueOf(group.get(EXTRA_GROUPID));
        if(TextUtils.isEmpty(groupId) || TextUtils.equals("null", groupId)){
            groupId = String.valueOf(group.get(EXTRA_GID));
        }
        if (!TextUtils.isEmpty(groupId)
                && !TextUtils.equals("null", groupId)) {//IM推送
            //打开会话界面，已经从后台恢复的话需要
            IImServices services = YiyaorenIMapiPaths.IImServices.navigation();
            // The router may yield no service, in which case nothing opens, yet true is still
            // returned.
            if(services!=null){
                services.openImActivity(true, groupId, null);
            }
            return true;
        } else if (!TextUtils.isEmpty(forwardType) && !TextUtils.isEmpty(forwardTo)) {// 推送广告的处理
            AdModel model = new AdModel();
            model.forwardUrl = forwardTo;
            model.forwardType = forwardType;

            // The ad branch navigates but still ends in the shared return false.
            AdUtiles.adToGo(context, model);
        }
        return false;
    }

}
