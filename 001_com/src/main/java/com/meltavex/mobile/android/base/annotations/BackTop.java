package com.meltavex.mobile.android.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the no-argument method that scrolls a fragment back to its top; BaseFlipperHead invokes it
 * when the title is tapped. The callers write the name under several element names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BackTop {
	String value() default "";

	String method() default "";

	String methodName() default "";

	String a() default "";
}
