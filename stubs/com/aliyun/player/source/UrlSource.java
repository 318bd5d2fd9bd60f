/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.source.UrlSource (not served): an address
 * to play, with an optional cached file and cover.
 */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;
    private String cacheFilePath;
    private String coverPath;
    private String title;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getCacheFilePath() {
        return cacheFilePath;
    }

    public void setCacheFilePath(String cacheFilePath) {
        this.cacheFilePath = cacheFilePath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
