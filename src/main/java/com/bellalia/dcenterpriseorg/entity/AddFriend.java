package com.bellalia.dcenterpriseorg.entity;

/** EventBus event: my friends changed (a friend was added, accepted or deleted). */
public class AddFriend {
}
