package com.ixvetix.jieyao_study.moudle.event;

/**
 * Asks the study centre's pages to switch to a tab (position).
 */
public class EventChangePosition {

    public int position;

    public EventChangePosition(int position) {
        this.position = position;
    }
}
