/*
 * Renders a list of Actions as Ajax links. The panel's default model holds the list, a ListView
 * added in onInitialize builds one link per action, and the abstract decorateLink lets subclasses
 * add the visible content. Each click calls the action's onExecute and re-renders that link. The
 * link asks the action for its enabled and visible state on every render. refresh clears the built
 * items and re-renders the whole panel.
 */
package com.obteren.wicket.gate.actions;

import com.obteren.wicket.gate.Gate;
import com.obteren.wicket.gate.behaviors.ToolTipBehavior;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.ajax.AjaxChannel;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.attributes.AjaxRequestAttributes;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.util.ListModel;
import org.apache.wicket.request.resource.CssResourceReference;

public abstract class AbstractActionPanel extends Panel {

	private ToolTipBehavior.Position toolTipPosition = ToolTipBehavior.Position.BOTTOM;
	
	/**
	 * Built in a field initializer, which runs after the Panel constructor has stored the model,
	 * so getModel() already returns the list passed to the constructor.
	 */
	private ListView<Action> actionList = new ListView<Action>("actions",
			getModel()) {
		private static final long serialVersionUID = 1L;

		@Override
		protected void populateItem(final ListItem<Action> item) {
			AjaxLink<String> edit = new AjaxLink<String>("action") {
				private static final long serialVersionUID = 1L;

				@Override
				public void onClick(AjaxRequestTarget target) {
					item.getModelObject().onExecute(target);
					target.add(this);
				}

				@Override
				protected void updateAjaxAttributes(
						AjaxRequestAttributes attributes) {
					// Every link shares one queued channel, so Ajax requests from clicks are sent
					// one after another. The channel is set after super so that it replaces any
					// channel the superclass assigned.
					AjaxChannel channel = new AjaxChannel(
							Gate.BLOCKING_AJAX_QUEUE, AjaxChannel.Type.QUEUE);
					super.updateAjaxAttributes(attributes);
					attributes.setChannel(channel);
				}

				public boolean isEnabled() {
					return item.getModelObject().isEnabled();
				};

				public boolean isVisible() {
					return item.getModelObject().isVisible();
				};
			};
			Action action = item.getModelObject();
			// The tooltip is attached only if a model exists when the item is built; setting one
			// later does not reach items already built.
			if (action.getToolTipTextModel() != null) {
				ToolTipBehavior.toolTip(edit, getToolTipPosition(), action
						.getToolTipTextModel());
			}
			// Needed so that target.add(this) in onClick can find the link and replace it in the
			// page.
			edit.setOutputMarkupId(true);
			 decorateLink(action, edit);
			item.add(edit);
		}

	};

	public AbstractActionPanel(String id, Action... actions) {
		this(id, Arrays.asList(actions));
	}

	public AbstractActionPanel(String id, List<Action> actions) {
		this(id, new ListModel<Action>(actions));
	}

	public AbstractActionPanel(String id,
			IModel<? extends List<? extends Action>> actions) {
		super(id, actions);
	}

	public AbstractActionPanel setReuseItems(boolean reuseItems) {
		actionList.setReuseItems(reuseItems);
		return this;
	}

	protected void onInitialize() {
		super.onInitialize();
		add(actionList);
	}

	/**
	 * Add additional components and behaviour to a link required to display it.
	 * Subclasses should use the supplied {@link Action} to determine what the
	 * link should do, and then enhance what is required.
	 * 
	 * 
	 * @param action
	 *            Source action
	 * @param edit
	 *            Link created
	 */
	protected abstract void decorateLink(Action action, AjaxLink<String> edit);

	public final ToolTipBehavior.Position getToolTipPosition() {
		return toolTipPosition;
	}

	public final void setToolTipPosition(ToolTipBehavior.Position toolTipPosition) {
		this.toolTipPosition = toolTipPosition;
	}

	@Override
	public void renderHead(IHeaderResponse response) {
		super.renderHead(response);
		
		response.render(CssHeaderItem.forReference(new CssResourceReference(AbstractActionPanel.class,
				"AbstractActionPanel.css")));
	}

	public void refresh(AjaxRequestTarget target) {
		// Dropping the items makes the ListView rebuild them and call decorateLink again, even
		// when item reuse is on.
		actionList.removeAll();
		target.add(this);
	}

	/**
	 * The constructor also accepts lists of Action subtypes, so this cast is unchecked; add
	 * elements only if the underlying list really holds Action.
	 */
	@SuppressWarnings("unchecked")
	public IModel<List<Action>> getModel() {
		return (IModel<List<Action>>) getDefaultModel();
	}

	@SuppressWarnings("unchecked")
	public List<Action> getModelObject() {
		return (List<Action>) getDefaultModelObject();
	}
}
