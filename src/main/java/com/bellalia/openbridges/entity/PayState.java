package com.bellalia.openbridges.entity;

/**
 * Posted on EventBus when a payment ends: status 1 paid, 2 cancelled or failed, 6 closed.
 */
public class PayState {
    public int status;
}
