package com.bellalia.dcAppPlatform.entity;

/**
 * Posted on EventBus when the server has answered the mini-app list (the user's access to the
 * workspace may have changed).
 */
public class LitterAppActionServer {
}
