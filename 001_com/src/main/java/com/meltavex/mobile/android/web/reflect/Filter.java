/*
 * Callback contract for Collector: the match tests run per declared member during the scan, then
 * each batch callback runs once.
 */
package com.meltavex.mobile.android.web.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

public interface Filter {
	public boolean matchesField(Field field);

	public boolean matchesMethod(Method method);

	public void onFields(Collection fields);

	public void onStaticMethods(Collection methods);

	public void onInstanceMethods(Collection methods);
}
