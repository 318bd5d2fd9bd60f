package com.luck.picture.lib.myview;

/**
 * Posted (sticky) once a post was published or edited: the pickers and editors behind the new post
 * close on it. type 1 = a post was sent.
 */
public class EBSendPostFinish {
    public int type;

    public EBSendPostFinish(int type) {
        this.type = type;
    }
}
