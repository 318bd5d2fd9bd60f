package com.bellalia.imsdk.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * The param of a card message (an article, a video, a forwarded bundle ...): its title, text,
 * picture and link; bizParam holds what the card's kind adds (e.g. "msgIdList" of a bundle).
 */
public class ImgTextMsgV2 implements Serializable {
    public String title;
    public String content;
    public String digest;
    public String footer;
    public String pic;
    public String coverUrl;
    public String url;
    public int style;
    /** A video's length in seconds. */
    public long time;
    public Map<String, String> bizParam;
}
