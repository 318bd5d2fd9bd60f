package com.bellalia.yiyaorencommon.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method (one NetType parameter) of an observer registered with DcNetworkManager; it is
 * called when the connection changes to netType (AUTO: to any type, NONE included).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetWork {
    NetType netType() default NetType.AUTO;
}
