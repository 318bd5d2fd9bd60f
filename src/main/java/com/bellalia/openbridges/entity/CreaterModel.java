package com.bellalia.openbridges.entity;

import java.io.Serializable;

/** The author a reward goes to, as the reward screen is handed him ("userModel"). */
public class CreaterModel implements Serializable {
    private String headPic;

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
