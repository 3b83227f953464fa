/*
 * Renders a list of actions as Ajax links, each with an icon element and a text label, all built
 * from the List<Action> default model. A click first runs this menu's overridable onClick hook and
 * then the action's own onExecute. Because list items are reused between renders, refresh is the
 * way to rebuild the links after the list changes.
 */
package com.obteren.wicket.gate.components;

import com.obteren.wicket.gate.actions.Action;

import java.util.List;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.wicketstuff.wiquery.ui.themes.UiIcon;

public class Menu extends WebMarkupContainer {

	private ListView<Action> listView;

	public Menu(String id) {
		super(id);
	}

	public Menu(String id, IModel<List<Action>> model) {
		super(id, model);
	}

	/**
	 * listView is only created in onInitialize, so refresh must not be called before the component
	 * is initialized.
	 */
	public void refresh(AjaxRequestTarget target) {
		// Reused items would otherwise survive; clearing them makes populateItem rebuild every
		// link from the current list when the container re-renders.
		listView.removeAll();
		target.add(this);
	}

	protected void onClick(AjaxRequestTarget target) {

	}

	@Override
	protected void onInitialize() {
		super.onInitialize();

		// Unchecked cast: the default model must hold a List<Action>, which the one-argument
		// constructor does not set itself.
		listView = new ListView<Action>("action", (IModel<List<Action>>) getDefaultModel()) {
			@Override
			protected void populateItem(final ListItem<Action> item) {
				AjaxLink<Action> l = new AjaxLink<Action>("link", item.getModel()) {
					@Override
					public boolean isEnabled() {
						// Asked on every render, so the link follows the action's current enabled
						// state.
						return getModelObject().isEnabled();
					}

					@Override
					public void onClick(AjaxRequestTarget target) {
						Menu.this.onClick(target);
						getModelObject().onExecute(target);
					}
				};
				l.setOutputMarkupId(true);
				l.add(new WebMarkupContainer("icon").add(new AttributeModifier("class", new Model<String>() {
					@Override
					public String getObject() {
						UiIcon image = item.getModelObject().getImage();
						// No image gives the blank icon class; otherwise "ui-icon" is followed by
						// the image's CSS class, and the whole value replaces the element's class
						// attribute.
						return image == null ? " ui-icon-blank" : " ui-icon " + image.getCssClass();
					}
				})));
				l.add(new Label("text", item.getModelObject().getTextModel()));
				item.add(l);
			}

		};
		listView.setReuseItems(true);
		add(listView);
	}
}
