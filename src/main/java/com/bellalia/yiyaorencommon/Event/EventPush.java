/*
 * Wraps a single boolean flag that is set at construction and stays publicly writable.
 */
package com.bellalia.yiyaorencommon.Event;

public class EventPush {


    public boolean state;

    public EventPush(boolean state) {
        this.state = state;
    }
}
