/*
 * Holds a string id and an int subscribe value, both public.
 */
package com.ixvetix.jieyao_study.moudle.event.video;

public class WXSubscribeEvent {
    public String id;
    public int subscribe;
}
