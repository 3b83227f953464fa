package com.obteren.wicket.gate;

import java.io.Serializable;

/**
 * A colour of red, green and blue, each from 0 to 255, written the way Flot reads colours.
 */
public class Color implements Serializable {
	private static final long serialVersionUID = 1L;
	private int red;
	private int green;
	private int blue;

	public Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * @return the colour as "#rrggbb"
	 */
	public String html() {
		return String.format("#%02x%02x%02x", red, green, blue);
	}

	/**
	 * @return the colour as "rgb(r,g,b)"
	 */
	public String rgb() {
		return "rgb(" + red + "," + green + "," + blue + ")";
	}
}
