/*
 * Registers methods marked with JSMethod under their annotated name, in a map supplied by the
 * caller. Only methods whose parameters can be filled from JSON values are accepted. Instance
 * methods are registered before static ones, and put replaces existing keys, so on a name clash
 * the entry registered last wins and a static method replaces an instance method.
 */
package com.meltavex.mobile.android.web.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class JSFilter implements Filter {
	private final PluginWrapper wrapper;
	private final Map methodMap;
	/**
	 * Primitive and boxed numeric and boolean types, plus String; char is not among them.
	 */
	private static final Set scalarTypes;
	static {
		scalarTypes = new HashSet();
		scalarTypes.add(boolean.class);
		scalarTypes.add(Boolean.class);
		scalarTypes.add(byte.class);
		scalarTypes.add(Byte.class);
		scalarTypes.add(short.class);
		scalarTypes.add(Short.class);
		scalarTypes.add(int.class);
		scalarTypes.add(Integer.class);
		scalarTypes.add(long.class);
		scalarTypes.add(Long.class);
		scalarTypes.add(float.class);
		scalarTypes.add(Float.class);
		scalarTypes.add(double.class);
		scalarTypes.add(Double.class);
		scalarTypes.add(String.class);
	}

	@SuppressWarnings("unchecked")
	public JSFilter(PluginWrapper wrapper, Map methodMap) {
		super();
		this.wrapper = wrapper;
		this.methodMap = methodMap;
	}

	@Override
	public void onFields(Collection fields) {
	}

	@Override
	public void onStaticMethods(Collection methods) {
		for (Iterator iter = methods.iterator(); iter.hasNext();) {
			Method method = (Method) iter.next();
			if (!method.isAccessible()) {
				// Made accessible here so PluginWrapper can later invoke private methods.
				method.setAccessible(true);
			}
			JSMethod jsMethod = method.getAnnotation(JSMethod.class);
			methodMap.put(jsMethod.name(), method);
		}
	}

	@Override
	public void onInstanceMethods(Collection methods) {
		for (Iterator iter = methods.iterator(); iter.hasNext();) {
			Method method = (Method) iter.next();
			if (!method.isAccessible()) {
				method.setAccessible(true);
			}
			JSMethod jsMethod = method.getAnnotation(JSMethod.class);
			methodMap.put(jsMethod.name(), method);
		}
	}

	@Override
	public boolean matchesField(Field field) {
		return false;
	}

	@Override
	public boolean matchesMethod(Method method) {
		JSMethod jsMethod = method.getAnnotation(JSMethod.class);
		if (null == jsMethod)
			return false;
		jsMethod.name();
		PluginWrapper.alwaysTrue();

		// Only parameters that can be converted from JSON values are accepted.
		Class[] paramTypes = method.getParameterTypes();
		for (Class cls : paramTypes) {
			// Besides scalars, any type that a JSONObject or JSONArray can be assigned to is
			// accepted, such as Object; a method with no parameters passes the loop.
			if (!(scalarTypes.contains(cls) || cls.isAssignableFrom(JSONObject.class) || cls
					.isAssignableFrom(JSONArray.class))) {
				return false;
			}
		}
		return true;
	}

}
