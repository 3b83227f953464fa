package com.obteren.wicket.gate.json;

/**
 * An object that can describe itself as a JSON element.
 */
public interface JsonAware<E extends JsonElement> {
	E toElement();
}
