/*
 * Base for per-series chart-type options such as lines, bars or pie. toElement writes the keys
 * shared by every type and then calls the subclass's fill hook to add its own keys to the same
 * object. Subclasses also return a series name from getSeriesName.
 */
package com.obteren.wicket.gate.flot;

import com.obteren.wicket.gate.Color;
import com.obteren.wicket.gate.json.JsonAware;
import com.obteren.wicket.gate.json.JsonBoolean;
import com.obteren.wicket.gate.json.JsonNumber;
import com.obteren.wicket.gate.json.JsonObject;
import com.obteren.wicket.gate.json.JsonString;

import java.io.Serializable;

public abstract class GraphType implements Serializable, JsonAware<JsonObject> {
	private static final long serialVersionUID = 1L;
	private Double lineWidth;
	private Boolean fill;
	private Color fillColor;
	private Boolean legend;
	/**
	 * show starts true and toElement always writes it, so a new instance is shown unless
	 * setShow(false) is called.
	 */
	private Boolean show = true;
	
	public Double getLineWidth() {
		return lineWidth;
	}

	/**
	 * These setters return this typed as GraphType, so a chain that starts with them cannot
	 * continue into subclass-only setters.
	 */
	public GraphType setLineWidth(Double lineWidth) {
		this.lineWidth = lineWidth;
		return this;
	}

	public Boolean getShow() {
		return show;
	}
	
	public GraphType setShow(Boolean show) {
		this.show = show;
		return this;
	}
	
	public Boolean getFill() {
		return fill;
	}

	public GraphType setFill(Boolean fill) {
		this.fill = fill;
		return this;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public GraphType setFillColor(Color fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public Boolean getLegend() {
		return legend;
	}

	public GraphType setLegend(Boolean legend) {
		this.legend = legend;
		return this;
	}

	public GraphType(Double lineWidth, Boolean fill, Color fillColor) {
		super();
		this.lineWidth = lineWidth;
		this.fill = fill;
		this.fillColor = fillColor;
	}

	protected abstract String getSeriesName();
	
	@Override
	public JsonObject toElement() {
		JsonObject obj = new JsonObject();
		
		// Default
		obj.put("show", new JsonBoolean(show));
				
		if(lineWidth!=null) {
			obj.put("lineWidth", new JsonNumber<Double>(lineWidth));
		}
		if(fill!=null) {
			obj.put("fill", new JsonBoolean(fill));
		}
		if(fillColor!=null) {
			obj.put("fillColor", new JsonString(fillColor.rgb()));
		}
		// The subclass hook runs last, after the shared keys are in place, and adds to the same
		// object that is returned.
		fill(obj);
		return obj;
	}

	protected abstract void fill(JsonObject object);
}
