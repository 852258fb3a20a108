/*
 * Routes URLs to Receiver callbacks through a tree of State nodes keyed by path segments. register
 * splits a pattern's path into segments and grows the tree under the write lock. Literal segments
 * and their '|' alternatives become named children, and ${name} segments go under the "" child.
 * dispatch splits a URL the same way, parses its query into a sorted map, and walks the tree under
 * the read lock, trying literal children before placeholders and backtracking when a branch
 * returns false. While a dispatch runs, the URL and its segments sit in thread-locals, so code
 * that a Receiver calls on that thread can read them.
 */
package com.meltavex.mobile.android.web;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 简单的路由实现
 */
public class URLDispatcher {

    /**
     * 处理匹配到的URL
     *
     */
    public interface Receiver {
        /**
         * Gets placeholder names mapped to their raw, undecoded segment text, plus the decoded
         * query; returning false makes match fall back to the placeholder child at each enclosing
         * level that has not been tried yet.
         */
        boolean handle(Map<String, String> placeholders, Map<String, String> query);
    }

    private static final Pattern urlPattern = Pattern.compile("^([^:/]+://[^/?#]+)?([^\\?#]+)?(\\?([^#]+))?");
    /**
     * A segment is a run of characters other than '/' and '?', so "//" and a trailing '/' add
     * nothing and no segment is ever the empty string.
     */
    private static final Pattern segmentPattern = Pattern.compile("(^|/)([^/?]+)");
    /**
     * Pairs are split on '&'; for "a=1&b" key "a" gets "1" while key "b" has a null value group.
     */
    private static final Pattern queryPattern = Pattern.compile("([^&=]+)(=([^&]+))?");

    /**
     * Set only while dispatch runs on the calling thread and restored afterwards, so outside a
     * dispatch getCurrentUrl gives an enclosing dispatch's URL, or null.
     */
    private static final ThreadLocal currentUrl = new ThreadLocal();
    private static final ThreadLocal currentSegments = new ThreadLocal();

    public static String getCurrentUrl() {
        return (String) currentUrl.get();
    }

    private static String getSegment(int index) {
        ArrayList segments = (ArrayList) currentSegments.get();
        // A negative or out-of-range index, or a call outside a dispatch, gives null rather than
        // throwing.
        return (segments == null || index < 0 || index >= segments.size()) ? null : (String) segments.get(index);
    }

    private static int segmentCount() {
        ArrayList segments = (ArrayList) currentSegments.get();
        return segments == null ? 0 : segments.size();
    }

    /**
     * Results are kept in a TreeMap, so keys come back sorted and a repeated key keeps its last
     * value; decoding happens after splitting, so an encoded '&' or '=' stays inside its value.
     */
    public static Map<String, String> parseQuery(String queryValue) {
        if (queryValue == null || queryValue.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, String> results = new TreeMap<String, String>();
        Matcher matcher = queryPattern.matcher(queryValue);
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = matcher.group(3);
            results.put(Uri.decode(key), Uri.decode(value));
        }
        return results;
    }

    /**
     * Returns {path, query}, and either may be null; a URL with only a scheme and host yields a
     * null path.
     */
    private static String[] splitUrl(String url) {
        String path = null;
        String query = null;
        Matcher matcher = urlPattern.matcher(url);
        if (matcher.find()) {
            path = matcher.group(2);
            query = matcher.group(4);
        }
        return new String[]{path, query};
    }

    /**
     * Returns a fresh mutable list even for a null or empty path; "/" also gives no segments, so
     * it addresses the root node.
     */
    private static ArrayList splitPath(String path) {
        if (path == null || path.isEmpty()) {
            return new ArrayList(0);
        }
        Matcher matcher = segmentPattern.matcher(path);
        ArrayList segments = new ArrayList();
        while (matcher.find()) {
            segments.add(matcher.group(2));
        }
        return segments;
    }

    private URLDispatcher.State rootState = new State();
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    public URLDispatcher() {
    }

    /**
     * Replaces the whole tree, dropping every registration at once; it waits for any dispatch
     * holding the read lock to finish.
     */
    private void resetState() {
        lock.writeLock().lock();
        try {
            rootState = new State();
        } finally {
            lock.writeLock().unlock();
        }
    }

    final public void register(String path, Receiver receiver) {
        if (path != null && receiver != null) {
            String[] splited = splitUrl(path);
            if (splited[0] != null) {
                ArrayList segments = splitPath(splited[0]);
                lock.writeLock().lock();
                try {
                    rootState.register((String[]) segments.toArray(new String[segments.size()]), 0, receiver);
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }

    }

    /**
     * Returns true only when a reached node's Receiver returns true, and false for a null URL or
     * no match. The thread-local values are saved first and restored in finally, so a Receiver
     * that dispatches again on the same thread leaves the outer values intact.
     */
    final public boolean dispatch(String url) {
        boolean flag = false;
        if (url != null) {
            String splited[] = splitUrl(url);
            // A URL without a path part gives no segments and so reaches the root node's receiver.
            ArrayList segments = splitPath(splited[0]);

            String currentUrlBak = (String) currentUrl.get();
            ArrayList currentSegmentsBak = (ArrayList) currentSegments.get();
            currentUrl.set(url);
            currentSegments.set(segments);
            Map<String, String> query = parseQuery(splited[1]);

            // Receivers run while the read lock is held, so one must not call register on this
            // dispatcher: ReentrantReadWriteLock does not upgrade a held read lock to the write
            // lock.
            lock.readLock().lock();
            try {
                flag = rootState.match((String[]) segments.toArray(new String[segments.size()]), query, 0);
            } finally {
                lock.readLock().unlock();
                currentUrl.set(currentUrlBak);
                currentSegments.set(currentSegmentsBak);
            }

        }
        return flag;
    }

    /**
     * 路由树中的一个节点，占位符 ${name} 对应的子节点以空字符串为键
     */
    static class State {

        private Receiver receiver = null;
        private Map children = new TreeMap();
        /**
         * Pairs each placeholder's segment position with its name and is rebuilt from the full
         * pattern whenever a receiver is stored here; it stays null while receiver is null.
         */
        private SimpleReadOnlyMap placeholders = null;

        /**
         * Reads each placeholder position out of the dispatched segments, so "/user/${id}"
         * dispatched as "/user/42" gives {id=42}; with no placeholders the receiver still gets an
         * empty map.
         */
        private boolean notifyReceiver(String segments[], Map query) {
            if (receiver == null || placeholders == null) {
                return false;
            } else {
                Map ph = new TreeMap();
                int cnt = placeholders.size();
                for (int idx = 0; idx < cnt; idx++) {
                    int position = ((Integer)placeholders.keyAt(idx)).intValue();
                    ph.put((String)placeholders.valueAt(idx), segments[position]);
                }
                return receiver.handle(ph, query);
            }
        }

        /**
         * Recurses one segment per level. At the end, positions come from the whole segments
         * array, which has the same length as any URL that reaches this node. Patterns that differ
         * only in placeholder names share a node, so the later one's names and receiver are kept.
         */
        final void register(String segments[], int index, Receiver receiver) {
            if (index >= segments.length) {
                this.receiver = receiver;
                boolean ph_flag[] = new boolean[segments.length];
                int cnt = 0;
                for (int idx = 0; idx < segments.length; idx++) {
                    // A segment counts as a placeholder only if it both starts with "${" and ends
                    // with "}"; "${}" yields an empty name.
                    if (segments[idx].startsWith("${") && segments[idx].endsWith("}")) {
                        cnt++;
                        ph_flag[idx] = true;
                    } else {
                        ph_flag[idx] = false;
                    }
                }

                Integer pos[] = new Integer[cnt];
                String nam[] = new String[cnt];
                int i = 0;
                for (int j = 0; j < ph_flag.length && i < cnt; j++) {
                    String segment = segments[j];
                    if (ph_flag[j]) {
                        int segLength = segment.length();
                        pos[i] = j;
                        // Drops the two-character "${" prefix and the "}" suffix, so "${id}"
                        // becomes "id".
                        nam[i] = segment.substring(2, segLength - 1);
                        i++;
                    }
                }

                placeholders = new SimpleReadOnlyMap(pos, nam);
            } else {
                String segment = segments[index];
                if (segment.startsWith("${") && segment.endsWith("}")) {
                    State state = (State) children.get("");
                    if (state == null) {
                        state = new State();
                        children.put("", state);
                    }
                    state.register(segments, index + 1, receiver);
                } else {
                    // 以 '|' 分隔的多个候选名称各自注册
                    int start = 0;
                    while (start < segment.length()) {
                        int end = segment.indexOf('|', start);
                        String name;
                        if (end >= 0) {
                            name = segment.substring(start, end);
                            start = end + 1;
                        } else {
                            name = segment.substring(start);
                            start = segment.length();
                        }
                        // Empty names from "a||b" or a leading or trailing '|' are skipped, so a
                        // segment made only of '|' registers nothing below this node and its
                        // receiver is never stored.
                        if (!name.isEmpty()) {
                            State state = (State) children.get(name);
                            if (state == null) {
                                state = new State();
                                children.put(name, state);
                            }
                            state.register(segments, index + 1, receiver);
                        }
                    }
                }
            }
        }

        final boolean match(String segments[], Map query, int index) {
            if (index >= segments.length) {
                return notifyReceiver(segments, query);
            } else {
                // 精确匹配优先，其次是占位符
                String segment = segments[index];
                State wildcard = (State) children.get("");
                // Segments are never empty, so this lookup cannot land on the "" placeholder
                // child.
                State normal = (State) children.get(segment);
                boolean handled = false;
                if (normal != null) {
                    handled = normal.match(segments, query, index + 1);
                }
                // This also runs when the literal branch reached a receiver that returned false;
                // with "/user/me" and "/user/${id}" registered, a false from the first sends
                // "/user/me" to the second with id=me.
                if (!handled && wildcard != null) {
                    handled = wildcard.match(segments, query, index + 1);
                }
                return handled;
            }
        }

        private State() {
        }

    }

}
