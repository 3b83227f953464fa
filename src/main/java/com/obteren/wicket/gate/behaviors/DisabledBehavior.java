package com.obteren.wicket.gate.behaviors;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;

/**
 * Highlights a field when it or it's contained elements are disabled
 *
 */
public class DisabledBehavior extends AttributeAppender {

	/**
	 * Construct a behavior that follows the "enabled" property of the given
	 * component.
	 * 
	 */
    public DisabledBehavior(final Component c) {
        // Reads the component's "enabled" property each time the class value is computed, so it
        // follows later enable or disable calls.
        this(new PropertyModel<Boolean>(c, "enabled"));
    }

	public DisabledBehavior(final IModel<Boolean> enabled) {
        super("class", new Model<String>() {
        	@Override
        	public String getObject() {
        		// Appends " ui-state-disabled" only when enabled is false. A null model value
        		// fails on unboxing.
        		return enabled.getObject() ? "" : " ui-state-disabled";
        	}
        });
    }
}
