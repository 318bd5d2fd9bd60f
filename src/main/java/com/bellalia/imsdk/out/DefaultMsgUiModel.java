package com.bellalia.imsdk.out;

/** The SDK's own look. */
public class DefaultMsgUiModel implements MsgUiModel {
}
