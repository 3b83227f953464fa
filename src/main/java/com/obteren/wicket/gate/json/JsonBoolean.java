/*
 * Writes true or false, or null when the value is null.
 */
package com.obteren.wicket.gate.json;

public class JsonBoolean implements JsonElement {
	private final Boolean value;

	public JsonBoolean(Boolean value) {
		this.value = value;
	}

	@Override
	public String toJSONString() {
		return String.valueOf(value);
	}
}
