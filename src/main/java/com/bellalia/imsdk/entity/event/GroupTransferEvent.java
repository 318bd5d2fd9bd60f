package com.bellalia.imsdk.entity.event;

/** The group got a new owner. */
public class GroupTransferEvent {

}
