package com.bellalia.dcenterpriseorg.entity;

/** EventBus event: a friend was deleted. */
public class DeleteFriend {
}
