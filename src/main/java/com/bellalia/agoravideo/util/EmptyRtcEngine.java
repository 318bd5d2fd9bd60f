package com.bellalia.agoravideo.util;

import io.agora.rtc.RtcEngine;

/** The engine used when no call is running: every call on it does nothing. */
public class EmptyRtcEngine extends RtcEngine {
}
