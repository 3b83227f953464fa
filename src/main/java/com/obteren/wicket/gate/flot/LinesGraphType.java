/*
 * Line-series options. The base class writes the shared keys, and this subclass adds only steps
 * when it has been set.
 */
package com.obteren.wicket.gate.flot;

import com.obteren.wicket.gate.Color;
import com.obteren.wicket.gate.json.JsonBoolean;
import com.obteren.wicket.gate.json.JsonObject;

public class LinesGraphType extends GraphType {
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the bar setters, setSteps returns nothing, so it cannot be chained.
	 */
	private Boolean steps;
	
	@Override
	protected String getSeriesName() {
		return "lines";
	}

	public LinesGraphType(Double lineWidth, Boolean fill, Color fillColor) {
		super(lineWidth, fill, fillColor);
	}

	@Override
	protected void fill(JsonObject object) {
		if(steps!=null) {
			object.put("steps", new JsonBoolean(steps));
		}
	}

	public Boolean getSteps() {
		return steps;
	}

	public void setSteps(Boolean steps) {
		this.steps = steps;
	}
}
