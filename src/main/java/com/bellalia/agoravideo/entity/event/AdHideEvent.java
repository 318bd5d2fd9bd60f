package com.bellalia.agoravideo.entity.event;

/** The ad on the meeting screens is to be hidden. */
public class AdHideEvent {
}
