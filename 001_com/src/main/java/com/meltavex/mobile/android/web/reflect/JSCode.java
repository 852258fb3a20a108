/*
 * Runtime-visible marker for methods and fields whose String value JSCodeFilter gathers as script
 * text.
 */
package com.meltavex.mobile.android.web.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
public @interface JSCode {

}
