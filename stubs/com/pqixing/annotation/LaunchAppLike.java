// Stand-in for the pqixing annotations (com.pqixing.annotation.LaunchAppLike): marks an
// application-like class to start with the app.
package com.pqixing.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LaunchAppLike {
}
