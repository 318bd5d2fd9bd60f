/*
 * Carries a list-load flag and a position, which are false and 0 unless assigned.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class PlayMp3IfLoadListEvent {

    public boolean isLoadList;
    public int position;
}
