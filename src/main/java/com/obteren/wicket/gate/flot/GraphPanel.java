package com.obteren.wicket.gate.flot;

import com.obteren.wicket.gate.Color;
import com.obteren.wicket.gate.json.JsonArray;
import com.obteren.wicket.gate.json.JsonBoolean;
import com.obteren.wicket.gate.json.JsonNumber;
import com.obteren.wicket.gate.json.JsonObject;
import com.obteren.wicket.gate.json.JsonString;

import java.util.List;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.head.JavaScriptHeaderItem;
import org.apache.wicket.markup.head.OnDomReadyHeaderItem;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.request.resource.CssResourceReference;
import org.apache.wicket.request.resource.JavaScriptResourceReference;
import org.wicketstuff.wiquery.ui.core.CoreUIJavaScriptResourceReference;

/**
 * 
 * GraphPanel is a Wicket component used to display graphs using <a
 * href="http://code.google.com/p/flot/">Flot</a>. This component uses ExcanVas
 * to support rendering charts in IE only
 * <p>
 * This class has no methods for controlling the graph on the webpage once it is
 * drawn, it uses Flots automatic behaviour.
 * <p>
 * Please refer to Flot documentation for more information on how to distribute
 * and plot your data.
 */
public class GraphPanel extends Panel {
	/**
	 * Every option field left null is omitted from the generated options.
	 */
	private LegendPosition legendPosition;
	private Boolean showLegend;

	private Number shadowSize;
	private Grid grid;
	private Axis xAxis;
	private Axis yAxis;
	
	/**
	 * Create a new GraphPanel containing a single area to draw the graph in.
	 */
	public GraphPanel(String id, IModel<List<Series>> model) {

		// The model must hold a List<Series>; getFlotScript casts it without a check.
		super(id, model);

		// The drawing area's id is the component id plus "DrawingArea". getFlotScript selects it
		// by that same suffix, so the two must change together.
		WebMarkupContainer panel = new WebMarkupContainer("panel");
		panel.add(new AttributeModifier("id", new Model<String>(id
				+ "GraphPanel")));

		Label drawingArea = new Label("drawingArea");
		drawingArea.add(new AttributeModifier("id", new Model<String>(
				getId() + "DrawingArea")));

		panel.add(drawingArea);

		add(panel);
	}

	/**
	 * Wrap the given script so that it runs once the document is ready.
	 * 
	 * @return the wrapped script
	 */
	protected String getOnLoadScript(String script) {
		return "$(document).ready(function() { " + script + " });";
	}

	/**
	 * Render the necessary header items to initialise Flot.
	 */
	@Override
	public final void renderHead(IHeaderResponse response) {

		// Flot and its pie plugin are jQuery plugins. The core UI reference is rendered before
		// them, and the pie plugin after jquery.flot.js.
		response.render(JavaScriptHeaderItem
				.forReference(CoreUIJavaScriptResourceReference.get()));
		response.render(CssHeaderItem.forReference(new CssResourceReference(
				GraphPanel.class, "GraphPanel.css")));
		// Old versions of IE
		response.render(JavaScriptHeaderItem
				.forReference(new JavaScriptResourceReference(GraphPanel.class,
						"excanvas.min.js")));
		response.render(JavaScriptHeaderItem
				.forReference(new JavaScriptResourceReference(GraphPanel.class,
						"jquery.flot.js")));
		response.render(JavaScriptHeaderItem
				.forReference(new JavaScriptResourceReference(GraphPanel.class,
						"jquery.flot.pie.js")));
		response.render(JavaScriptHeaderItem
				.forReference(new JavaScriptResourceReference(Color.class,
						"jquery.mb.browser.js")));

		// The plot call runs on DOM ready, after the scripts above and once the drawing area
		// element exists.
		response.render(OnDomReadyHeaderItem.forScript(getFlotScript()));
	}
	
	public Axis getXAxis() {
		return xAxis;
	}
	
	public void setXAxis(Axis xAxis) {
		this.xAxis = xAxis;
	}
	
	public Axis getYAxis() {
		return yAxis;
	}
	
	public void setYAxis(Axis yAxis) {
		this.yAxis = yAxis;
	}
	
	public Number getShadowSize() {
		return shadowSize;
	}
	
	public Grid getGrid() {
		return grid;
	}

	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	public void setShadowSize(Number shadowSize) {
		this.shadowSize = shadowSize;
	}

	/**
	 * Function to generate the actual JS that will be used to draw the graph
	 * 
	 * @return String
	 */
	@SuppressWarnings("unchecked")
	protected String getFlotScript() {
		// The JavaScript we use to draw a graph after it is loaded.
		StringBuilder buf = new StringBuilder();
		// Builds $.plot(placeholder, data, options). For an id of "chart" the result is
		// $.plot($('#chartDrawingArea'),[...],{"series":{...}});
		buf.append("$.plot($('#");
		buf.append(getId());
		buf.append("DrawingArea'),");
		JsonObject options = new JsonObject();
		JsonObject series = new JsonObject();
		JsonArray dataArray = new JsonArray();
		// Each series adds its data entry to the array and its options to the shared series
		// object. An empty list gives an empty data array.
		for (Series s : (List<Series>) getDefaultModel().getObject()) {
			dataArray.add(s.toElement());
			s.addToJsonObject(series);
		}
		if (shadowSize != null) {
			series.put("shadowSize", new JsonNumber<Number>(shadowSize));
		}
		// The series key is always written, even when it ends up empty.
		options.put("series", series);
		// The legend object is created only when at least one legend field is set.
		if (showLegend != null || legendPosition != null) {
			JsonObject obj = new JsonObject();
			if (showLegend != null)
				obj.put("show", new JsonBoolean(showLegend));
			if (legendPosition != null)
				obj.put("position", new JsonString(legendPosition
						.getPosition()));
			options.put("legend", obj);

		}
		if (grid != null) {
			options.put("grid", grid.toElement());
		}
		if (xAxis != null) {
			JsonObject xAxisEl = xAxis.toElement();
			// An axis with all fields null serialises to an empty object and is left out rather
			// than sent as {}.
			if(xAxisEl.size() > 0)
				options.put("xaxis", xAxisEl);
		}
		if (yAxis != null) {
			JsonObject yAxisEl = yAxis.toElement();
			if(yAxisEl.size() > 0)
				options.put("yaxis", yAxisEl);
		}
		buf.append(dataArray.toJSONString());
		buf.append(",");
		buf.append(options.toJSONString());
		buf.append(");");
		return buf.toString();
	}

	public LegendPosition getLegendPosition() {
		return legendPosition;
	}

	public void setLegendPosition(LegendPosition legendPosition) {
		this.legendPosition = legendPosition;
	}

	public Boolean getShowLegend() {
		return showLegend;
	}

	public void setShowLegend(Boolean showLegend) {
		this.showLegend = showLegend;
	}
}
