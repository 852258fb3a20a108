/*
 * Collects methods marked with ResourceMethod that take a URI and return a WebResponse, appending
 * them to a caller-owned list. Each distinct non-empty pattern is compiled once into a
 * caller-owned map keyed by the pattern text.
 */
package com.meltavex.mobile.android.web.reflect;

import com.meltavex.mobile.android.web.WebResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class ResourceMethodFilter implements Filter {
	private final List resourceMethods;
	private final Map patterns;

	@SuppressWarnings("unchecked")
	public ResourceMethodFilter(List resourceMethods, Map patterns) {
		super();
		this.resourceMethods = resourceMethods;
		this.patterns = patterns;
	}

	@Override
	public void onFields(Collection fields) {
	}

	private void registerMethod(Method method) {
		resourceMethods.add(method);
		String pattern = method.getAnnotation(ResourceMethod.class).pattern();
		// An empty pattern gets no map entry because dispatchResource treats it as match-all; a
		// malformed regex makes Pattern.compile throw PatternSyntaxException here, during
		// collection.
		if (!pattern.isEmpty() && !patterns.containsKey(pattern)) {
			Pattern p = Pattern.compile(pattern);
			patterns.put(pattern, p);
		}
	}

	@Override
	public void onStaticMethods(Collection methods) {
		for (Iterator iter = methods.iterator(); iter.hasNext();) {
			Method method = (Method) iter.next();
			registerMethod(method);
		}
	}

	@Override
	public void onInstanceMethods(Collection methods) {
		for (Iterator iter = methods.iterator(); iter.hasNext();) {
			Method method = (Method) iter.next();
			registerMethod(method);
		}
	}

	@Override
	public boolean matchesField(Field field) {
		return false;
	}

	@Override
	public boolean matchesMethod(Method method) {
		if (!method.isAnnotationPresent(ResourceMethod.class))
			return false;
		Class returnType = method.getReturnType();
		Class[] paramTypes = method.getParameterTypes();
		// The parameter test accepts URI or any supertype of it, such as Object, since handlers
		// are invoked with a URI.
		return WebResponse.class.isAssignableFrom(returnType) && 1 == paramTypes.length
				&& paramTypes[0].isAssignableFrom(URI.class);
	}
}
