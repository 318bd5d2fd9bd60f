/*
 * Holds a cover URI string and an int position, both public.
 */
package com.ixvetix.jieyao_study.moudle.event.video;

public class EventVideoAllPlayComplet {
    public String CoverUri;
    public int position;
}
