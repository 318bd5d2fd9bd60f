package com.bellalia.imsdk.entity.event;

/** The group screens close (group left or deleted). */
public class GroupFinishEvent {

}
