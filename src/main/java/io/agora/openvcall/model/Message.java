package io.agora.openvcall.model;

/** A text sent in the channel: its type, the sender and the content. */
public class Message {
    public static final int MSG_TYPE_TEXT = 1;

    private final int type;
    private final User sender;
    private final String content;

    public Message(int type, User sender, String content) {
        this.type = type;
        this.sender = sender;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public User getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }
}
