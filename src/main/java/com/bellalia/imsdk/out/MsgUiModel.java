package com.bellalia.imsdk.out;

/** How a message handler shows things (the app may change the look). */
public interface MsgUiModel {
}
