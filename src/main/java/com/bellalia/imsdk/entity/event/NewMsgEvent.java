package com.bellalia.imsdk.entity.event;

/** Posted when the polling brought new messages or groups. */
public class NewMsgEvent {
}
