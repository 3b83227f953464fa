package com.obteren.wicket.gate.behaviors;

import org.apache.wicket.AttributeModifier;

/**
 * Switches auto-complete on a field on or off
 * 
 */
public class AutocompleteBehavior extends AttributeModifier {
	public AutocompleteBehavior(boolean autocomplete) {
		// The attribute is replaced outright, so any autocomplete value in the markup is
		// overridden.
		super("autocomplete", autocomplete ? "on" : "off");
	}
}
