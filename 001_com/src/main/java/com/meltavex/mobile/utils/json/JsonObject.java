/*
 * Stores JSON members in an insertion-ordered map and raw byte arrays in a separate, lazily
 * created map that never appears in the JSON text. Readers coerce types: getNum accepts numbers,
 * booleans and numeric strings, and getString renders non-strings as JSON. The many get and put
 * aliases all funnel into a few core methods. HttpProviderWrapper uses the byte map for downloaded
 * images and voice.
 */
package com.meltavex.mobile.utils.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON object; keeps its keys in the order put. A null value removes its key. Raw bytes (image,
 * upload data) ride beside it.
 */
public class JsonObject extends JsonValue {

	private final LinkedHashMap<String, JsonValue> values = new LinkedHashMap<String, JsonValue>();
	private HashMap<String, byte[]> bytes;

	public void put(String key, JsonValue value) {
		// A null value removes the key, so no stored value is ever null and write() can call write
		// on each value directly.
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public void put(String key, String value) {
		// A null string goes through the JsonValue put, so it removes the key as well.
		put(key, value == null ? null : new JsonString(value));
	}

	public void put(String key, long value) {
		values.put(key, new JsonNum(value));
	}

	public void put(String key, double value) {
		values.put(key, new JsonNum(value));
	}

	public void put(String key, boolean value) {
		values.put(key, new JsonBool(value));
	}

	public void put(String key, byte[] value) {
		// The map is created on first use. Because bytes sit in their own map, one key can hold
		// both a JSON value and bytes, and toJsonString leaves the bytes out.
		if (bytes == null) {
			bytes = new HashMap<String, byte[]>();
		}
		bytes.put(key, value);
	}

	public void putNum(String key, long value) {
		put(key, value);
	}

	public void putNumber(String key, long value) {
		put(key, value);
	}

	public void putLong(String key, long value) {
		put(key, value);
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public void putObject(String key, JsonObject value) {
		put(key, value);
	}

	public void putBytes(String key, byte[] value) {
		put(key, value);
	}

	public JsonValue getJsonValue(String key) {
		return values.get(key);
	}

	public JsonValue getValue(String key) {
		return values.get(key);
	}

	public JsonValue get(String key) {
		return values.get(key);
	}

	/** The value as text: strings as they are, other values in JSON; null when absent. */
	public String getString(String key) {
		JsonValue v = values.get(key);
		if (v == null) {
			return null;
		}
		// E.g. a JsonNum 5 gives "5", and a nested object gives its JSON text.
		return v instanceof JsonString ? ((JsonString) v).getValue() : v.toJsonString();
	}

	public String getStringForName(String key) {
		return getString(key);
	}

	public String optString(String key) {
		String s = getString(key);
		return s == null ? "" : s;
	}

	/** The value as a whole number; numeric strings are read, anything else absent gives def. */
	public long getNum(String key, long def) {
		JsonValue v = values.get(key);
		// A double number is truncated, e.g. 3.7 gives 3.
		if (v instanceof JsonNum) {
			return ((JsonNum) v).getValue();
		}
		if (v instanceof JsonBool) {
			return ((JsonBool) v).getValue() ? 1 : 0;
		}
		if (v instanceof JsonString) {
			// The string is trimmed first, so " 42 " gives 42; "3.5" fails as a long but parses as
			// a double, giving 3; "abc" gives def.
			String s = ((JsonString) v).getValue().trim();
			try {
				return Long.parseLong(s);
			} catch (NumberFormatException e) {
				try {
					return (long) Double.parseDouble(s);
				} catch (NumberFormatException e2) {
					return def;
				}
			}
		}
		// Absent keys, objects and arrays give def.
		return def;
	}

	public long getNum(String key) {
		// With a default of 0, a missing key and a real 0 look the same, and INetResponseAdapter
		// treats both as success.
		return getNum(key, 0);
	}

	public long getNumber(String key) {
		return getNum(key, 0);
	}

	public long getLong(String key) {
		return getNum(key, 0);
	}

	public long getNumberForName(String key) {
		return getNum(key, 0);
	}

	public long getNumOrDefault(String key, long def) {
		return getNum(key, def);
	}

	public long optNum(String key, long def) {
		return getNum(key, def);
	}

	public long optLong(String key, long def) {
		return getNum(key, def);
	}

	public double getDouble(String key) {
		JsonValue v = values.get(key);
		if (v instanceof JsonNum) {
			return ((JsonNum) v).getDoubleValue();
		}
		// Only numbers and numeric strings count here; unlike getNum, booleans give 0.
		if (v instanceof JsonString) {
			try {
				return Double.parseDouble(((JsonString) v).getValue().trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	public JsonObject getJsonObject(String key) {
		JsonValue v = values.get(key);
		// Returns null for an absent key or a value of another type, rather than throwing.
		return v instanceof JsonObject ? (JsonObject) v : null;
	}

	public JsonObject getObjectForName(String key) {
		return getJsonObject(key);
	}

	public JsonArray getJsonArray(String key) {
		JsonValue v = values.get(key);
		return v instanceof JsonArray ? (JsonArray) v : null;
	}

	public JsonArray getArrayForName(String key) {
		return getJsonArray(key);
	}

	public List<JsonValue> getList(String key) {
		JsonArray a = getJsonArray(key);
		// Always a new list, empty when the key is missing or not an array; adding to or removing
		// from it does not change the stored array.
		List<JsonValue> list = new ArrayList<JsonValue>();
		if (a != null) {
			for (int i = 0; i < a.size(); i++) {
				list.add(a.get(i));
			}
		}
		return list;
	}

	public byte[] getBytes(String key) {
		return bytes == null ? null : bytes.get(key);
	}

	public String[] getKeys() {
		// Keys come in the order first put. Putting an existing key again keeps its place, while
		// removing it and putting it back moves it to the end.
		return values.keySet().toArray(new String[values.size()]);
	}

	public String[] keys() {
		return getKeys();
	}

	public JsonValue remove(Object key) {
		// The key is removed from the byte map too, but only the JSON value is returned.
		if (bytes != null) {
			bytes.remove(key);
		}
		return values.remove(key);
	}

	public int size() {
		return values.size();
	}

	public void clear() {
		values.clear();
		// Dropping the byte map here lets put(byte[]) create a fresh one on the next call.
		bytes = null;
	}

	@Override
	public String toJsonString() {
		StringBuilder sb = new StringBuilder();
		write(sb);
		return sb.toString();
	}

	@Override
	void write(StringBuilder sb) {
		sb.append('{');
		boolean first = true;
		for (Map.Entry<String, JsonValue> e : values.entrySet()) {
			if (!first) {
				sb.append(',');
			}
			first = false;
			JsonString.quote(e.getKey(), sb);
			sb.append(':');
			e.getValue().write(sb);
		}
		sb.append('}');
	}
}
