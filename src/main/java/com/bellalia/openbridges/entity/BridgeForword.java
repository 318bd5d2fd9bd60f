package com.bellalia.openbridges.entity;

import java.io.Serializable;

/** A message a light app forwards through the host: title, content, link, and "yes" in backToWeb to return to the web page after. */
public class BridgeForword implements Serializable {
    public String title;
    public String content;
    public String url;
    public String backToWeb;
}
