package com.bellalia.imsdk.entity.event;

/** A notice was published or deleted. */
public class NoticePublishEvent {

}
