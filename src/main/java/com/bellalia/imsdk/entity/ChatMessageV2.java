package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** The params (ChatMessagePo.param, JSON) of the message types that carry a file. */
public class ChatMessageV2 implements Serializable {

    /** An image: where it is (url; key when kept by the upload service), its name, size and pixels. */
    public static class ImageMsgParam implements Serializable {
        public String key;
        public String url;
        public String name;
        public String size;
        public int width;
        public int height;
    }

    /** A video: its file, cover and length in seconds. */
    public static class VideoMsgParam implements Serializable {
        public String key;
        public String uri;
        public String coverUrl;
        public String name;
        public String size;
        public long time;
    }

    /** A file: key and uri where it is kept, name, format (suffix) and size. */
    public static class ArchiveMsgParam implements Serializable {
        public String key;
        public String uri;
        public String name;
        public String format;
        public String size;
    }
}
