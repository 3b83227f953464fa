/*
 * Holds optional settings for one chart axis and turns them into a JSON object of Flot axis
 * options. GraphPanel calls toElement for its x and y axes and leaves the axis out of the options
 * when the result has no keys. Every field starts null and only non-null fields become keys, so an
 * untouched Axis yields an empty object.
 */
package com.obteren.wicket.gate.flot;

import com.obteren.wicket.gate.json.JsonAware;
import com.obteren.wicket.gate.json.JsonNumber;
import com.obteren.wicket.gate.json.JsonObject;
import com.obteren.wicket.gate.json.JsonString;

import java.io.Serializable;

public class Axis implements JsonAware<JsonObject>, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Predefined axis positions<br><br>
	 * <tt>left</tt>, <tt>right</tt>, <tt>top</tt>, <tt>bottom</tt>
	 */
	public static enum Position {
		left,
		right,
		top,
		bottom
	};
	/**
	 * Each field is optional; a null value means toElement leaves that key out of its output.
	 */
	private Number min;
	private Number max;
	private TickCollection ticks;
	private Position position;
	private String timeFormat;
	private Boolean timeMode;
	private Number tickDecimals;
	
	public Number getTickDecimals() {
		return tickDecimals;
	}
	
	public void setTickDecimals(Number tickDecimals) {
		this.tickDecimals = tickDecimals;
	}
	
	public Number getMin() {
		return min;
	}

	public void setMin(Number min) {
		this.min = min;
	}

	public Number getMax() {
		return max;
	}

	public void setMax(Number max) {
		this.max = max;
	}

	public TickCollection getTicks() {
		return ticks;
	}

	public void setTicks(TickCollection ticks) {
		this.ticks = ticks;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public String getTimeFormat() {
		return timeFormat;
	}
	
	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}
	
	public Boolean getTimeMode() {
		return timeMode;
	}
	
	public void setTimeMode(Boolean timeMode) {
		this.timeMode = timeMode;
	}
	
	@Override
	public JsonObject toElement() {
		JsonObject obj = new JsonObject();
		if(min!=null) {
			obj.put("min", new JsonNumber<Number>(min));
		}
		if(max!=null) {
			obj.put("max", new JsonNumber<Number>(max));
		}
		if(ticks!=null) {
			obj.put("ticks", ticks.toElement());
		}
		// timeMode is written under the key "mode": true gives the string "time" and false gives
		// the string "null", not a JSON null value.
		if(timeMode!=null) {
			obj.put("mode", new JsonString(timeMode ? "time" : "null"));
		}
		if(timeFormat!=null) {
			obj.put("timeformat", new JsonString(timeFormat));
		}
		if(tickDecimals!=null) {
			obj.put("tickDecimals", new JsonNumber<Number>(tickDecimals));
		}
		if(position!=null) {
			// The enum constant's name is written as it stands, so Position.left becomes the
			// string "left".
			obj.put("position", new JsonString(position.name()));
		}
		return obj;
	}
}
