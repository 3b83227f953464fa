/*
 * Reports changes of an on/off select to the server. setChangeEvent registers a SwitchCallback as
 * the event listener, and onBind ties the options to the bound component. When the options hold a
 * 'change' entry, renderHead binds that entry's script to the element's change event on DOM ready.
 * The callback sends the select's value, compares it with its on model and passes the result to
 * valueChanged.
 */
package com.obteren.wicket.gate.behaviors;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.attributes.CallbackParameter;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.head.OnDomReadyHeaderItem;
import org.apache.wicket.model.IModel;
import org.apache.wicket.request.cycle.RequestCycle;
import org.wicketstuff.wiquery.core.behavior.AbstractAjaxEventCallback;
import org.wicketstuff.wiquery.core.behavior.WiQueryAbstractAjaxBehavior;
import org.wicketstuff.wiquery.core.javascript.JsQuery;

/**
 * Tells the server through Ajax when the user changes the on/off select it is added to.
 */
public class SwitchBehavior extends WiQueryAbstractAjaxBehavior {
	private static final long serialVersionUID = 1L;

	@Override
	public void onBind() {
		super.onBind();
		options.setOwner(getComponent());
	}

	@Override
	public void renderHead(Component component, IHeaderResponse response) {
		super.renderHead(component, response);
		// Without a 'change' entry no script is bound, so changing the select tells the server
		// nothing.
		if (options.containsKey("change")) {
			response.render(OnDomReadyHeaderItem.forScript(new JsQuery(component).$()
					.chain("change", options.getComplexOption("change").getJavascriptOption()).render()));
		}
	}

	public SwitchBehavior setChangeEvent(SwitchCallback callback) {
		setEventListener(callback);
		return this;
	}

	/**
	 * Called with true when the select changes to the on-label, false otherwise.
	 */
	public abstract static class SwitchCallback extends AbstractAjaxEventCallback {
		private static final long serialVersionUID = 1L;
		private final IModel<String> onModel;

		public SwitchCallback(IModel<String> onModel) {
			super("change");
			this.onModel = onModel;
		}

		@Override
		protected List<CallbackParameter> getExtraParameters() {
			List<CallbackParameter> parameters = super.getExtraParameters();
			// The value is read in the browser from the element that fired the event, so the
			// request carries the option just chosen.
			parameters.add(CallbackParameter.resolved("value", "$(event.target).val()"));
			return parameters;
		}

		@Override
		public void call(AjaxRequestTarget target, Component source) {
			String value = RequestCycle.get().getRequest().getRequestParameters().getParameterValue("value").toString();
			// Example: with an on model of "yes", a value of "yes" gives true and "no" gives
			// false. The on model must hold a non-null string.
			valueChanged(target, source, onModel.getObject().equals(value));
		}

		public abstract void valueChanged(AjaxRequestTarget target, Component source, boolean newValue);
	}
}
