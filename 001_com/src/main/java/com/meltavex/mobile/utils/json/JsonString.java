/*
 * JSON string leaf: keeps the raw text, writes it quoted and escaped for JSON output, and returns
 * it unquoted from toString.
 */
package com.meltavex.mobile.utils.json;

public class JsonString extends JsonValue {

	private final String value;

	public JsonString(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toJsonString() {
		StringBuilder sb = new StringBuilder();
		write(sb);
		return sb.toString();
	}

	@Override
	void write(StringBuilder sb) {
		quote(value, sb);
	}

	/** The form value: the string itself, unquoted. */
	@Override
	public String toString() {
		return value;
	}

	static void quote(String s, StringBuilder sb) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			case '\b': sb.append("\\b"); break;
			case '\f': sb.append("\\f"); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}
}
