/*
 * Writes its elements in the order they were added, comma-separated, between square brackets.
 */
package com.obteren.wicket.gate.json;

import java.util.ArrayList;
import java.util.List;

public class JsonArray implements JsonElement {
	private final List<JsonElement> elements = new ArrayList<JsonElement>();

	public JsonArray add(JsonElement element) {
		elements.add(element);
		return this;
	}

	@Override
	public String toJSONString() {
		StringBuilder b = new StringBuilder("[");
		for (JsonElement e : elements) {
			// A length above 1 means an element has already been written, so a comma is needed. An
			// empty array gives "[]".
			if (b.length() > 1)
				b.append(',');
			b.append(e.toJSONString());
		}
		return b.append(']').toString();
	}
}
