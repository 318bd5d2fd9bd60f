/*
 * Serializable answer that lists the satisfaction dialog's tags in two groups, audio-video and
 * screen sharing, each tag holding an id and a name.
 */
package com.bellalia.agoravideo.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** The tags the satisfaction dialog offers. */
public class SatisfyTagResult implements Serializable {
    /**
     * Either list stays null when it is not filled, because nothing here defaults them.
     */
    public ArrayList<SatisfyTag> audioVideoTagList;
    public ArrayList<SatisfyTag> shareScreenTagList;

    public static class SatisfyTag implements Serializable {
        public String id;
        public String tagName;

        public SatisfyTag() {
        }

        public SatisfyTag(String id, String tagName) {
            this.id = id;
            this.tagName = tagName;
        }
    }
}
