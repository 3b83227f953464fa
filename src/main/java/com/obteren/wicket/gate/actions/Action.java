/*
 * Contract for a command shown by the action panels: an id, enabled and visible flags, an icon,
 * text and tooltip models, and the Ajax handler run on click.
 */
package com.obteren.wicket.gate.actions;

import java.io.Serializable;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;
import org.wicketstuff.wiquery.ui.themes.UiIcon;

public interface Action extends Serializable {
	String getId();

	boolean isEnabled();

	boolean isVisible();

	UiIcon getImage();

	IModel<String> getTextModel();
	
	IModel<String> getToolTipTextModel();

	void onExecute(AjaxRequestTarget target);
}
