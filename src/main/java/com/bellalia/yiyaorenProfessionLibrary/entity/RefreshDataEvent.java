package com.bellalia.yiyaorenProfessionLibrary.entity;

/**
 * EventBus event that asks the contacts screens to reload: type says what changed
 * (10001 team created/joined, 10004 members, 10006/10007 team and applications),
 * tab which tab (90002 colleagues), params an optional id (the team id).
 */
public class RefreshDataEvent {
    public int type;
    public int tab;
    public String params;
}
