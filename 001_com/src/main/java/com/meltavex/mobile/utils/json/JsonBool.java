/*
 * Wraps a boolean that writes as the literal true or false; JsonObject.getNum reads it as 1 or 0.
 */
package com.meltavex.mobile.utils.json;

public class JsonBool extends JsonValue {

	private final boolean value;

	public JsonBool(boolean value) {
		this.value = value;
	}

	public boolean getValue() {
		return value;
	}

	@Override
	public String toJsonString() {
		return String.valueOf(value);
	}

	@Override
	void write(StringBuilder sb) {
		sb.append(value);
	}
}
