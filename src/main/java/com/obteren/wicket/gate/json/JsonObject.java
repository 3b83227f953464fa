package com.obteren.wicket.gate.json;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON object whose keys are written in the order they were put; putting a key again replaces
 * its value in place.
 */
public class JsonObject implements JsonElement {
	private final Map<String, JsonElement> members = new LinkedHashMap<String, JsonElement>();

	public JsonObject put(String key, JsonElement value) {
		members.put(key, value);
		return this;
	}

	public int size() {
		return members.size();
	}

	@Override
	public String toJSONString() {
		StringBuilder b = new StringBuilder("{");
		for (Map.Entry<String, JsonElement> e : members.entrySet()) {
			if (b.length() > 1)
				b.append(',');
			b.append(JsonString.quote(e.getKey())).append(':').append(e.getValue().toJSONString());
		}
		return b.append('}').toString();
	}
}
