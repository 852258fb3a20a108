package com.meltavex.mobile.android.web;

/**
 * Fixed pairs of keys and values, read by index.
 */
public class SimpleReadOnlyMap {
	private final Object[] keys;
	private final Object[] values;

	public SimpleReadOnlyMap(Object[] keys, Object[] values) {
		this.keys = keys;
		this.values = values;
	}

	public int size() {
		return keys.length;
	}

	public Object keyAt(int index) {
		return keys[index];
	}

	public Object valueAt(int index) {
		return values[index];
	}
}
