/*
 * Exposes an object's annotated members to a web layer through Plugin. Construction runs one
 * Collector scan with three filters, which fill the resource handler list and pattern map, the
 * JavaScript name map and the script member lists. The lists are then copied into arrays.
 * dispatchResource matches handlers against a URI path, invokeJs calls a named method with
 * arguments converted from a JSON array, and getScripts joins script strings, all against target.
 */
package com.meltavex.mobile.android.web.reflect;

import android.text.TextUtils;

import com.meltavex.mobile.android.web.Plugin;
import com.meltavex.mobile.android.web.Utils;
import com.meltavex.mobile.android.web.WebResponse;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginWrapper implements Plugin {
	private Object target;
	/**
	 * Maps a JSMethod name to its method; filled by JSFilter, so on a name clash the last
	 * registration wins.
	 */
	private Map jsMethods;
	/**
	 * Instance handlers in MethodComparator order, then static ones; dispatchResource tries them
	 * in this order.
	 */
	private Method[] resourceMethods;
	private Method[] jsCodeMethods;
	private Field[] jsCodeFields;
	private Map resourcePatterns;

	public PluginWrapper() {
		jsMethods = new HashMap();
		resourcePatterns = new TreeMap();
		// Since target is the wrapper itself, the scan uses the runtime class and picks up members
		// declared in any subclass, up to the root class.
		this.target = this;
		List resourceMethods = new LinkedList();
		List jsCodeMethods = new LinkedList();
		List jsCodeFields = new LinkedList();

		Class clazz = target.getClass();
		Filter[] filters = new Filter[] {
				new ResourceMethodFilter(resourceMethods, resourcePatterns), new JSFilter(this, jsMethods),
				new JSCodeFilter(jsCodeMethods, jsCodeFields) };
		// The filters write into the lists and maps above during this call, so those must exist
		// first.
		Collector.collectMethods(clazz, true, filters);

		this.resourceMethods = (Method[]) resourceMethods.toArray(new Method[resourceMethods.size()]);
		this.jsCodeFields = (Field[]) jsCodeFields.toArray(new Field[jsCodeFields.size()]);
		this.jsCodeMethods = (Method[]) jsCodeMethods.toArray(new Method[jsCodeMethods.size()]);
	}

	private PluginWrapper(Object target) {
		if (null == target) {
			target = this;
		}
		this.jsMethods = new HashMap();
		this.resourcePatterns = new TreeMap();
		this.target = target;

		List resourceMethods = new LinkedList();
		List jsCodeMethods = new LinkedList();
		List jsCodeFields = new LinkedList();

		Class clazz = this.target.getClass();
		Filter[] filters = new Filter[] {
				new ResourceMethodFilter(resourceMethods, resourcePatterns), new JSFilter(this, jsMethods),
				new JSCodeFilter(jsCodeMethods, jsCodeFields) };
		Collector.collectMethods(clazz, true, filters);

		this.resourceMethods = (Method[]) resourceMethods.toArray(new Method[resourceMethods.size()]);
		this.jsCodeFields = (Field[]) jsCodeFields.toArray(new Field[jsCodeFields.size()]);
		this.jsCodeMethods = (Method[]) jsCodeMethods.toArray(new Method[jsCodeMethods.size()]);
	}

	private PluginWrapper(Object target, Class certainClass) {
		if (null == target) {
			target = this;
		}
		this.jsMethods = new HashMap();
		this.resourcePatterns = new TreeMap();
		this.target = target;
		if (null == certainClass || !certainClass.isAssignableFrom(this.target.getClass())) {
			throw new IllegalArgumentException("illegal certainClass argument.");
		}

		List resourceMethods = new LinkedList();
		List jsCodeMethods = new LinkedList();
		List jsCodeFields = new LinkedList();

		Filter[] filters = new Filter[] {
				new ResourceMethodFilter(resourceMethods, resourcePatterns), new JSFilter(this, jsMethods),
				new JSCodeFilter(jsCodeMethods, jsCodeFields) };
		// self false limits the scan to certainClass's own declared members.
		Collector.collectMethods(certainClass, false, filters);

		this.resourceMethods = (Method[]) resourceMethods.toArray(new Method[resourceMethods.size()]);
		this.jsCodeFields = (Field[]) jsCodeFields.toArray(new Field[jsCodeFields.size()]);
		this.jsCodeMethods = (Method[]) jsCodeMethods.toArray(new Method[jsCodeMethods.size()]);
	}

	// Converts a value taken from a JSON array to the given parameter type.
	private static Object convertArg(Object arg, Class type) {
		if (null == arg || null == type)
			return null;
		// Primitive parameter types are never assignable from the boxed values JSON holds, so an
		// Integer for an int parameter falls through to the Number branch.
		if (type.isAssignableFrom(arg.getClass())) {
			return arg;
		}
		if (type == String.class) {
			return arg.toString();
		}

		boolean byteType = false;
		boolean shortType = false;
		boolean intType = false;
		boolean longType = false;
		boolean floatType = false;
		boolean doubleType = false;
		boolean booleanType = false;
		if (type == boolean.class || type == Boolean.class) {
			booleanType = true;
		} else if (type == byte.class || type == Byte.class) {
			byteType = true;
		} else if (type == short.class || type == Short.class) {
			shortType = true;
		} else if (type == int.class || type == Integer.class) {
			intType = true;
		} else if (type == long.class || type == Long.class) {
			longType = true;
		} else if (type == float.class || type == Float.class) {
			floatType = true;
		} else if (type == double.class || type == Double.class) {
			doubleType = true;
		}
		if (String.class == arg.getClass()) {
			String text = (String) arg;
			if (booleanType) {
				// Only "t" or "true", in any case, give true; other text such as "yes" gives
				// false.
				return "t".equalsIgnoreCase(text) || "true".equalsIgnoreCase(text);
			}
			// Example: "12" for an int gives 12. Unparsable text becomes IllegalArgumentException,
			// and text for an unhandled type such as char falls through to the final throw.
			try {
				if (byteType) {
					return Byte.parseByte(text);
				} else if (shortType) {
					return Short.parseShort(text);
				} else if (intType) {
					return Integer.parseInt(text);
				} else if (longType) {
					return Long.parseLong(text);
				} else if (floatType) {
					return Float.parseFloat(text);
				} else if (doubleType) {
					return Double.parseDouble(text);
				}
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException(String.format("can't change %s to %s", arg.getClass().getName(), type
						.getName()), e);
			}
		}
		// Needed for primitive boolean, which the assignability test above does not match.
		if (booleanType && arg instanceof Boolean) {
			return arg;
		}
		if (arg instanceof Number) {
			Number number = (Number) arg;
			if (booleanType) {
				// Uses the int value, so 0.5 becomes 0 and gives false.
				return number.intValue() != 0;
			}
			// Narrowing truncates: 3.7 for an int gives 3, and 300 for a byte gives 44.
			if (byteType) {
				return number.byteValue();
			} else if (shortType) {
				return number.shortValue();
			} else if (intType) {
				return number.intValue();
			} else if (longType) {
				return number.longValue();
			} else if (floatType) {
				return number.floatValue();
			} else if (doubleType) {
				return number.doubleValue();
			}
		}
		if (JSONObject.NULL == arg)
			return null;
		throw new IllegalArgumentException(String.format("can't change %s to %s", arg.getClass().getName(), type
				.getName()));
	}

	public static boolean alwaysTrue() {
		return true;
	}

	@Override
	public WebResponse dispatchResource(URI uri) {
		// The first non-null response wins; a handler that throws is logged and the next one is
		// tried.
		for (int i = 0, length = resourceMethods.length; i < length; ++i) {
			Method method = resourceMethods[i];
			String pattern = method.getAnnotation(ResourceMethod.class).pattern();
			// An empty pattern has no map entry and matches every path. Otherwise matches() needs
			// the whole path, so "/img/.*" accepts "/img/a.png" but not "/x/img/a.png".
			if (pattern.isEmpty() || ((Pattern) resourcePatterns.get(pattern)).matcher(uri.getPath()).matches()) {
				Utils.logFormat("match{%s<->%s}", pattern, uri.getPath());
				try {
					if (!method.isAccessible()) {
						method.setAccessible(true);
					}
					WebResponse result = (WebResponse) method.invoke(target, new Object[] { uri });
					if (null != result)
						return result;
				} catch (Exception e) {
					Utils.logFormat("http call: method{%s} uri{%s})", method, uri);
					Utils.logStackTrace(e);
				}
			}
		}
		return null;
	}

	@Override
	public String invokeJs(String name, JSONArray arg) {
		Method method = (Method) jsMethods.get(name);
		if (null == method) {
			Utils.logFormat("method %s not found", name);
			return null;
		}
		try {
			Class[] paramTypes = method.getParameterTypes();
			final int paramCount = paramTypes.length;
			Object result = null;
			// A single parameter that can hold a JSONArray, such as JSONArray or Object, receives
			// the whole array unconverted.
			if (1 == paramCount && paramTypes[0].isAssignableFrom(JSONArray.class)) {
				result = method.invoke(target, new Object[] { arg });
			} else {
				// Extra elements are ignored; too few ends with a log and null, without invoking.
				if (paramCount > arg.length()) {
					Utils.logFormat("not enough parameters (%d<%d)", arg.length(), paramCount);
					return null;
				}

				Object[] params = new Object[paramCount];
				{
					for (int i = 0; i < params.length; ++i) {
						// For m(int, String) and ["5", 7] this yields 5 and "7"; a failed
						// conversion lands in the catch, which logs and returns null.
						params[i] = convertArg(arg.get(i), paramTypes[i]);
					}
				}

				if (!method.isAccessible()) {
					method.setAccessible(true);
				}
				result = method.invoke(target, params);
			}
			// A void method or a null result gives null; any other result is returned through
			// toString.
			if (null != result)
				return result.toString();
		} catch (Exception e) {
			Utils.logFormat("js call(method={%s:%s}, target={%s}, arg=%s)", name, method, target, arg);
			Utils.logStackTrace(e);
		}
		return null;
	}

	@Override
	public String[] getJsMethodNames() {
		// Name order follows the HashMap key set and is unspecified.
		Set nameSet = jsMethods.keySet();
		return (String[]) nameSet.toArray(new String[nameSet.size()]);
	}

	@Override
	public String getScripts() {
		StringBuilder sb = new StringBuilder();
		// Method results come first, then field values, each non-empty one followed by a
		// semicolon: "a()" then "b=1" yields "a();b=1;".
		for (int i = 0, length = jsCodeMethods.length; i < length; ++i) {
			Method method = jsCodeMethods[i];
			try {
				if (!method.isAccessible()) {
					method.setAccessible(true);
				}
				String js = (String) method.invoke(target);
				if (!TextUtils.isEmpty(js)) {
					sb.append(js).append(';');
				}
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
				Utils.logStackTrace(e);
			}
		}
		for (int i = 0, length = jsCodeFields.length; i < length; ++i) {
			Field field = jsCodeFields[i];
			try {
				String js = (String) field.get(target);
				if (!TextUtils.isEmpty(js)) {
					sb.append(js).append(';');
				}
			} catch (IllegalAccessException e) {
			}
		}
		// Returns null rather than an empty string when nothing was appended.
		if (0 >= sb.length())
			return null;
		return sb.toString();
	}

}
