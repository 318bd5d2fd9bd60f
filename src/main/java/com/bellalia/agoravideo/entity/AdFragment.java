package com.bellalia.agoravideo.entity;

import java.io.Serializable;
import androidx.fragment.app.Fragment;

/** An ad the host app shows on the meeting screens: its fragment and height. */
public class AdFragment implements Serializable {
    public transient Fragment frag;
    public int height;
}
