/*
 * Holds the Ajax channel name on which action links queue their requests.
 */
package com.obteren.wicket.gate;

public class Gate {
	public static final String BLOCKING_AJAX_QUEUE = "blocking";
}
