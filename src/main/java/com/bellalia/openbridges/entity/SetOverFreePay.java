package com.bellalia.openbridges.entity;

/**
 * Posted once the password-free payment prompt (CustomerSetFreePayPassWordActivity) is closed;
 * state 1 = the user is done with it, so the payment can go on.
 */
public class SetOverFreePay {
    public int state;
}
