package com.bellalia.imsdk.db.po;

import com.bellalia.imsdk.ImSdk;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One chat message. type: 1 text, 2 image, 3 voice, 6 video, 9 file, 17/24/27 cards, 20 red
 * envelope. requestState: 0 new, 1 sent, 2 send failed, 4 file uploaded, 5 upload failed.
 */
@DatabaseTable(tableName = "chat_message")
public class ChatMessagePo implements Serializable {
    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField(index = true)
    public String msgId;
    @DatabaseField(index = true)
    public String clientMsgId;
    @DatabaseField(index = true)
    public String groupId;
    @DatabaseField
    public int type = 1;
    @DatabaseField
    public int subType;
    @DatabaseField
    public String content;
    /** JSON of the type's param (image size and url, file name ...). */
    @DatabaseField
    public String param;
    @DatabaseField
    public String fromUserId;
    @DatabaseField
    public String userName;
    @DatabaseField
    public String userPic;
    @DatabaseField
    public int userType;
    @DatabaseField
    public long sendTime;
    @DatabaseField
    public int status;
    @DatabaseField
    public int requestState;
    @DatabaseField
    public int onlySent;
    /** 1 burn-after-reading. */
    @DatabaseField
    public int secret;

    public boolean isMySend() {
        return fromUserId != null && fromUserId.equals(ImSdk.getInstance().userId);
    }

    /** A message with a file counts as uploaded once the file went up (requestState 4) or it was sent. */
    public boolean isUploaded() {
        return requestState == 4 || requestState == 1;
    }
}
