package com.bellalia.net;

import com.bellalia.common.AppConfig;

public class Constants {
    /** The server the requests go to (the setting "jieyao.server"). */
    public static final String IP = AppConfig.proEnviIp;
}
