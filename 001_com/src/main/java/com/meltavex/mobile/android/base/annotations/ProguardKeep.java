package com.meltavex.mobile.android.base.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks members that are looked up by name (reflection, annotation strings, JSON keys).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProguardKeep {
}
