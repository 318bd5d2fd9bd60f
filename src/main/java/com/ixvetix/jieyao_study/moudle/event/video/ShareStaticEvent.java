/*
 * Carries one public id string, supplied through the only constructor.
 */
package com.ixvetix.jieyao_study.moudle.event.video;

public class ShareStaticEvent {
    public ShareStaticEvent(String id) {
        this.id = id;
    }

    public String id;


}
