/*
 * Writes the number with String.valueOf: a Double 1.0 gives 1.0, and null gives null.
 */
package com.obteren.wicket.gate.json;

public class JsonNumber<T extends Number> implements JsonElement {
	private final T value;

	public JsonNumber(T value) {
		this.value = value;
	}

	@Override
	public String toJSONString() {
		return String.valueOf(value);
	}
}
