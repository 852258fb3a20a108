/*
 * Keeps a number as both a long and a double and remembers which constructor made it, so whole
 * numbers write without a decimal point.
 */
package com.meltavex.mobile.utils.json;

public class JsonNum extends JsonValue {

	private final long value;
	private final double doubleValue;
	private final boolean isDouble;

	public JsonNum(long value) {
		this.value = value;
		this.doubleValue = value;
		this.isDouble = false;
	}

	public JsonNum(double value) {
		// The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
		this.value = (long) value;
		this.doubleValue = value;
		this.isDouble = true;
	}

	public long getValue() {
		return value;
	}

	public double getDoubleValue() {
		return doubleValue;
	}

	public String stringValue() {
		// A long 5 writes as 5, while a double 5.0 writes as 5.0.
		return isDouble ? String.valueOf(doubleValue) : String.valueOf(value);
	}

	@Override
	public String toJsonString() {
		return stringValue();
	}

	@Override
	void write(StringBuilder sb) {
		sb.append(stringValue());
	}
}
