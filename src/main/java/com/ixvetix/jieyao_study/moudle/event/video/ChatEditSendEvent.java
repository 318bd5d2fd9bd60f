/*
 * Holds chat text plus an int content_type, which defaults to zero.
 */
package com.ixvetix.jieyao_study.moudle.event.video;

public class ChatEditSendEvent {
    public int content_type = 0;
    public String str_content;
}
