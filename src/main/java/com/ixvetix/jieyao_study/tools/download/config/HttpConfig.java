package com.ixvetix.jieyao_study.tools.download.config;

/**
 * Settings of the download HTTP client: timeouts in seconds and the debug log switch.
 */
public class HttpConfig {
    public long connectTimeout = 15;
    public long readTimeout = 30;
    public long writeTimeout = 30;
    public boolean debug;
}
