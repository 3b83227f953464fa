package com.obteren.wicket.gate.flot;

import com.obteren.wicket.gate.Color;
import com.obteren.wicket.gate.json.JsonArray;
import com.obteren.wicket.gate.json.JsonAware;
import com.obteren.wicket.gate.json.JsonObject;
import com.obteren.wicket.gate.json.JsonString;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * One series of a graph: its data points, drawn as its GraphType says. Label and colour are
 * written only when set.
 */
public class Series implements JsonAware<JsonObject>, Serializable {
	private static final long serialVersionUID = 1L;
	private GraphType graphType;
	private String label;
	private Color color;
	private List<DataSet<? extends Number>> data;

	@SafeVarargs
	public Series(GraphType graphType, String label, Color color, DataSet<? extends Number>... data) {
		this.graphType = graphType;
		this.label = label;
		this.color = color;
		this.data = Arrays.asList(data);
	}

	@Override
	public JsonObject toElement() {
		JsonObject obj = new JsonObject();
		JsonArray points = new JsonArray();
		for (DataSet<? extends Number> d : data)
			points.add(d.toElement());
		obj.put("data", points);
		if (label != null)
			obj.put("label", new JsonString(label));
		if (color != null)
			obj.put("color", new JsonString(color.rgb()));
		return obj;
	}

	/**
	 * Puts this series' type options into Flot's shared series options.
	 */
	public void addToJsonObject(JsonObject series) {
		series.put(graphType.getSeriesName(), graphType.toElement());
	}
}
