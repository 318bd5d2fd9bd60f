// Stand-in for the pqixing annotations (com.pqixing.annotation.LaunchActivity): marks a screen
// for the debug launcher list, with a display name.
package com.pqixing.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LaunchActivity {
    String name() default "";
}
