/*
 * Expands a template string against a tree of ArgumentSection objects. process renders the whole
 * text with the root section. render copies the literal text, replaces each value tag with the
 * result of lookup, and runs a section's body once for each child, then skips past the closing
 * tag. lookup climbs from a section to its parents, so outer values also appear inside repeated
 * bodies.
 */
package com.meltavex.mobile.android.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills a template: "${name}" takes the value put under name, and "${#sec}...${/sec}" repeats its
 * body once for each section added under sec (and is left out when there is none). Names not
 * found in a section are looked up in the enclosing ones.
 */
public class TemplateProcessor {
	/**
	 * Group 1 is "#", "/" or empty; group 2 is the name, up to the first "}".
	 */
	private static final Pattern TAG = Pattern.compile("\\$\\{([#/]?)([^}]+)\\}");
	private final String template;

	public TemplateProcessor(String template) {
		this.template = template;
	}

	public String process(ArgumentSection section) {
		StringBuilder out = new StringBuilder();
		render(0, template.length(), section, out);
		return out.toString();
	}

	private void render(int from, int to, ArgumentSection section, StringBuilder out) {
		Matcher m = TAG.matcher(template);
		m.region(from, to);
		int pos = from;
		while (m.find()) {
			out.append(template, pos, m.start());
			String name = m.group(2);
			if ("#".equals(m.group(1))) {
				// The first "${/name}" after the opener closes it, so a section cannot hold
				// another section of the same name, and the closing tag must be present.
				int end = template.indexOf("${/" + name + "}", m.end());
				for (ArgumentSection child : section.getSections(name)) {
					render(m.end(), end, child, out);
				}
				// Skips the closing tag: for "items" it is "${/", 5 letters and "}", 9 characters
				// in all, which is 5 + 4.
				pos = end + name.length() + 4;
				m.region(pos, to);
			} else {
				Object value = section.lookup(name);
				out.append(value == null ? "" : value);
				pos = m.end();
			}
		}
		out.append(template, pos, to);
	}

	public static class ArgumentSection {
		private final ArgumentSection parent;
		private final Map<String, Object> values = new HashMap<String, Object>();
		private final Map<String, List<ArgumentSection>> sections = new HashMap<String, List<ArgumentSection>>();

		public ArgumentSection() {
			this(null);
		}

		private ArgumentSection(ArgumentSection parent) {
			this.parent = parent;
		}

		public ArgumentSection put(String name, Object value) {
			// A null value still counts as present, so lookup stops here and prints "" instead of
			// asking the parent.
			values.put(name, value);
			return this;
		}

		public ArgumentSection addSection(String name) {
			ArgumentSection child = new ArgumentSection(this);
			getSections(name).add(child);
			return child;
		}

		public List<ArgumentSection> getSections(String name) {
			List<ArgumentSection> list = sections.get(name);
			// A miss stores a new empty list, so render adds keys for the sections it meets; the
			// list is live, and adding to it changes what render repeats.
			if (list == null) {
				list = new ArrayList<ArgumentSection>();
				sections.put(name, list);
			}
			return list;
		}

		Object lookup(String name) {
			if (values.containsKey(name)) {
				return values.get(name);
			}
			return parent == null ? null : parent.lookup(name);
		}
	}
}
