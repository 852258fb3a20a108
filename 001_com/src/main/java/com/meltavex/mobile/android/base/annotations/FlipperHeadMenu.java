package com.meltavex.mobile.android.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The title bar's menu of a fragment: string resource ids of the items and, index for index, the
 * no-argument methods they call. The callers write them under several element names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FlipperHeadMenu {
	int[] titles() default {};

	int[] textIds() default {};

	int[] menuTitles() default {};

	int[] items() default {};

	int[] menuIds() default {};

	String[] methods() default {};

	String[] methodNames() default {};

	String[] menuMethods() default {};

	String[] menuNames() default {};
}
