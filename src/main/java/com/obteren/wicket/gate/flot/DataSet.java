/*
 * A list of numbers that serializes itself for a chart, choosing the JSON shape by how many values
 * it holds.
 */
package com.obteren.wicket.gate.flot;

import com.obteren.wicket.gate.json.JsonArray;
import com.obteren.wicket.gate.json.JsonAware;
import com.obteren.wicket.gate.json.JsonElement;
import com.obteren.wicket.gate.json.JsonNumber;

import java.io.Serializable;
import java.util.ArrayList;

public class DataSet<T extends Number> extends ArrayList<T> implements Serializable, JsonAware<JsonElement>  {
	private static final long serialVersionUID = 1L;

	public DataSet(T... args) {
		for(T arg : args)
			add(arg);
	}
	@Override
	public JsonElement toElement() {
		// Two or more values become an array, so (1, 2) gives [1,2]. A single value gives a bare
		// number, and an empty set gives the number 0.
		if(size() > 1) {
			JsonArray arr = new JsonArray();
			for(Number arg : this)
				arr.add(new JsonNumber(arg));
			return arr;
		} else if(size() > 0) {
			return new JsonNumber(get(0));
		} else
			return new JsonNumber(0);
	}
}
