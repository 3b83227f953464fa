/*
 * Pie-chart series options built on GraphType. Besides the shared keys, fill adds a radius, a
 * nested label object, an optional combine object and an offset object. Combine and Label are
 * separate option holders that each serialize themselves and are attached to the pie through
 * setCombine and setLabel. Nothing here is validated; each value is written as given once it is
 * non-null.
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

public class PieGraphType extends GraphType {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the combine settings threshold, color and label, each written only when it is set.
	 */
	public static class Combine implements Serializable, JsonAware<JsonObject> {
		private static final long serialVersionUID = 1L;
		private Double threshold;
		private Color color;
		private String label;
		
		public Double getThreshold() {
			return threshold;
		}
		
		public void setThreshold(Double threshold) {
			this.threshold = threshold;
		}
		
		public Color getColor() {
			return color;
		}
		public void setColor(Color color) {
			this.color = color;
		}
		
		public String getLabel() {
			return label;
		}
		
		public void setLabel(String label) {
			this.label = label;
		}
		@Override
		public JsonObject toElement() {
			JsonObject obj = new JsonObject();
			if(color!=null) {
				obj.put("color", new JsonString(color.rgb()));
			}
			if(threshold!=null) {
				obj.put("threshold", new JsonNumber<Double>(threshold));
			}
			if(label!=null) {
				obj.put("label", new JsonString(label));
			}
			return obj;
		}
		
		/**
		 * Reports whether any field is set. fill uses it to skip the combine key entirely, so a
		 * Combine with all three fields null adds nothing.
		 */
		public boolean visible() {
			return label!=null || threshold!=null || color!=null;
		}
	}
	
	/**
	 * Settings for slice labels. Radius, background and formatter come from the constructor, while
	 * opacity and threshold come only from setters.
	 */
	public static class Label implements Serializable, JsonAware<JsonObject> {
		private static final long serialVersionUID = 1L;
		private Double radius;
		private Color background;
		private String formatter;
		private Double threshold;
		private Double opacity;
		
		public Label(Double radius, Color background, String formatter) {
			super();
			this.radius = radius;
			this.background = background;
			this.formatter = formatter;
		}
		
		public Double getOpacity() {
			return opacity;
		}
		
		public void setOpacity(Double opacity) {
			this.opacity = opacity;
		}
		
		public Double getRadius() {
			return radius;
		}

		public void setRadius(Double radius) {
			this.radius = radius;
		}

		public Color getBackground() {
			return background;
		}

		public void setBackground(Color background) {
			this.background = background;
		}

		public String getFormatter() {
			return formatter;
		}

		public void setFormatter(String formatter) {
			this.formatter = formatter;
		}
		
		@Override
		public JsonObject toElement() {
			JsonObject obj = new JsonObject();
			// show is always written as true, so attaching a Label to the pie turns labels on. To
			// keep them off, leave the pie's label null.
			obj.put("show", new JsonBoolean(true));
			if(radius!=null) {
				obj.put("radius",  new JsonNumber<Double>(radius));
			}
			if(formatter!=null) {
				// formatter is wrapped in JsonRaw instead of JsonString, unlike the label text in
				// Combine.
				obj.put("formatter", new JsonRaw(formatter));
			}
			if(background!=null) {
				// background becomes a nested object. opacity is read only here, so it has no
				// effect unless background is set. A null opacity is written as the string "auto",
				// while an opacity of 0.5 is written as the number 0.5 next to the color.
				JsonObject colObj = new JsonObject();
				colObj.put("color",new JsonString(background.rgb()));
				colObj.put("opacity",opacity == null ? new JsonString("auto") : new JsonNumber<Double>(opacity));
				obj.put("background",colObj);
			}
			if(threshold!=null) {
				obj.put("threshold", new JsonNumber<Double>(threshold));
			}
			return obj;
		}
		
		public void setThreshold(Double threshold) {
			this.threshold = threshold;
		}
		
	}
	
	private Double radius;
	private Double offsetX;
	private Double offsetY;
	private Label label;
	private Combine combine;
	
	public Combine getCombine() {
		return combine;
	}
	
	public Double getOffsetX() {
		return offsetX;
	}
	
	public void setOffsetX(Double offsetX) {
		this.offsetX = offsetX;
	}
	
	public Double getOffsetY() {
		return offsetY;
	}
	
	public void setOffsetY(Double offsetY) {
		this.offsetY = offsetY;
	}
	
	public void setCombine(Combine combine) {
		this.combine = combine;
	}
	
	public Label getLabel() {
		return label;
	}

	public PieGraphType(Double lineWidth, Boolean fill, Color fillColor,
			Double radius) {
		super(lineWidth, fill, fillColor);
		this.radius = radius;
	}

	public void setLabel(Label label) {
		this.label = label;
	}

	public Double getRadius() {
		return radius;
	}
	public void setRadius(Double radius) {
		this.radius = radius;
	}
	
	@Override
	protected String getSeriesName() {
		return "pie";
	}

	@Override
	protected void fill(JsonObject object) {
		// This is the pie's own radius, separate from the label radius held in Label.
		if(radius!=null)
			object.put("radius", new JsonNumber<Double>(radius));
		if(label!=null)
			object.put("label",  label.toElement());
		if(combine!=null && combine.visible())
			object.put("combine", combine.toElement());
		// offset is written only if at least one side is set. offsetX maps to "left" and offsetY
		// to "top", so setting only offsetY to 10 gives an offset object holding just top 10.
		if(offsetX!=null || offsetY!=null) {
			JsonObject o = new JsonObject();
			if(offsetX!=null) {
				o.put("left", new JsonNumber<Double>(offsetX));
			}
			if(offsetY!=null) {
				o.put("top", new JsonNumber<Double>(offsetY));
			}
			object.put("offset", o);
		}
	}
	
}
