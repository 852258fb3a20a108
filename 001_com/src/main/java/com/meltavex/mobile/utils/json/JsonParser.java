/*
 * Converts JSON text or UTF-8 bytes, optionally gzipped, into JsonValue trees, and trees back into
 * bytes. Each text parse builds a private instance. Its readers share the pos cursor: readValue
 * skips whitespace and dispatches on the first character to readObject, readArray, readString,
 * readNumber or a literal. Each reader leaves pos just past what it consumed. Syntax errors
 * surface as runtime exceptions, which parse turns into a null result. Text left over after the
 * first value also gives null.
 */
package com.meltavex.mobile.utils.json;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Reads JSON text into JsonValue trees and writes them back as bytes. */
public class JsonParser {

	private final String text;
	/**
	 * Index of the next unread character. Readers only ever move it forward.
	 */
	private int pos;

	private JsonParser(String text) {
		this.text = text;
	}

	/** Parses text; null when it is empty or not JSON. */
	public static JsonValue parse(String text) {
		// A top-level null literal also gives null, because readValue returns Java null for it, so
		// callers cannot tell it from a failure.
		if (text == null) {
			return null;
		}
		try {
			JsonParser p = new JsonParser(text);
			JsonValue v = p.readValue();
			p.skipSpace();
			// Only whitespace may follow the value. For "1 2", readNumber stops at index 1,
			// skipSpace moves pos to 2, and 2 differs from length 3, so the result is null.
			if (p.pos != text.length()) {
				return null;
			}
			return v;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Parses UTF-8 bytes, gunzipping them first when compressed. */
	public static JsonValue parse(byte[] data, boolean compressed) {
		if (data == null) {
			return null;
		}
		try {
			if (compressed) {
				// The constructor already reads the gzip header, so data that is not gzip throws
				// an IOException here and the method returns null.
				GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				in.close();
				data = out.toByteArray();
			}
			// Malformed UTF-8 bytes are replaced with the replacement character rather than
			// rejected.
			return parse(new String(data, "UTF-8"));
		} catch (IOException e) {
			return null;
		}
	}

	/** The value as UTF-8 JSON bytes, gzipped when compress. */
	public static byte[] toBytes(JsonValue value, boolean compress) throws IOException {
		if (value == null) {
			return null;
		}
		byte[] data = value.toJsonString().getBytes("UTF-8");
		if (!compress) {
			return data;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(data);
		// Closing finishes the deflater and writes the gzip trailer. Without it, toByteArray would
		// return an incomplete stream.
		gz.close();
		return out.toByteArray();
	}


	/**
	 * Same bytes as toBytes, but an IOException becomes null, so null means either a null value or
	 * a failed write.
	 */
	public static byte[] serialize(JsonValue value, boolean compress) {
		try {
			return toBytes(value, compress);
		} catch (IOException e) {
			return null;
		}
	}

	private void skipSpace() {
		// Character.isWhitespace also accepts some control and Unicode separator characters that
		// JSON does not list as whitespace.
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private IllegalArgumentException error() {
		return new IllegalArgumentException("bad JSON at " + pos);
	}

	private JsonValue readValue() {
		skipSpace();
		// Input ended where a value was due, as for "" or "[1,".
		if (pos >= text.length()) {
			throw error();
		}
		char c = text.charAt(pos);
		switch (c) {
		case '{':
			return readObject();
		case '[':
			return readArray();
		case '"':
			return new JsonString(readString());
		default:
			// Literals match by prefix only. "truex" gives true with pos left at 'x', and the
			// caller then rejects the 'x'.
			if (text.startsWith("true", pos)) {
				pos += 4;
				return new JsonBool(true);
			}
			if (text.startsWith("false", pos)) {
				pos += 5;
				return new JsonBool(false);
			}
			if (text.startsWith("null", pos)) {
				pos += 4;
				// Stored as Java null by put and add inside objects and arrays.
				return null;
			}
			// Every other first character goes to readNumber, which throws when it finds no number
			// characters. For example, "[1,]" fails on the ']'.
			return readNumber();
		}
	}

	private JsonObject readObject() {
		JsonObject obj = new JsonObject();
		pos++;
		skipSpace();
		if (pos < text.length() && text.charAt(pos) == '}') {
			pos++;
			return obj;
		}
		while (true) {
			skipSpace();
			// Keys must be quoted strings. "{\"a\":1,}" fails here on the '}' after the trailing
			// comma.
			if (pos >= text.length() || text.charAt(pos) != '"') {
				throw error();
			}
			String key = readString();
			skipSpace();
			if (pos >= text.length() || text.charAt(pos) != ':') {
				throw error();
			}
			pos++;
			obj.put(key, readValue());
			skipSpace();
			if (pos >= text.length()) {
				throw error();
			}
			// Consumes the separator: '}' ends the object, ',' loops back for the next key.
			char c = text.charAt(pos++);
			if (c == '}') {
				return obj;
			}
			if (c != ',') {
				throw error();
			}
		}
	}

	private JsonArray readArray() {
		JsonArray array = new JsonArray();
		pos++;
		skipSpace();
		// An empty array needs this early check because readValue would reject a ']'.
		if (pos < text.length() && text.charAt(pos) == ']') {
			pos++;
			return array;
		}
		while (true) {
			array.add(readValue());
			skipSpace();
			if (pos >= text.length()) {
				throw error();
			}
			char c = text.charAt(pos++);
			if (c == ']') {
				return array;
			}
			if (c != ',') {
				throw error();
			}
		}
	}

	private String readString() {
		StringBuilder sb = new StringBuilder();
		pos++;
		while (true) {
			if (pos >= text.length()) {
				throw error();
			}
			char c = text.charAt(pos++);
			if (c == '"') {
				return sb.toString();
			}
			// Characters other than a backslash are copied unchanged, raw control characters
			// included.
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			if (pos >= text.length()) {
				throw error();
			}
			char e = text.charAt(pos++);
			switch (e) {
			case 'n': sb.append('\n'); break;
			case 'r': sb.append('\r'); break;
			case 't': sb.append('\t'); break;
			case 'b': sb.append('\b'); break;
			case 'f': sb.append('\f'); break;
			case 'u':
				if (pos + 4 > text.length()) {
					throw error();
				}
				// Reads exactly four hex digits, e.g. "00e9" becomes 233, 'é'.
				sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
				pos += 4;
				break;
			// Any other escaped character yields itself: \" gives ", \/ gives /, and \q gives q.
			default: sb.append(e);
			}
		}
	}

	private JsonNum readNumber() {
		int start = pos;
		boolean real = false;
		// Takes the longest run of digits, signs, '.', 'e' and 'E' without checking their order.
		// The parse call below does the validation.
		while (pos < text.length()) {
			char c = text.charAt(pos);
			if (c == '.' || c == 'e' || c == 'E') {
				real = true;
			} else if (!(c == '-' || c == '+' || (c >= '0' && c <= '9'))) {
				break;
			}
			pos++;
		}
		String s = text.substring(start, pos);
		if (s.length() == 0) {
			throw error();
		}
		if (!real) {
			try {
				// "42" gives long 42. parseLong also accepts a leading '+', so "+1" gives 1.
				return new JsonNum(Long.parseLong(s));
			} catch (NumberFormatException e) {
				// too long for a long: kept as a double
			}
		}
		// "1e3" gives 1000.0. "9223372036854775808" overflows a long and becomes
		// 9.223372036854776E18. A misordered run such as "1-2" throws NumberFormatException here.
		return new JsonNum(Double.parseDouble(s));
	}
}
