package com.bellalia.medicinecomments.bean;

/**
 * Whether the user may post or comment now: state 0 may; any other state is muted, with the
 * server's msg to show.
 */
public class UserTalkState {
    private int state;
    private String msg;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
