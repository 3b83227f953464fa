/*
 * Bar-chart series options. The base GraphType writes the show, line width and fill keys, and the
 * fill override here adds only the bar keys horizontal, barWidth and align, each when it is set.
 */
package com.obteren.wicket.gate.flot;

import com.obteren.wicket.gate.Color;
import com.obteren.wicket.gate.json.JsonBoolean;
import com.obteren.wicket.gate.json.JsonNumber;
import com.obteren.wicket.gate.json.JsonObject;
import com.obteren.wicket.gate.json.JsonString;

public class BarsGraphType extends GraphType {
	private static final long serialVersionUID = 1L;

	/**
	 * Predefined Bar alignments<br><br>
	 */
	public static enum Align {
		left,
		center
	};	
	private Boolean horizontal;
	private Align align;
	private Number barWidth;
	
	@Override
	protected String getSeriesName() {
		return "bars";
	}
	
	public Boolean getHorizontal() {
		return horizontal;
	}
	
	public Align getAlign() {
		return align;
	}

	/**
	 * Setters return this so calls can be chained, for example new BarsGraphType(null, null,
	 * null).setAlign(Align.center).setBarWidth(0.5).
	 */
	public BarsGraphType setAlign(Align align) {
		this.align = align;
		return this;
	}

	public Number getBarWidth() {
		return barWidth;
	}
	
	public BarsGraphType setBarWidth(Number barWidth) {
		this.barWidth = barWidth;
		return this;
	}
	
	public BarsGraphType setHorizontal(Boolean horizontal) {
		this.horizontal = horizontal;
		return this;
	}
	
	public BarsGraphType(Double lineWidth, Boolean fill, Color fillColor) {
		super(lineWidth, fill, fillColor);
	}

	@Override
	protected void fill(JsonObject object) {
		if(horizontal!=null) {
			object.put("horizontal", new JsonBoolean(horizontal));
		}
		if(barWidth!=null) {
			object.put("barWidth", new JsonNumber<Number>(barWidth));
		}
		if(align!=null) {
			// align is written by its enum name, so Align.center becomes "center".
			object.put("align", new JsonString(align.name()));
		}
	}
}
