/*
 * Keeps tick values and labels in two lists that add fills together, so index i of each list
 * describes one tick. toElement writes them as Flot's list of [value, label] pairs.
 */
package com.obteren.wicket.gate.flot;

import com.obteren.wicket.gate.json.JsonArray;
import com.obteren.wicket.gate.json.JsonAware;
import com.obteren.wicket.gate.json.JsonNumber;
import com.obteren.wicket.gate.json.JsonString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ticks of an axis, each a value and the label shown at it.
 */
public class TickCollection implements JsonAware<JsonArray>, Serializable {
	private static final long serialVersionUID = 1L;
	private final List<Number> values = new ArrayList<Number>();
	private final List<String> labels = new ArrayList<String>();

	public TickCollection add(Number value, String label) {
		values.add(value);
		labels.add(label);
		return this;
	}

	@Override
	public JsonArray toElement() {
		JsonArray ticks = new JsonArray();
		// Example: add(0, "Mon").add(1, "Tue") gives [[0,"Mon"],[1,"Tue"]], and no ticks give [].
		for (int i = 0; i < values.size(); i++)
			ticks.add(new JsonArray().add(new JsonNumber<Number>(values.get(i))).add(new JsonString(labels.get(i))));
		return ticks;
	}
}
