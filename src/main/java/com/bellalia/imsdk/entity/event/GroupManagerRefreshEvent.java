package com.bellalia.imsdk.entity.event;

/** The managers changed; the manager screens reload. */
public class GroupManagerRefreshEvent {

}
