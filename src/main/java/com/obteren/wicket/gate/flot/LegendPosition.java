package com.obteren.wicket.gate.flot;

/**
 * The corner of the graph that Flot puts its legend in.
 */
public enum LegendPosition {
	NORTH_EAST("ne"), NORTH_WEST("nw"), SOUTH_EAST("se"), SOUTH_WEST("sw");

	private final String position;

	private LegendPosition(String position) {
		this.position = position;
	}

	public String getPosition() {
		return position;
	}
}
