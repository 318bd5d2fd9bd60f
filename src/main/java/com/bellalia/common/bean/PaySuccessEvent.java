package com.bellalia.common.bean;

/** Posted on EventBus when a payment has succeeded. */
public class PaySuccessEvent {
}
