/*
 * Holds one public integer field, newSate, as a plain state-carrying object.
 */
package com.aliyun.vodplayerview.utils;

public class AliPlayStateEvent {
    public int newSate;
}
