package com.meltavex.mobile.utils.json;

/** A JSON value: object, array, number, string or boolean. */
public abstract class JsonValue {

	public abstract String toJsonString();

	abstract void write(StringBuilder sb);

	@Override
	public String toString() {
		return toJsonString();
	}
}
