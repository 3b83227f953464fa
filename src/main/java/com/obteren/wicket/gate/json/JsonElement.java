package com.obteren.wicket.gate.json;

/**
 * A value that can write itself as JSON.
 */
public interface JsonElement {
	String toJSONString();
}
