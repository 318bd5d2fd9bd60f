/*
 * Flags for what a meeting model permits, all starting true, so a flag left unset stays allowed.
 */
package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** What a meeting model allows. */
public class VMeetingModeConfig implements Serializable {
    public boolean raiseHand = true;
    public boolean manageMeeting = true;
    public boolean voiceExcitation = true;
    public boolean detailPageDelete = true;
    public boolean detailPageEdit = true;
}
