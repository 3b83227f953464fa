/*
 * Shows each action as a button through DisableableButtonBehavior; panel flags switch the icon and
 * the label on or off separately.
 */
package com.obteren.wicket.gate.actions;

import com.obteren.wicket.gate.behaviors.DisableableButtonBehavior;

import java.util.List;

import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.model.IModel;

public class ToolBarPanel extends AbstractActionPanel {
	private boolean showToolBarText = true;
	private boolean showToolBarIcons = true;

	public ToolBarPanel(String id, Action... actions) {
		super(id, actions);
	}

	public ToolBarPanel(String id,IModel<? extends List<? extends Action>> actions) {
		super(id, actions);
	}

	public ToolBarPanel(String id, List<Action> actions) {
		super(id, actions);
	}

	public boolean isShowToolBarText() {
		return showToolBarText;
	}

	public void setShowToolBarText(boolean showToolBarText) {
		this.showToolBarText = showToolBarText;
	}

	public boolean isShowToolBarIcons() {
		return showToolBarIcons;
	}

	public void setShowToolBarIcons(boolean showToolBarIcons) {
		this.showToolBarIcons = showToolBarIcons;
	}

	@Override
	protected void decorateLink(Action action, AjaxLink<String> edit) {
		// The flags are read when the ListView builds an item, so changing them affects only items
		// built afterwards, for example after refresh.
		DisableableButtonBehavior buttonBehavior = new DisableableButtonBehavior();
		if (showToolBarIcons && action.getImage() != null)
			buttonBehavior.setIcons(action.getImage(), null);
		// A null text model skips setLabel even when showToolBarText is true, just as a null image
		// skips setIcons.
		if (showToolBarText && action.getTextModel() != null)
			buttonBehavior.setLabel(action.getTextModel());
		edit.add(buttonBehavior);
	}
}
