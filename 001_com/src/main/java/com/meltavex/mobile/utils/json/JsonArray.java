/*
 * An ordered list of JsonValues that writes itself as a JSON array. Several methods are plain
 * aliases of the list's add, size and copy operations. Null elements are allowed and are written
 * as null.
 */
package com.meltavex.mobile.utils.json;

import java.util.ArrayList;

public class JsonArray extends JsonValue {

	private final ArrayList<JsonValue> values = new ArrayList<JsonValue>();

	public void add(JsonValue value) {
		values.add(value);
	}

	/** Inserts value at index. */
	public void add(JsonValue value, int index) {
		// The arguments run value then index, the reverse of List.add; index must lie in 0 to
		// size() or ArrayList throws.
		values.add(index, value);
	}

	public void add(String value) {
		values.add(new JsonString(value));
	}

	public void addString(String value) {
		add(value);
	}

	public void addNum(JsonNum value) {
		add(value);
	}

	public JsonValue get(int index) {
		return values.get(index);
	}

	public int size() {
		return values.size();
	}

	public int getCount() {
		return values.size();
	}

	/** Copies the values into array, in order, like Vector.copyInto. */
	public void copyInto(JsonValue[] array) {
		// array must have at least size() slots; any slots past the values are left untouched.
		for (int i = 0; i < values.size(); i++) {
			array[i] = values.get(i);
		}
	}

	public void getListAsJSONObject(JsonObject[] array) {
		// Every element must be a JsonObject, or storing it throws ArrayStoreException.
		copyInto(array);
	}

	public JsonValue[] toArray() {
		return values.toArray(new JsonValue[values.size()]);
	}

	public void clear() {
		values.clear();
	}

	@Override
	public String toJsonString() {
		StringBuilder sb = new StringBuilder();
		write(sb);
		return sb.toString();
	}

	@Override
	void write(StringBuilder sb) {
		sb.append('[');
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			JsonValue v = values.get(i);
			if (v == null) {
				sb.append("null");
			} else {
				v.write(sb);
			}
		}
		sb.append(']');
	}
}
