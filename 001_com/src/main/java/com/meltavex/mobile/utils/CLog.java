/*
 * Holds one static init method whose body is empty, so calling it does nothing.
 */
package com.meltavex.mobile.utils;

public final class CLog {

	public static void init() {
	}

}
