package com.obteren.wicket.gate.json;

/**
 * Text written as it is, unquoted, such as a JavaScript function or expression.
 */
public class JsonRaw implements JsonElement {
	private final String script;

	public JsonRaw(String script) {
		this.script = script;
	}

	@Override
	public String toJSONString() {
		return script;
	}
}
