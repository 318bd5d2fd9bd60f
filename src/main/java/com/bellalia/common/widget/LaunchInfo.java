package com.bellalia.common.widget;

/** One entry of the debug launch list: the class, its shown name, last use and filter keys. */
public class LaunchInfo {
    public final Class<?> aClass;
    public final String name;
    public long lastTime;
    public final String keys;

    public LaunchInfo(Class<?> aClass, String name, long lastTime, String keys) {
        this.aClass = aClass;
        this.name = name;
        this.lastTime = lastTime;
        this.keys = keys;
    }
}
