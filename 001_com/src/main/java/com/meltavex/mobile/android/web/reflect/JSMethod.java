/*
 * Runtime-visible marker naming the key under which JSFilter registers a method and invokeJs looks
 * it up.
 */
package com.meltavex.mobile.android.web.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface JSMethod {
	String name();
}
