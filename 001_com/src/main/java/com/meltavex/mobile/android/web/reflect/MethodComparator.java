/*
 * Orders methods by name, then return type name, then parameter count, then the name of the first
 * differing parameter type, ignoring the declaring class.
 */
package com.meltavex.mobile.android.web.reflect;

import java.lang.reflect.Method;
import java.util.Comparator;

class MethodComparator implements Comparator {
	public static final MethodComparator INSTANCE = new MethodComparator();

	public int compare(Object o1, Object o2) {
		return compareMethods((Method) o1, (Method) o2);
	}

	public static int compareMethods(Method m1, Method m2) {
		int result;

		String name1 = m1.getName();
		String name2 = m2.getName();
		if (!name1.equals(name2)) {
			result = name1.compareTo(name2);
		} else {
			Class returnType1 = m1.getReturnType();
			Class returnType2 = m2.getReturnType();
			if (returnType1 != returnType2) {
				result = returnType1.getName().compareTo(returnType2.getName());
			} else {
				Class[] types1 = m1.getParameterTypes();
				Class[] types2 = m2.getParameterTypes();
				int length1 = types1.length;
				int length2 = types2.length;
				if (length1 != length2) {
					// Fewer parameters sort first: foo(int) comes before foo(int, int) because 1 -
					// 2 is negative.
					result = length1 - length2;
				} else {
					// Equal signatures give 0, so sets ordered by this comparator treat an
					// override and the method it overrides as one element.
					result = 0;
					int length = Math.max(length1, length2);
					for (int i = 0; i < length; ++i) {
						Class type1 = types1[i];
						Class type2 = types2[i];
						if (type1 != type2) {
							String typeName1 = type1.getName();
							String typeName2 = type2.getName();
							result = typeName1.compareTo(typeName2);
							break;
						}
					}
				}
			}
		}

		return result;
	}
}
