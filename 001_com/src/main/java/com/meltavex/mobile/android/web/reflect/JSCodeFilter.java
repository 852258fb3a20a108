/*
 * Selects members marked with JSCode that yield a String, makes them accessible and appends them
 * to lists owned by the caller, which later reads them to build script text.
 */
package com.meltavex.mobile.android.web.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class JSCodeFilter implements Filter {
	private final List methods;
	private final List fields;

	@SuppressWarnings("unchecked")
	public JSCodeFilter(List methods, List fields) {
		super();
		this.methods = methods;
		this.fields = fields;
	}

	public void onFields(Collection fields) {
		for (Iterator iter = fields.iterator(); iter.hasNext();) {
			Field field = (Field) iter.next();
			// Accessibility is set here so that later reflective reads of private fields succeed.
			if (!field.isAccessible()) {
				field.setAccessible(true);
			}
			this.fields.add(field);
		}
	}

	public void onStaticMethods(Collection methods) {
		for (Iterator iter = methods.iterator(); iter.hasNext();) {
			Method method = (Method) iter.next();
			if (!method.isAccessible()) {
				method.setAccessible(true);
			}
			this.methods.add(method);
		}
	}

	public void onInstanceMethods(Collection methods) {
		for (Iterator iter = methods.iterator(); iter.hasNext();) {
			Method method = (Method) iter.next();
			if (!method.isAccessible()) {
				method.setAccessible(true);
			}
			this.methods.add(method);
		}
	}

	@Override
	public boolean matchesField(Field field) {
		// Only String fields qualify, since String is final and no other type is assignable to it.
		if (!field.isAnnotationPresent(JSCode.class))
			return false;
		Class clazz = field.getType();
		return String.class.isAssignableFrom(clazz);
	}

	@Override
	public boolean matchesMethod(Method method) {
		if (!method.isAnnotationPresent(JSCode.class))
			return false;
		Class returnType = method.getReturnType();
		Class[] paramTypes = method.getParameterTypes();
		// A method qualifies only with no parameters and a String return type, so it can be
		// invoked without arguments and its result used as script.
		if (0 != paramTypes.length)
			return false;

		if (!String.class.isAssignableFrom(returnType)) {
			return false;
		}
		return true;
	}

}
