/*
 * Static helpers for a web layer: a small JSON writer, URL building with percent-encoded query
 * pairs, main-thread checks, a Handler bound to the main Looper and a stream copy loop. The JSON
 * methods all funnel into appendJson. It recurses into maps, collections and arrays, writes
 * numbers bare, and hands every other leaf to appendJsonString for quoting and escaping.
 */
package com.meltavex.mobile.android.web;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class Utils {
    // 日志打印
    private static final boolean debug = true;

    /**
     * null, or an object whose equals(null) is true, becomes the text null.
     */
    public static String toJson(Object object) {
        StringBuilder sb = new StringBuilder();
        appendJson(sb, object);
        return sb.toString();
    }

    /**
     * null and "" both give "\"\"".
     */
    private static String quote(String text) {
        StringBuilder builder = new StringBuilder();
        appendJsonString(builder, text);
        return builder.toString();
    }

    /**
     * A null or empty path becomes "/". Entries with a null or empty key are skipped, and an empty
     * value leaves just the encoded key. Each kept key is followed by '&', so "/p" with {a=1}
     * yields "/p?a=1&".
     */
    private static String buildUrl(String path, Map query) {
        StringBuilder builder = new StringBuilder();
        if (path != null && !path.isEmpty()) {
            builder.append(path);
        } else {
            builder.append('/');
        }
        if (query != null && !query.isEmpty()) {
            builder.append('?');
            for (Object item : query.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (entry != null) {
                    String key = (String) entry.getKey();
                    if (key != null && !key.isEmpty()) {
                        builder.append(Uri.encode(key));
                        String value = (String) entry.getValue();
                        if (value != null && !value.isEmpty()) {
                            builder.append('=').append(Uri.encode(value));
                        }
                        builder.append('&');
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Writes the values comma-separated without brackets: (1, "a") gives 1,"a", and null or no
     * arguments give "".
     */
    private static String joinJson(Object... args) {
        if (args != null && args.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                appendJson(builder, args[i]);
                if (i + 1 < args.length) {
                    builder.append(',');
                }
            }
            return builder.toString();
        } else {
            return "";
        }
    }
    /**
     * The varargs array goes through the array branch of appendJson, so (1, "a") gives [1,"a"].
     */
    private static String toJsonArgs(Object... args) {
        return args == null || args.length <= 0 ?
                "[]" :
                toJson(args);
    }

    public static void logFormat(String format, Object... args) {
        if (debug) {
            String.format(format, args);
        }
    }

    public static void assertMainThread() {
        assert isMainThread(): "do this in UI thread, please, you fucker.";
    }

    public static void logAt(String url, int code, String message) {
        String callback = "console.log(%s), at(%s:%d)";
        logFormat(callback, url, message, code);
    }

    public static void logStackTrace(Throwable throwable) {
        if (debug) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (throwable != null) {
                throwable.printStackTrace(new PrintStream(baos));
            }
            String.format("%s", baos.toString());
        }
    }

    private static void appendJson(StringBuilder builder, Object object) {
        if (object != null && !object.equals(null)) {
            if (object instanceof Number) {
                String string = object.toString();
                // Trailing zeros are trimmed only from plain decimal text with a dot after its
                // first character: "1.50" becomes "1.5" and "2.0" becomes "2", while "1.0E10" is
                // left as it is.
                if (string.indexOf('.') > 0 && string.indexOf('e') < 0 && string.indexOf('E') < 0) {
                    while (string.endsWith("0")) {
                        string = string.substring(0, string.length() - 1);
                    }
                    if (string.endsWith(".")) {
                        string = string.substring(0, string.length() - 1);
                    }
                }
                builder.append(string);
            } else if (object instanceof Map) {
                int i = 0;
                int size = ((Map) object).size();
                builder.append('{');
                for (Object entry : ((Map) object).entrySet()) {
                    Map.Entry entry1 = (Map.Entry) entry;
                    appendJson(builder, entry1.getKey());
                    builder.append(':');
                    appendJson(builder, entry1.getValue());
                    // The running count puts a comma between entries but none after the last.
                    if (++i < size) {
                        builder.append(',');
                    }
                }
                builder.append('}');
            } else if (object instanceof Collection) {
                int i = 0;
                int size = ((Collection) object).size();
                builder.append('[');
                for (Object item : ((Collection) object)) {
                    appendJson(builder, item);
                    if (++i < size) {
                        builder.append(',');
                    }
                }
                builder.append(']');
            } else if (object.getClass().isArray()) {
                int size = Array.getLength(object);
                builder.append('[');
                for (int i = 0; i < size; i++) {
                    appendJson(builder, Array.get(object, i));
                    if (i + 1 < size) {
                        builder.append(',');
                    }
                }
                builder.append(']');
            } else {
                // Any other value, Boolean included, is written as its quoted toString(), so true
                // becomes "true".
                appendJsonString(builder, object.toString());
            }
        } else {
            builder.append("null");
        }
    }

    private static void appendJsonString(StringBuilder builder, String text) {
        if (text == null || text.length() == 0) {
            builder.append("\"\"");
            return;
        }
        int m = text.length();
        // Holds the previous character so that a '/' following '<' can be escaped.
        char l = 0;
        builder.append('"');
        for (int i = 0; i < m; i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                case '"':
                    builder.append('\\');
                    builder.append(c);
                    break;
                case '/':
                    // 避免输出 "</"
                    if (l == '<') {
                        builder.append('\\');
                    }
                    builder.append(c);
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                default:
                    if (c < 32 || (c >= 128 && c < 160) || (c >= 8192 && c < 8448)) {
                        // Pads with zeros and keeps the last four hex digits: 0x1 gives "0001" and
                        // 0x2028 gives "2028".
                        String t = "000" + Integer.toHexString(c);
                        builder.append("\\u").append(t.substring(t.length() - 4));
                    } else {
                        builder.append(c);
                    }
                    break;
            }
            l = c;
        }
        builder.append('"');
    }

    public static boolean isMainThread() {
        // Compares the id of the main Looper's thread with the id of the current thread.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static Handler newMainHandler() {
        // Each call creates a new Handler that posts to the main thread's message queue.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Copies in 4 KB chunks until read returns -1, looping again on a read of 0; neither stream is
     * closed or flushed here, so the caller keeps ownership of both.
     */
    public static void copyStream(InputStream reader, OutputStream writer) throws IOException {
        byte buffer[] = new byte[1024 * 4];
        while (true) {
            final int read = reader.read(buffer);
            if (read >=0) {
                writer.write(buffer, 0, read);
            } else {
                break;
            }
        }
    }
}
