/*
 * Panel that places a Menu under id "action", shares the pane's list model with it and attaches a
 * MenuBehavior. The menu's click hook is forwarded to this pane's onClick, so subclasses override
 * the hook here.
 */
package com.obteren.wicket.gate.components;

import com.obteren.wicket.gate.actions.Action;
import com.obteren.wicket.gate.behaviors.MenuBehavior;

import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

public class MenuPane extends Panel {

	public MenuPane(String id) {
		super(id);
	}

	public MenuPane(String id, IModel<List<Action>> model) {
		super(id, model);
	}

	protected void onClick(AjaxRequestTarget target) {
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();
		add(new Menu("action", getModel()) {
			@Override
			protected void onClick(AjaxRequestTarget target) {
				MenuPane.this.onClick(target);
			}
		}.add(new MenuBehavior()));

	}

	/**
	 * Unchecked cast of the default model, which must hold a List<Action>.
	 */
	public IModel<List<Action>> getModel() {
		return (IModel<List<Action>>) getDefaultModel();
	}
}
