package com.bellalia.mumcircle.entity;

/**
 * Posted when a circle changed, so the screens showing it reload: type 2 a circle was created,
 * others an edit of its info or members.
 */
public class UpdateCircleInfoEvent {
    public int type;
}
