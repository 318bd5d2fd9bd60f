/*
 * The abstract base screen for one chat group. onCreate resolves the group from the id extra, the
 * local database or the passed group object. It builds the header through overridable hooks, wires
 * the message list and the "more" panel, then loads the stored messages. While resumed, the static
 * instance points at this screen so the polling can refresh it; resuming also clears the unread
 * count and polls at once. Outgoing messages are built by newMessage. Picked files are first
 * copied to the cache, saved and uploaded. Every send result, poll or clear event reloads the
 * whole list from ChatMessageDao. Subclasses customise the header, menu, panel entries and message
 * handler.
 */
package com.bellalia.imsdk.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.MimeTypeMap;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.ChatAdapterV2;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.dao.ChatMessageDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.ChatMessageV2;
import com.bellalia.imsdk.entity.ForwardMsgInfo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.entity.MoreItem;
import com.bellalia.imsdk.entity.SecretDetail;
import com.bellalia.imsdk.entity.event.ClearMsgEvent;
import com.bellalia.imsdk.net.ImPolling;
import com.bellalia.imsdk.net.MessageSenderV2;
import com.bellalia.imsdk.net.UploadEngine7Niu;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.out.OnImSdkListener;
import com.bellalia.imsdk.utils.ImSpUtils;
import com.bellalia.imsdk.utils.ImUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The chat screen of one group (friend, group, notice ... by the subclass): a header the subclass
 * may replace, the messages, and the input bar with its "more" panel (photo, camera, file and the
 * subclass's entries). Text and files go out through MessageSenderV2 (files are uploaded first);
 * new messages come in by the polling, which calls pollImmediately / onGroupUpdate on the open chat.
 * Extras: intent_extra_group_id, intent_extra_group_name, intent_extra_group_param (ChatGroupPo),
 * intent_extra_search_target.
 */
public abstract class ChatActivityV2 extends ImBaseActivity implements View.OnClickListener,
        MessageSenderV2.MessageSendCallbackV2 {
    public static final String INTENT_EXTRA_GROUP_ID = "intent_extra_group_id";
    public static final String INTENT_EXTRA_GROUP_NAME = "intent_extra_group_name";
    /**
     * Carries a serialized ChatGroupPo, used for the id when no id extra is given and as the group
     * when the database has none.
     */
    public static final String INTENT_EXTRA_GROUP_PARAM = "intent_extra_group_param";
    /**
     * Request codes matched in onActivityResult. The camera entry reuses the photo code.
     */
    public static final int REQUEST_PICK_PHOTO = 9001;
    public static final int REQUEST_PICK_FILE = 9002;

    /** The chat in front, which the polling refreshes. */
    public static ChatActivityV2 instance;

    /**
     * May stay null when neither the database nor the extra supplies the group, so code reading it
     * checks for null first.
     */
    protected ChatGroupPo groupPo;
    protected String mGroupId;
    protected ViewGroup mHeaderContainer;
    protected ImageButton mRightMenu;
    protected View mChatBottomView;
    protected EditText mInput;
    protected GridView mMorePanel;
    protected ListView mListView;
    protected TextView mTitleView;
    protected ChatAdapterV2 mChatAdapter;
    protected ImMsgHandler mMsgHandler;
    /** Burn-after-reading: what is sent now is shown once. */
    protected boolean inLocalSecret;
    /**
     * Replaced by updateMorePanelData. Its indexes match the panel's positions, which the panel
     * click listener relies on.
     */
    private List<MoreItem> mMoreItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_v2);
        mGroupId = getIntent().getStringExtra(INTENT_EXTRA_GROUP_ID);
        ChatGroupPo param = (ChatGroupPo) getIntent().getSerializableExtra(INTENT_EXTRA_GROUP_PARAM);
        // An id extra wins; the param's id is used only when that extra is missing.
        if (mGroupId == null && param != null) mGroupId = param.groupId;
        groupPo = new ChatGroupDao().queryForId(mGroupId);
        // A stored row takes precedence over the passed object, which is only a fallback.
        if (groupPo == null) groupPo = param;

        mHeaderContainer = findViewById(R.id.im_chat_header_container);
        View header = onLoadHeaderLayout(mHeaderContainer);
        // The hook returns the header, which is attached here. An override must therefore return a
        // view that has no parent yet, or addView throws.
        mHeaderContainer.addView(header);
        // Looked up inside the header, so a custom header needs the ids right_menu and title;
        // without them the menu stays unwired and setTitle does nothing.
        mRightMenu = header.findViewById(R.id.right_menu);
        mTitleView = header.findViewById(R.id.title);
        // Runs after mRightMenu is assigned, so the hook's null check sees the view just found.
        onHeaderLayoutLoaded(header);
        String name = getIntent().getStringExtra(INTENT_EXTRA_GROUP_NAME);
        if (TextUtils.isEmpty(name) && groupPo != null) name = groupPo.name;
        // The name extra wins over the stored group name; with neither, the header keeps its own
        // text.
        if (name != null && mTitleView != null) setTitle(name);

        mChatBottomView = findViewById(R.id.im_chat_bottom);
        mInput = findViewById(R.id.im_chat_input);
        mMorePanel = findViewById(R.id.im_chat_more_panel);
        mListView = findViewById(R.id.im_chat_list);
        findViewById(R.id.im_chat_send_btn).setOnClickListener(this);
        findViewById(R.id.im_chat_more_btn).setOnClickListener(this);
        // Created before the adapter, which takes the handler in its constructor.
        mMsgHandler = makeMsgHandler();
        mChatAdapter = new ChatAdapterV2(this, mMsgHandler);
        mListView.setAdapter(mChatAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClick(mChatAdapter.getItem(position));
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageLongClick(mChatAdapter.getItem(position));
                return true;
            }
        });
        mMorePanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch uses the entry's drawable id, not its position, so onPanelItemClick
                // tells entries apart by resId.
                onPanelItemClick(mMoreItems.get(position).resId);
            }
        });
        // Order matters: the panel reads groupPo's type, onGroupData may hide the input bar, and
        // loadMessages needs the adapter built above.
        updateMorePanelData();
        onHeadphoneModeChange();
        onGroupData();
        loadMessages();
        // Registered last and unregistered in onDestroy, so clear events reach only a fully built
        // screen.
        EventBus.getDefault().register(this);
    }

    /** The group's history was cleared (chat settings): the open chat empties. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearMsgEvent event) {
        // Events for other groups are ignored. Reloading from the DAO shows the group's history as
        // it now is.
        if (TextUtils.equals(mGroupId, event.groupId)) loadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume and cleared on pause, so only the chat in front gets polling
        // refreshes.
        instance = this;
        if (groupPo != null && groupPo.unreadCount > 0) {
            // The in-memory count and the stored row are both zeroed, so neither shows stale
            // unread messages.
            groupPo.unreadCount = 0;
            new ChatGroupDao().setUnreadZero(mGroupId);
        }
        pollImmediately();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared only while it still points here, so a chat that has already set itself is not
        // unset.
        if (instance == this) instance = null;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public String getGroupId() {
        return mGroupId;
    }

    public ChatGroupPo getGroupPo() {
        return groupPo;
    }

    /** The header; the SDK's own unless a subclass gives one. */
    protected View onLoadHeaderLayout(ViewGroup container) {
        // attachToRoot is false because onCreate adds the view itself.
        return LayoutInflater.from(this).inflate(R.layout.im_chat_header_v2, container, false);
    }

    protected void onHeaderLayoutLoaded(View headerView) {
        View back = headerView.findViewById(R.id.back_btn);
        // The back button is optional in a custom header.
        if (back != null) back.setOnClickListener(this);
        if (mRightMenu != null) {
            mRightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightMenuClick(v);
                }
            });
        }
    }

    protected void onRightMenuClick(View v) {
    }

    protected void setTitle(String title) {
        if (mTitleView != null) mTitleView.setText(title);
    }

    protected boolean isStatusBarCustomizeEnable() {
        return false;
    }

    protected void onHeadphoneModeChange() {
    }

    protected ImMsgHandler makeMsgHandler() {
        // Delegates to the app's listener; getImSdkListener creates a default listener when none
        // was set.
        return ImSdk.getInstance().getImSdkListener().makeMsgHandler(this, null);
    }

    /** The "more" panel: photo and file by default. */
    protected List<MoreItem> getMorePanelData(int chatType) {
        // The default ignores chatType. It gives two entries, photo and file, and subclasses may
        // vary the list by type.
        List<MoreItem> list = new ArrayList<>();
        list.add(new MoreItem(getString(R.string.chat_poto), R.drawable.im_tool_photo_button_bg));
        list.add(new MoreItem(getString(R.string.im_chat_file), R.drawable.im_tool_file_button_bg));
        return list;
    }

    protected void updateMorePanelData() {
        // A missing group is passed as type 0.
        mMoreItems = getMorePanelData(groupPo == null ? 0 : groupPo.type);
        mMorePanel.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mMoreItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mMoreItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(ChatActivityV2.this).inflate(R.layout.im_chat_more_item_v2, parent, false);
                }
                TextView tv = convertView.findViewById(R.id.im_more_item_name);
                tv.setText(mMoreItems.get(position).name);
                // The entry's icon is drawn above its name.
                tv.setCompoundDrawablesWithIntrinsicBounds(0, mMoreItems.get(position).resId, 0, 0);
                return convertView;
            }
        });
    }

    public List<MoreItem> getMoreItems() {
        return mMoreItems;
    }

    /** An entry of the panel, by its drawable id: photo and camera pick a picture, file a file. */
    public void onPanelItemClick(int id) {
        // The camera entry takes the same path as photo: an image picker, not a capture.
        if (id == R.drawable.im_tool_photo_button_bg || id == R.drawable.im_tool_camera_button_bg) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        } else if (id == R.drawable.im_tool_file_button_bg) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
            startActivityForResult(intent, REQUEST_PICK_FILE);
        }
    }

    protected void setLocalSecret(boolean secret) {
        inLocalSecret = secret;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.im_chat_send_btn) {
            String text = mInput.getText().toString();
            // Whitespace-only input is not sent and stays in the box. Text that is sent keeps its
            // spaces, since only the check trims.
            if (TextUtils.isEmpty(text.trim())) return;
            mInput.setText("");
            sendText(text);
        } else if (id == R.id.im_chat_more_btn) {
            mMorePanel.setVisibility(mMorePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.back_btn) {
            finish();
        }
    }

    public void sendText(String text) {
        // Type 1 marks a text message. The list is reloaded now and again when the sender reports
        // success or failure.
        ChatMessagePo po = newMessage(1);
        po.content = text;
        MessageSenderV2.getInstance(this).sendMessage(po, this);
        loadMessages();
    }

    /** Sends a local file: a picture as an image message, anything else as a file; it is uploaded first. */
    public void sendFile(File file) {
        String name = file.getName();
        String lower = name.toLowerCase();
        // Images are told by extension only, ignoring case. For example, "IMG.PNG" becomes type 2,
        // while "a.webp" or "notes" becomes a file message, type 9.
        boolean image = lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif");
        ChatMessagePo po = newMessage(image ? 2 : 9);
        if (image) {
            ChatMessageV2.ImageMsgParam p = new ChatMessageV2.ImageMsgParam();
            p.name = name;
            p.size = String.valueOf(file.length());
            po.param = JSON.toJSONString(p);
        } else {
            ChatMessageV2.ArchiveMsgParam p = new ChatMessageV2.ArchiveMsgParam();
            p.name = name;
            int dot = name.lastIndexOf('.');
            // The format is the text after the last dot: "report.tar.gz" gives "gz", and a name
            // without a dot gives "".
            p.format = dot >= 0 ? name.substring(dot + 1) : "";
            p.size = String.valueOf(file.length());
            po.param = JSON.toJSONString(p);
        }
        // The local path is recorded under the client id before upload, so the message can refer
        // to its file while it is still unsent.
        ImSpUtils.setMsgFilePath(po.clientMsgId, file.getAbsolutePath());
        // Saved and shown before the upload so the message appears at once.
        new ChatMessageDao().saveMsg(po);
        loadMessages();
        UploadEngine7Niu.uploadFile(po, new UploadEngine7Niu.FileUploadObserver7Niu() {
            @Override
            public void onFileUploadSuccess(ChatMessagePo param) {
                // On upload success, requestState is set to 4 before the message is handed to the
                // sender.
                param.requestState = 4;
                MessageSenderV2.getInstance(ChatActivityV2.this).sendMessage(param, ChatActivityV2.this);
            }

            @Override
            public void onFileUploadFailure(ChatMessagePo param) {
                // On failure, state 5 is saved with the message so the failed state survives a
                // reload, and the user is told.
                param.requestState = 5;
                new ChatMessageDao().saveMsg(param);
                ToastUtil.showToast(ChatActivityV2.this, getString(R.string.im_upload_fail));
                loadMessages();
            }
        }, null);
    }

    private ChatMessagePo newMessage(int type) {
        ChatMessagePo po = new ChatMessagePo();
        po.type = type;
        po.groupId = mGroupId;
        // A random UUID links the saved row, the recorded file path and the upload.
        po.clientMsgId = UUID.randomUUID().toString();
        po.fromUserId = ImSdk.getInstance().userId;
        po.userName = ImSdk.getInstance().userName;
        po.userPic = ImSdk.getInstance().userAvatar;
        po.sendTime = System.currentTimeMillis();
        // The secret flag follows the local-secret mode at the moment the message is created.
        po.secret = inLocalSecret ? 1 : 0;
        return po;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a content URI are ignored.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        if (requestCode == REQUEST_PICK_PHOTO || requestCode == REQUEST_PICK_FILE) {
            File file = copyToLocal(data.getData());
            if (file != null) sendFile(file);
        }
    }

    /** A copy of a picked content in the app's files, under its own name. */
    private File copyToLocal(Uri uri) {
        // file: URIs are used in place, without a copy.
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        // The last path segment gives the name, or a random UUID when there is none.
        String name = uri.getLastPathSegment() == null ? UUID.randomUUID().toString() : uri.getLastPathSegment();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // An extension is added from the MIME type only when the name has no dot. For example,
        // segment "1234" with type image/jpeg becomes "1234.jpg".
        if (!name.contains(".") && ext != null) name += "." + ext;
        // '/' is replaced so the name stays a single file inside the cache directory.
        File out = new File(getCacheDir(), name.replace('/', '_'));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out;
        } catch (Exception e) {
            // A partial copy is deleted and null returned, so onActivityResult sends nothing.
            out.delete();
            ToastUtil.showToast(this, getString(R.string.im_send_fail));
            return null;
        }
    }

    /** A long press on a sent message offers 转发: the app forwards it (OnImSdkListener.onForwardMessage), else the SDK's chat picker. */
    protected void onMessageLongClick(final ChatMessagePo msg) {
        // Messages without a msgId get no menu.
        if (msg == null || TextUtils.isEmpty(msg.msgId)) return;
        new AlertDialog.Builder(this).setItems(new String[]{getString(R.string.im_forward)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ForwardMsgInfo info = new ForwardMsgInfo(0);
                info.msgId = msg.msgId;
                info.content = ChatAdapterV2.showText(msg);
                OnImSdkListener listener = ImSdk.getInstance().getImSdkListener();
                // A listener returning true has handled the forward. Otherwise the SDK opens
                // ChatGroupActivity with the info as the "msgInfo" extra.
                if (listener == null || !listener.onForwardMessage(ChatActivityV2.this, info)) {
                    startActivity(new Intent(ChatActivityV2.this, ChatGroupActivity.class).putExtra("msgInfo", info));
                }
            }
        }).show();
    }

    /**
     * A tap on a message: a secret one from another user opens in ReadSecretActivity (text or
     * picture); a forwarded record its messages, a file its detail screen, a picture the chat's
     * pictures full screen.
     */
    protected void onMessageClick(ChatMessagePo msg) {
        if (msg == null) return;
        // Non-secret messages and the user's own secret messages open normally; other types do
        // nothing on tap.
        if (msg.secret != 1 || msg.isMySend()) {
            if (msg.type == 24) {
                ImForwardDetailActivity.openUi(this, msg);
            } else if (msg.type == 9 && !TextUtils.isEmpty(msg.param)) {
                ChatMessageV2.ArchiveMsgParam p = JSON.parseObject(msg.param, ChatMessageV2.ArchiveMsgParam.class);
                mMsgHandler.goArchiveItem(new ArchiveItem(p.key, p.uri, p.name, p.format, p.size), msg);
            } else if (msg.type == 2) {
                List<ChatMessagePo> pictures = new ArrayList<>();
                // The viewer's list is built from the shown messages in list order and leaves out
                // secret pictures.
                for (ChatMessagePo m : mChatAdapter.getData()) if (m.type == 2 && m.secret != 1) pictures.add(m);
                startActivity(new Intent(this, ChatImgActivity.class).putExtra("targetMsg", msg)
                        .putExtra("msgPicList", JSON.toJSONString(pictures)));
            }
            return;
        }
        // Someone else's secret message opens in ReadSecretActivity: subType 1 carries the text,
        // and subType 2 the picture's url.
        SecretDetail detail = new SecretDetail();
        detail.msgId = msg.msgId;
        detail.groupId = msg.groupId;
        detail.subType = 1;
        detail.content = msg.content;
        if (msg.type == 2) {
            ChatMessageV2.ImageMsgParam p = TextUtils.isEmpty(msg.param) ? null
                    : JSON.parseObject(msg.param, ChatMessageV2.ImageMsgParam.class);
            detail.subType = 2;
            // A picture without param JSON opens with a null uri.
            detail.uri = p == null ? null : p.url;
        }
        startActivity(new Intent(this, ReadSecretActivity.class).putExtra(ReadSecretActivity.INTENT_SECRET_DETAIL, detail));
    }

    @Override
    public void sendSuccessed(ChatMessagePo msgPo, String groupId, String msgId, long msgTime) {
        // Both results reload from the DAO so the message's stored state is shown.
        loadMessages();
    }

    @Override
    public void sendFailed(ChatMessagePo msgPo, int errorCode, String errorMsg) {
        ToastUtil.showToast(this, TextUtils.isEmpty(errorMsg) ? getString(R.string.im_send_fail) : errorMsg);
        loadMessages();
    }

    /** Shows the messages held locally. */
    public void loadMessages() {
        mChatAdapter.setData(new ChatMessageDao().listMsg(mGroupId));
        // Scrolls to the newest message. With an empty list the selection is -1.
        mListView.setSelection(mChatAdapter.getCount() - 1);
    }

    public List<ChatMessagePo> getShownMessages() {
        return mChatAdapter.getData();
    }

    /** Pulls the group's new messages now and shows them. */
    public void pollImmediately() {
        // Nothing is polled without a group id or a signed-in user.
        if (TextUtils.isEmpty(mGroupId) || TextUtils.isEmpty(ImSdk.getInstance().userId)) return;
        ImPolling.fetchGroupMessages(mGroupId, new Runnable() {
            @Override
            public void run() {
                // A result that arrives after the screen starts finishing does not touch the
                // views.
                if (!isFinishing()) loadMessages();
            }
        }, null);
    }

    /** The polling brought this group changed. */
    public void onGroupUpdate(ChatGroupPo group) {
        // The polled object replaces groupPo, and the member check below runs on its data.
        groupPo = group;
        if (!TextUtils.isEmpty(group.name)) setTitle(group.name);
        onGroupData();
    }

    /** The group's data is (newly) there; members decide whether the user was removed. */
    protected void onGroupData() {
        // Type 1 groups and groups without member JSON skip the check and leave the input bar as
        // it is.
        if (groupPo == null || groupPo.type == 1 || TextUtils.isEmpty(groupPo.groupUsers)) return;
        List<GroupInfo2Bean.Data.UserInfo> users;
        try {
            users = JSON.parseArray(groupPo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
        } catch (RuntimeException e) {
            // Unparseable member JSON is ignored in the same way.
            return;
        }
        if (users == null || users.isEmpty()) return;
        // Worked case: with userCount 5, a list of 3 without the user leaves the bar shown, since
        // the list may be partial. A list of 5 without the user hides it.
        boolean in = false;
        for (GroupInfo2Bean.Data.UserInfo u : users) {
            if (ImUtils.getLoginUserId().equals(u.id)) in = true;
        }
        // the group answer lists the owner and the managers (the others come by group/users, role 3):
        // one not listed is out of the group only when the list holds every member
        removedFromGroup(!in && users.size() >= groupPo.userCount);
    }

    protected void removedFromGroup(boolean removed) {
        // The bar is shown again when removed is false, so a later update can restore input.
        mChatBottomView.setVisibility(removed ? View.GONE : View.VISIBLE);
    }
}
