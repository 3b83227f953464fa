/*
 * Holds optional settings for the chart grid and converts them into one JSON object of Flot grid
 * options, which GraphPanel puts under the "grid" key. Colors are written through Color.html(),
 * and numbers and booleans are written as JSON values. Only fields that are not null become keys.
 * Because show starts true, a new Grid still writes show as true.
 */
package com.obteren.wicket.gate.flot;

import com.obteren.wicket.gate.Color;
import com.obteren.wicket.gate.json.JsonAware;
import com.obteren.wicket.gate.json.JsonBoolean;
import com.obteren.wicket.gate.json.JsonNumber;
import com.obteren.wicket.gate.json.JsonObject;
import com.obteren.wicket.gate.json.JsonRaw;
import com.obteren.wicket.gate.json.JsonString;

import java.io.Serializable;

public class Grid implements JsonAware<JsonObject>, Serializable {
	/**
	 * These five colors are all optional, and each is written under a key with the same name as
	 * its field.
	 */
	private Color color;
	private Color backgroundColor;
	private Color tickColor;
	private Color borderColor;
	/**
	 * show is the only field with a starting value; the rest stay null until they are set and are
	 * left out of the output.
	 */
	private Boolean show = true;
	private Boolean aboveData;
	/**
	 * Margins, border width and mouse radius accept any Number and are written unchanged; no range
	 * is checked here.
	 */
	private Number labelMargin;
	private Number axisMargin;
	private Number borderWidth;
	private String markings;
	private Color markingsColor;
	private Number markingsLineWidth;
	/**
	 * clickable, hoverable and autoHighlight are three-state: null omits the key, while true or
	 * false writes it explicitly.
	 */
	private Boolean clickable;
	private Boolean hoverable;
	private Boolean autoHighlight;
	private Number mouseActiveRadius;

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Color getTickColor() {
		return tickColor;
	}

	public void setTickColor(Color tickColor) {
		this.tickColor = tickColor;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	public Boolean getShow() {
		return show;
	}

	public void setShow(Boolean show) {
		this.show = show;
	}

	public Boolean getAboveData() {
		return aboveData;
	}

	public void setAboveData(Boolean aboveData) {
		this.aboveData = aboveData;
	}

	public Number getLabelMargin() {
		return labelMargin;
	}

	public void setLabelMargin(Number labelMargin) {
		this.labelMargin = labelMargin;
	}

	public Number getAxisMargin() {
		return axisMargin;
	}

	public void setAxisMargin(Number axisMargin) {
		this.axisMargin = axisMargin;
	}

	public Number getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(Number borderWidth) {
		this.borderWidth = borderWidth;
	}

	public String getMarkings() {
		return markings;
	}

	public void setMarkings(String markings) {
		this.markings = markings;
	}

	public Color getMarkingsColor() {
		return markingsColor;
	}

	public void setMarkingsColor(Color markingsColor) {
		this.markingsColor = markingsColor;
	}

	public Number getMarkingsLineWidth() {
		return markingsLineWidth;
	}

	public void setMarkingsLineWidth(Number markingsLineWidth) {
		this.markingsLineWidth = markingsLineWidth;
	}

	public Boolean getClickable() {
		return clickable;
	}

	public void setClickable(Boolean clickable) {
		this.clickable = clickable;
	}

	public Boolean getHoverable() {
		return hoverable;
	}

	public void setHoverable(Boolean hoverable) {
		this.hoverable = hoverable;
	}

	public Boolean getAutoHighlight() {
		return autoHighlight;
	}

	public void setAutoHighlight(Boolean autoHighlight) {
		this.autoHighlight = autoHighlight;
	}

	public Number getMouseActiveRadius() {
		return mouseActiveRadius;
	}

	public void setMouseActiveRadius(Number mouseActiveRadius) {
		this.mouseActiveRadius = mouseActiveRadius;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public JsonObject toElement() {
		// Keys are added in a fixed order that does not follow field order. Each check is
		// independent, so a Grid with only borderWidth set gives an object holding just show and
		// borderWidth.
		JsonObject o = new JsonObject();
		if (show != null)
			o.put("show", new JsonBoolean(show));
		// Every color in this method goes through html(), whereas the series types in this package
		// use rgb().
		if (color != null)
			o.put("color", new JsonString(color.html()));
		if (tickColor != null)
			o.put("tickColor", new JsonString(tickColor.html()));
		if (aboveData != null)
			o.put("aboveData", new JsonBoolean(aboveData));
		if (autoHighlight != null)
			o.put("autoHighlight", new JsonBoolean(autoHighlight));
		if (axisMargin != null)
			o.put("axisMargin", new JsonNumber<Number>(axisMargin));
		if (backgroundColor != null)
			o.put("backgroundColor", new JsonString(backgroundColor
					.html()));
		if (borderColor != null)
			o.put("borderColor", new JsonString(
					borderColor.html()));
		if (borderWidth != null)
			o.put("borderWidth", new JsonNumber<Number>(borderWidth));
		if (clickable != null)
			o.put("clickable", new JsonBoolean(clickable));
		if (hoverable != null)
			o.put("hoverable", new JsonBoolean(hoverable));
		if (labelMargin != null)
			o.put("labelMargin", new JsonNumber<Number>(labelMargin));
		// markings is kept as a plain String and wrapped in JsonRaw, unlike every other text value
		// here, which goes through JsonString.
		if (markings != null)
			o.put("markings", new JsonRaw(markings));
		if (markingsColor != null)
			o.put("markingsColor", new JsonString(markingsColor.html()));
		if (markingsLineWidth != null)
			o.put("markingsLineWidth",
					new JsonNumber<Number>(markingsLineWidth));
		if (mouseActiveRadius != null)
			o.put("mouseActiveRadius", new JsonNumber<Number>(
					mouseActiveRadius));
		return o;
	}
}
