/*
 * Builds a GraphPanel with two series, a custom y axis, a grid, a legend and a shadow size, then
 * compares getFlotScript to one exact string. The expected text shows how the data and options end
 * up as JSON passed to $.plot on the element with id gDrawingArea.
 */
package com.obteren.wicket.gate.flot;

import static org.junit.Assert.assertEquals;

import com.obteren.wicket.gate.Color;

import java.util.Arrays;

import org.apache.wicket.model.util.ListModel;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * The Flot call that GraphPanel writes.
 */
public class GraphPanelTest {
	/**
	 * Each test gets a new instance and so a new tester, which stop destroys after the test.
	 */
	private final WicketTester tester = new WicketTester();

	@After
	public void stop() {
		tester.destroy();
	}

	@Test
	public void writesDataAndOptionsAsJson() {
		GraphPanel panel = new GraphPanel("g", new ListModel<Series>(Arrays.asList(
				new Series(new LinesGraphType(1.5, null, null), "A \"b\" </script>", new Color(1, 2, 3), new DataSet<Integer>(1, 2),
						new DataSet<Integer>(3, 4)),
				new Series(new BarsGraphType(null, true, new Color(255, 0, 16)).setBarWidth(0.5), null, null, new DataSet<Integer>(7)))));
		// An Axis with nothing set adds no "xaxis" key to the options.
		panel.setXAxis(new Axis());
		Axis y = new Axis();
		y.setTicks(new TickCollection().add(0, "zero"));
		y.setPosition(Axis.Position.right);
		panel.setYAxis(y);
		Grid grid = new Grid();
		grid.setColor(new Color(0, 0, 0));
		// Markings are inserted unquoted, as raw script. The grid colours come out as hex, for
		// example #000000, while a series colour comes out as rgb(1,2,3).
		grid.setMarkings("[{ yaxis: { from: 1, to: 2 } }]");
		grid.setMarkingsColor(new Color(238, 238, 238));
		panel.setGrid(grid);
		panel.setShowLegend(true);
		panel.setLegendPosition(LegendPosition.SOUTH_EAST);
		panel.setShadowSize(0);
		assertEquals("$.plot($('#gDrawingArea'),[{\"data\":[[1,2],[3,4]],\"label\":\"A \\\"b\\\" \\u003c/script>\",\"color\":\"rgb(1,2,3)\"},"
				+ "{\"data\":[7]}],{\"series\":{\"lines\":{\"show\":true,\"lineWidth\":1.5},"
				+ "\"bars\":{\"show\":true,\"fill\":true,\"fillColor\":\"rgb(255,0,16)\",\"barWidth\":0.5},\"shadowSize\":0},"
				+ "\"legend\":{\"show\":true,\"position\":\"se\"},\"grid\":{\"show\":true,\"color\":\"#000000\",\"markings\":[{ yaxis: { from: 1, to: 2 } }],\"markingsColor\":\"#eeeeee\"},"
				+ "\"yaxis\":{\"ticks\":[[0,\"zero\"]],\"position\":\"right\"}});", panel.getFlotScript());
	}
}
