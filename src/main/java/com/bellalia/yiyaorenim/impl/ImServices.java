/*
 * One process-wide instance whose group calls share a path: SessionGroup fetches or changes the
 * group, the result is saved through the session DAO, onMsgChange tells the registered listeners
 * to redraw, and the caller's callback hears last. Opening a chat picks its screen class from
 * ImOpenUtils first, then from the RouterDispatch modules that implement ImEvent. The listener
 * list is shared by all threads under the class lock.
 */
package com.bellalia.yiyaorenim.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.IImServices;
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.IMsgChange;
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImCallBack;
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImEvent;
import com.bellalia.android.auto.router.YiyaorenIMapi.model.EventModel;
import com.bellalia.imsdk.activities.ChatActivityV2;
import com.bellalia.imsdk.activities.GroupQrResultActivity;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.router.RouterDispatch;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.router.simpleImpl.Event;
import com.bellalia.yiyaorenim.im.ImOpenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM module's service (IImServices): opens chats, creates groups, counts unread messages,
 * dispatches scanned links and IM events, and tells the session views that messages changed.
 */
public class ImServices implements IImServices {
    /**
     * Created lazily by getInstance, so every caller shares one object.
     */
    private static ImServices instance;
    /** The local sessions of the signed-in user. */
    private ChatGroupDao dao;
    /**
     * Static and guarded by the ImServices.class lock, the same lock that the static synchronized
     * getInstance holds.
     */
    private static final List<IMsgChange> msgListeners = new ArrayList<>();

    public static synchronized ImServices getInstance() {
        if (instance == null) {
            instance = new ImServices();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
    }

    /** The sessions of the user signed in now. */
    public ChatGroupDao getDao() {
        // A new DAO is made on each call and kept in dao, so it serves the user signed in now;
        // methods that then read the field get the one their own getDao call just made.
        dao = new ChatGroupDao();
        return dao;
    }

    public void addMsgListener(IMsgChange listener) {
        synchronized (ImServices.class) {
            // A listener registered twice is kept once, so it still gets one call per change.
            if (!msgListeners.contains(listener)) msgListeners.add(listener);
        }
    }

    public void removeMsgListener(IMsgChange listener) {
        synchronized (ImServices.class) {
            msgListeners.remove(listener);
        }
    }

    /** Tells every session view to show the sessions again. */
    public void onMsgChange() {
        List<IMsgChange> copy;
        synchronized (ImServices.class) {
            // Listeners run on a copy taken under the lock but called outside it, so one may
            // register or remove listeners during its call without breaking the loop, and no lock
            // is held while it works.
            copy = new ArrayList<>(msgListeners);
        }
        for (IMsgChange l : copy) {
            l.OnMsgChange();
        }
    }

    @Override
    public int getUnReadCount(String[] bizTypes, String[] excludeGroupIds, String[] groupIds) {
        return getDao().getUnReadCount(bizTypes, excludeGroupIds, groupIds);
    }

    @Override
    public void clearUnRead(String groupId) {
        getDao().setUnreadZero(groupId);
        // The cleared count is shown at once because the listeners redraw.
        onMsgChange();
    }

    @Override
    public void openImActivity(final boolean start, String groupId, final ImCallBack.ImActivity callBack) {
        ChatGroupPo po = getDao().queryForId(groupId);
        if (po != null) {
            openImActivity(start, po, callBack);
            return;
        }
        // Not held here yet: the group is asked for first.
        SessionGroup tool = new SessionGroup(DApplicationLike.app);
        tool.setCallback(new SessionGroup.SessionGroupCallback() {
            @Override
            public void onGroupInfo(GroupInfo2Bean.Data data, int code) {
                // A null group is treated as a failure: the caller gets onOpen(null).
                if (data == null) {
                    if (callBack != null) callBack.onOpen(null);
                    return;
                }
                getDao().saveGroup(data);
                // The saved row is read back so the other overload opens it the same way as a
                // group already held.
                openImActivity(start, getDao().queryForId(data.groupId), callBack);
            }

            @Override
            public void onGroupInfoFailed(String err) {
                if (callBack != null) callBack.onOpen(null);
            }
        });
        tool.getGroupInfoNew(groupId);
    }

    /** Opens the chat screen of po (chosen by its biz type and id); the callback gets the intent instead of a start when start is false. */
    public void openImActivity(boolean start, ChatGroupPo po, ImCallBack.ImActivity callBack) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ChatActivityV2.INTENT_EXTRA_GROUP_ID, po.groupId);
        intent.putExtra(ChatActivityV2.INTENT_EXTRA_GROUP_NAME, po.name);
        intent.putExtra(ChatActivityV2.INTENT_EXTRA_GROUP_PARAM, po);
        // A null bizType reaches ImOpenUtils as an empty string, but the modules below get it as
        // is.
        boolean found = ImOpenUtils.setOpenImClass(po.bizType == null ? "" : po.bizType, po.groupId, intent);
        if (!found) {
            // Modules are asked in RouterDispatch order; the first that sets a class wins.
            for (ImEvent module : imModules()) {
                if (module.setOpenImClass(po.bizType, po.groupId, intent)) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            // No screen class was found, so nothing starts and the caller gets null.
            if (callBack != null) callBack.onOpen(null);
            return;
        }
        if (start) {
            // The NEW_TASK flag set above is what lets the application context start an activity.
            DApplicationLike.app.startActivity(intent);
        }
        // The caller gets the intent whether or not it was started here.
        if (callBack != null) callBack.onOpen(intent);
    }

    /**
     * Rebuilt on each call from the modules registered with RouterDispatch, keeping only those
     * that implement ImEvent.
     */
    private static List<ImEvent> imModules() {
        List<ImEvent> out = new ArrayList<>();
        for (DApplicationLike like : RouterDispatch.getModules()) {
            if (like instanceof ImEvent) out.add((ImEvent) like);
        }
        return out;
    }

    /** Offers an IM event to each module in turn; true when one took it. */
    public boolean dispatchEvent(EventModel eventModel) {
        for (ImEvent module : imModules()) {
            // The first module returning true ends the search; later modules never see the event.
            if (module.onEvent(eventModel)) return true;
        }
        return false;
    }

    @Override
    public void createGroup(List<String> userIds, String groupType, final ImCallBack.ImCreteGroup callBack) {
        SessionGroup tool = new SessionGroup(DApplicationLike.app);
        tool.setCallback(new SessionGroup.SessionGroupCallback() {
            @Override
            public void onGroupInfo(GroupInfo2Bean.Data data, int code) {
                if (data == null) {
                    if (callBack != null) callBack.onFail("创建失败");
                    return;
                }
                getDao().saveGroup(data);
                // The new group is saved before the listeners redraw, so the list shows it.
                onMsgChange();
                if (callBack != null) callBack.onSuccess(data.groupId, data.name);
            }

            @Override
            public void onGroupInfoFailed(String err) {
                if (callBack != null) callBack.onFail(err);
            }
        });
        tool.createGroup(userIds, groupType);
    }

    /** A group chat of several users (the forward picker's "new chat"). */
    public void createMulit(List<String> userIds, String groupType, ImCallBack.ImCreteGroup callBack) {
        createGroup(userIds, groupType, callBack);
    }

    @Override
    public void addGroupUser(String groupId, List<String> userIds, final ImCallBack.ImCreteGroup callBack) {
        SessionGroup tool = new SessionGroup(DApplicationLike.app);
        tool.setCallback(new SessionGroup.SessionGroupCallback() {
            @Override
            public void onGroupInfo(GroupInfo2Bean.Data data, int code) {
                // Unlike createGroup, a null group still reports success, with a null id and name.
                if (data != null) getDao().saveGroup(data);
                if (callBack != null) callBack.onSuccess(data == null ? null : data.groupId, data == null ? null : data.name);
            }

            @Override
            public void onGroupInfoFailed(String err) {
                if (callBack != null) callBack.onFail(err);
            }
        });
        tool.addGroupUser(userIds, groupId);
    }

    /** The group got a new picture: kept locally and the list redrawn. */
    public void setGroupIcon(String groupId, String url) {
        ChatGroupPo po = getDao().queryForId(groupId);
        // An unknown group is ignored and nothing is redrawn.
        if (po == null) return;
        po.gpic = url;
        // dao is the instance the getDao call above just made.
        dao.saveGroup(po);
        onMsgChange();
    }

    public void setGroupName(String groupId, String name) {
        ChatGroupPo po = getDao().queryForId(groupId);
        if (po == null) return;
        po.name = name;
        dao.saveGroup(po);
        onMsgChange();
    }

    /** A scanned link: a group's QR opens the join screen, anything else is offered to the modules. */
    @Override
    public boolean dispatchUrl(Activity activity, String url, boolean finish) {
        if (TextUtils.isEmpty(url)) return false;
        boolean handled;
        // A group QR link opens the join screen, which gets the whole link in its "url" extra.
        if (url.startsWith("app://joinChatGroup")) {
            Context context = activity != null ? activity : DApplicationLike.app;
            Intent intent = new Intent(context, GroupQrResultActivity.class).putExtra("url", url);
            // Without an activity the application context starts the screen, which needs NEW_TASK.
            if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            handled = true;
        } else {
            handled = RouterDispatch.onEventDispatch(activity != null ? activity : DApplicationLike.app, Event.URL, url);
        }
        // The calling activity closes only when the link was handled, finish is set and an
        // activity was given.
        if (handled && finish && activity != null) activity.finish();
        return handled;
    }
}
