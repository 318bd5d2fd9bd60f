package com.bellalia.dcAppPlatform.entity;

/**
 * Posted on EventBus when the stored mini-apps have changed.
 */
public class MyAppBeanLitter {
}
