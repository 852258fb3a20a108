/*
 * Marks resource handlers; the default empty pattern matches every path, and any other pattern is
 * a regex over the whole URI path.
 */
package com.meltavex.mobile.android.web.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface ResourceMethod {
	String pattern() default "";
}
