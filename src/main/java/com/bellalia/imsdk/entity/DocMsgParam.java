package com.bellalia.imsdk.entity;

import java.io.Serializable;
import java.util.List;

/** The param of a doctor's document message: its rows, each text (type 0) or pictures with a caption (type 1). */
public class DocMsgParam implements Serializable {
    public String title;
    public List<DocMsgItem> list;

    public static class DocMsgItem implements Serializable {
        /** 0 text, 1 pictures. */
        public int type;
        public String title;
        public String content;
        public List<DocPicItem> pic;
    }

    public static class DocPicItem implements Serializable {
        public String url;
    }
}
