package com.obteren.wicket.gate.json;

public class JsonString implements JsonElement {
	private final String value;

	public JsonString(String value) {
		this.value = value;
	}

	@Override
	public String toJSONString() {
		return value == null ? "null" : quote(value);
	}

	/**
	 * Quotes and escapes text as a JSON string. '<' is escaped too, so the text cannot close the
	 * script element it is written into.
	 */
	static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				b.append('\\').append(c);
			else if (c == '\n')
				b.append("\\n");
			else if (c < 0x20 || c == '<')
				b.append(String.format("\\u%04x", (int) c));
			else
				b.append(c);
		}
		return b.append('"').toString();
	}
}
