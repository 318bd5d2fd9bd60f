package com.bellalia.microschool.base;

import com.bellalia.common.AppConfig;

/** Base of the micro-school's models: the server the chosen environment points at. */
public class BaseModel extends com.bellalia.common.http.BaseModel {

    protected String getAppEnd() {
        return AppConfig.getEnvi();
    }
}
