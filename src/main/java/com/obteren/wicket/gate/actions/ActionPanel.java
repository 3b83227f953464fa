/*
 * Shows each action as a link with an image child. decorateLink gives the child jQuery UI icon
 * classes when the action has an icon, and sets the action text as its title.
 */
package com.obteren.wicket.gate.actions;

import java.util.List;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.model.IModel;
import org.wicketstuff.wiquery.ui.themes.UiIcon;

public class ActionPanel extends AbstractActionPanel {
	public ActionPanel(String id, Action... actions) {
		super(id, actions);
	}

	public ActionPanel(String id, IModel<? extends List<? extends Action>> actions) {
		super(id, actions);
	}

	public ActionPanel(String id, List<Action> actions) {
		super(id,actions);
	}

	@Override
	protected void decorateLink(Action action, AjaxLink<String> edit) {
		WebMarkupContainer img = new WebMarkupContainer("image");
		UiIcon image = action.getImage();
		// Without an icon no class modifier is added, so the element keeps the class from its
		// markup.
		if(image!=null) {
			img.add(new AttributeModifier("class", "ui-icon " + image.getCssClass()));
		}

		img.add(new AttributeModifier("title", action.getTextModel()));
		edit.add(img);	
	}
}
