/*
 * Scans a class and its superclasses, subclass first, offering every declared method and field to
 * each Filter in one pass and keeping separate results per filter. After the scan each filter
 * receives its instance methods, then its static methods, then its fields. Instance methods sit in
 * TreeSets ordered by MethodComparator, so an override hides the superclass method with the same
 * signature. Static methods and fields are kept in lists, duplicates included.
 */
package com.meltavex.mobile.android.web.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

public class Collector {
	// Instance methods declared between clazz and superClass that also appear among superClass's public methods.
	public static TreeSet collectCommonMethods(Class superClass, Class clazz) {
		// Returns null unless both classes are given and clazz is superClass or a subtype of it.
		if (!(null != superClass && null != clazz && superClass.isAssignableFrom(clazz)))
			return null;

		TreeSet superMethods = new TreeSet(MethodComparator.INSTANCE);
		// getMethods includes inherited public methods, and contains below matches by signature
		// through MethodComparator, whatever the declaring class.
		Collections.addAll(superMethods, superClass.getMethods());

		final TreeSet collected = new TreeSet(MethodComparator.INSTANCE);
		applyFilters(clazz, superClass, new Filter() {

			@Override
			public void onFields(Collection fields) {
			}

			@Override
			public void onStaticMethods(Collection methods) {
			}

			@Override
			public void onInstanceMethods(Collection methods) {
				collected.addAll(methods);
			}

			@Override
			public boolean matchesMethod(Method method) {
				return true;
			}

			@Override
			public boolean matchesField(Field field) {
				return false;
			}
		});

		TreeSet result = new TreeSet(MethodComparator.INSTANCE);
		for (Iterator iter = collected.iterator(); iter.hasNext();) {
			Method method = (Method) iter.next();
			if (superMethods.contains(method)) {
				result.add(method);
			}
		}
		return result;
	}

	/**
	 * A null superClass, or one not on clazz's superclass chain such as an interface, lets the
	 * scan run to the root class; superClass itself is never scanned.
	 */
	private static void applyFilters(Class clazz, Class superClass, Filter... filters) {
		if (null == clazz)
			return;
		if (null == filters)
			return;
		if (0 >= filters.length)
			return;

		List filterList = new ArrayList();
		for (Filter filter : filters) {
			if (null != filter) {
				filterList.add(filter);
			}
		}

		int filterCount = filterList.size();
		Set[] instanceMethods = new Set[filterCount];
		List[] staticMethods = new List[filterCount];
		List[] fields = new List[filterCount];
		for (int i = 0; i < filterCount; ++i) {
			instanceMethods[i] = new TreeSet(MethodComparator.INSTANCE);
			staticMethods[i] = new LinkedList();
			fields[i] = new LinkedList();
		}

		Queue superClasses = new LinkedList();
		// Queueing starts at the subclass, and TreeSet.add ignores an element equal by comparator,
		// so the most derived override is the one kept.
		while (null != clazz && clazz != superClass) {
			superClasses.add(clazz);
			clazz = clazz.getSuperclass();
		}

		while (!superClasses.isEmpty()) {
			Class current = (Class) superClasses.remove();
			{
				Method[] methods = current.getDeclaredMethods();
				for (int i = 0, length = methods.length; i < length; ++i) {
					Method method = methods[i];
					int modifiers = method.getModifiers();
					boolean isStatic = Modifier.isStatic(modifiers);
					{
						for (int j = 0; j < filterCount; ++j) {
							Filter filter = (Filter) filterList.get(j);
							if (!filter.matchesMethod(method))
								continue;
							if (isStatic) {
								staticMethods[j].add(method);
							} else {
								instanceMethods[j].add(method);
							}
						}
					}
				}
			}
			{
				Field[] fs = current.getDeclaredFields();
				for (int i = 0, length = fs.length; i < length; ++i) {
					Field field = fs[i];
					{
						for (int j = 0; j < filterCount; ++j) {
							Filter filter = (Filter) filterList.get(j);
							if (!filter.matchesField(field))
								continue;
							fields[j].add(field);
						}
					}
				}
			}
		}

		// Callbacks run only after the whole chain has been scanned.
		for (int i = 0; i < filterCount; ++i) {
			Filter filter = (Filter) filterList.get(i);
			filter.onInstanceMethods(instanceMethods[i]);
			filter.onStaticMethods(staticMethods[i]);
			filter.onFields(fields[i]);
		}
	}

	public static void collectMethods(Class clazz, boolean self, Filter... filters) {
		if (null == clazz)
			return;

		Class superClass = null;
		// With self false the scan stops at clazz's direct superclass, so it covers only clazz's
		// own declared members; with self true superClass stays null and the whole chain is
		// scanned.
		if (!self) {
			superClass = clazz.getSuperclass();
		}
		applyFilters(clazz, superClass, filters);
	}

}
