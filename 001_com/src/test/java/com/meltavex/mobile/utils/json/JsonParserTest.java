/*
 * Exercises the app's own JSON package. JsonParser.parse turns text, or bytes that may be gzipped,
 * into JsonObject and JsonArray values. Getters read members with conversions and defaults, and
 * toJsonString or toBytes write them back out. Malformed input gives null instead of an exception.
 */
package com.meltavex.mobile.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JsonParserTest {

	@Test
	public void parsesAndWritesBackTheSameDocument() {
		String text = "{\"uid\":123456789012,\"name\":\"a\\\"b\\\\c\\n\\u4e2d\",\"lat\":-39.5,"
				+ "\"ok\":true,\"none\":null,\"list\":[1,{\"x\":\"y\"},[]],\"empty\":{}}";
		JsonObject o = (JsonObject) JsonParser.parse(" " + text + "\n");
		// A twelve-digit id checks that numbers beyond the int range survive parsing.
		assertEquals(123456789012L, o.getNum("uid"));
		assertEquals("a\"b\\c\n\u4e2d", o.getString("name"));
		assertEquals(-39.5, o.getDouble("lat"), 0);
		// A boolean true reads as 1 through getNum.
		assertEquals(1, o.getNum("ok"));
		assertNull(o.getString("none"));
		assertEquals(3, o.getJsonArray("list").size());
		assertEquals("y", ((JsonObject) o.getJsonArray("list").get(1)).getString("x"));
		// a null member is dropped
		assertEquals(text.replace("\\u4e2d", "\u4e2d").replace("\"none\":null,", ""), o.toJsonString());
	}

	@Test
	public void readsNumbersSentAsStringsAndDefaultsWhenAbsent() {
		JsonObject o = (JsonObject) JsonParser.parse("{\"id\":\"42\",\"bad\":\"x\"}");
		// A numeric string converts to its number, a non-numeric one reads as 0, and a missing
		// member gives the supplied default.
		assertEquals(42, o.getNum("id"));
		assertEquals(0, o.getNum("bad"));
		assertEquals(99, o.getNum("missing", 99));
	}

	@Test
	public void malformedTextGivesNull() {
		// An unclosed object, trailing text after a complete value and empty input each give null.
		assertNull(JsonParser.parse("{\"a\":1"));
		assertNull(JsonParser.parse("{\"a\":1} x"));
		assertNull(JsonParser.parse(""));
	}

	@Test
	public void gzippedBytesRoundTrip() throws Exception {
		JsonArray a = new JsonArray();
		a.add("s");
		a.add(new JsonNum(7));
		// true writes gzip, and passing the same flag to parse reads it back.
		byte[] data = JsonParser.toBytes(a, true);
		assertEquals("[\"s\",7]", JsonParser.parse(data, true).toJsonString());
	}
}
