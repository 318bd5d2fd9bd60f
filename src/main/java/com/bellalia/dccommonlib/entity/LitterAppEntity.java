package com.bellalia.dccommonlib.entity;

/**
 * A mini-app of the work tab, or the header of a group of them (groupWeight not 0): its name,
 * icon, the protocol that opens it, its group, where it is shown (location) and its unread count.
 */
public class LitterAppEntity {
    public String id;
    public String appId;
    public String name;
    public String pic;
    public String protocol;
    public String group;
    public int groupWeight;
    public String location;
    public int redpoint;
    /** Extra start parameters of an app that is one of the app's own screens. */
    public String androidConstantParams;
}
