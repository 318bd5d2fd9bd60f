/*
 * Carries one boolean, set by the constructor, changeable through setDoing and read through
 * isDoing.
 */
package com.ixvetix.jieyao_study.moudle.event.main.find;

public class EventFindTimerTask {
    private boolean isDoing;

    public EventFindTimerTask(boolean isDoing) {
        this.isDoing = isDoing;
    }

    public boolean isDoing() {
        return isDoing;
    }

    public void setDoing(boolean doing) {
        isDoing = doing;
    }
}
