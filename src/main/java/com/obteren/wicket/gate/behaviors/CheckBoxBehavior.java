/*
 * Turns an HTML input into a jQuery UI style checkbox widget by loading the widget scripts and
 * stylesheet and calling the "checkbox" plugin on the component when the DOM is ready. Settings
 * collect in the inherited Options map, which is owned by the component once bound and serialized
 * into that initialization call in renderHead, so setters only take effect if they run before the
 * page renders. Each command method builds a JsStatement that calls the plugin with a method name,
 * and its AjaxRequestTarget overload sends that statement to a widget already on the page. Binding
 * requires the component to output its markup id, and the tag must be an input.
 */
package com.obteren.wicket.gate.behaviors;

import com.obteren.wicket.gate.Color;

import org.apache.wicket.Component;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.head.JavaScriptHeaderItem;
import org.apache.wicket.markup.head.OnDomReadyHeaderItem;
import org.apache.wicket.request.resource.CssResourceReference;
import org.apache.wicket.request.resource.JavaScriptResourceReference;
import org.wicketstuff.wiquery.core.behavior.WiQueryAbstractAjaxBehavior;
import org.wicketstuff.wiquery.core.javascript.JsQuery;
import org.wicketstuff.wiquery.core.javascript.JsStatement;
import org.wicketstuff.wiquery.core.options.Options;
import org.wicketstuff.wiquery.ui.core.CoreUIJavaScriptResourceReference;
import org.wicketstuff.wiquery.ui.widget.WidgetJavaScriptResourceReference;

/**
 * Makes a checkbox look pretty.
 */
public class CheckBoxBehavior extends WiQueryAbstractAjaxBehavior {
	private static final long serialVersionUID = -4079980500720298690L;

	/**
	 * Constructor
	 */
	public CheckBoxBehavior() {
		// Each instance starts with an empty option map, which setters such as setDisabled fill
		// before renderHead serializes it.
		this.options = new Options();
	}
	
	@Override
	public void onBind() {
		super.onBind();
		// Make sure that the underlying component has an id.
		final Component component = getComponent();
		// Checked at bind time, so a misconfigured component fails when the behavior is added
		// rather than later; the generated script selects the element by its markup id, which only
		// appears in the HTML when output is enabled.
		if (!component.getOutputMarkupId()) {
			throw new IllegalStateException("Component "
					+ component.getId() + 
					" must have setOutputMarkupId(true) to work with "
					+ getClass().getName() + ".");
		}
		// Links the option set to the bound component; detach releases it again at the end of each
		// request.
		options.setOwner(component);
	}

	@Override
	public void detach(Component component) {
		super.detach(component);
		// Detaches the options together with the behavior so any models stored in them drop their
		// per-request state.
		options.detach();
	}

	@Override
	public void renderHead(Component component, IHeaderResponse response) {	
		// Rendered before the plugin files so the checkbox plugin finds the jQuery UI core and
		// widget factory already loaded.
		response.render(JavaScriptHeaderItem.forReference(CoreUIJavaScriptResourceReference.get()));
		response.render(JavaScriptHeaderItem.forReference(WidgetJavaScriptResourceReference.get()));
		// This script is packaged next to Color, so its reference is resolved relative to that
		// class rather than this one.
		response.render(JavaScriptHeaderItem.forReference(new JavaScriptResourceReference(Color.class, "jquery.mb.browser.js")));
		response.render(JavaScriptHeaderItem.forReference(new JavaScriptResourceReference(CheckBoxBehavior.class, "jquery.ui.checkbox.js")));
		response.render(CssHeaderItem.forReference(new CssResourceReference(CheckBoxBehavior.class, "jquery.ui.checkbox.css")));
		
		// Example: for an input with markup id "agree" and disabled set to true this renders
		// roughly as $('#agree').checkbox({disabled: true}); and runs once the DOM is ready.
		CharSequence render = new JsQuery(getComponent())
		.$()
		.chain("checkbox", options.getJavaScriptOptions())
		.render();
		response.render(OnDomReadyHeaderItem.forScript(render));
	}
	
	/**
	 * @see org.apache.wicket.behavior.AbstractAjaxBehavior#onComponentTag(org.apache.wicket.markup.ComponentTag)
	 */
	@Override
	public void onComponentTag(final ComponentTag tag) {
		String tagname = tag.getName();
		// Any tag other than input is rejected, case-insensitively, before the parent adds its
		// attributes.
		if (!tagname.equalsIgnoreCase("input")) {
			throw new WicketRuntimeException("Component " + getComponent().getId()
					+ " must be applied to a tag of type 'input', not "
					+ tag.toUserDebugString());
		}

		super.onComponentTag(tag);
	}
	
	public CheckBoxBehavior setDisabled(boolean disabled) {
		// Stored only in the options, so it affects the initial render; a widget already on the
		// page needs disable(target) or enable(target).
		this.options.put("disabled", disabled);
		return this;
	}
	
	public Boolean isDisabled() {
		 // Returns null rather than false when the option was never set, so callers can tell an
		 // unset option from an explicit false.
		 return options.containsKey("disabled")? options.getBoolean("disabled") : null;
	}
	
	/**
	 * The method name is passed as a quoted JavaScript string, e.g.
	 * $('#agree').checkbox('destroy'); it needs the behavior bound to a component.
	 */
	public JsStatement destroy() {
		return new JsQuery(getComponent())
		.$()
		.chain("checkbox", "'destroy'");
	}
	
	public void destroy(AjaxRequestTarget ajaxRequestTarget) {
		// The statement runs in the browser when the Ajax response arrives; the stored options are
		// not changed.
		ajaxRequestTarget.appendJavaScript(destroy().render().toString());
	}
	
	public JsStatement disable() {
		return new JsQuery(getComponent())
		.$()
		.chain("checkbox", "'disable'");
	}
	
	public void disable(AjaxRequestTarget ajaxRequestTarget) {
		ajaxRequestTarget.appendJavaScript(disable().render().toString());
	}
	
	public JsStatement enable() {
		return new JsQuery(getComponent())
		.$()
		.chain("checkbox", "'enable'");
	}
	
	public void enable(AjaxRequestTarget ajaxRequestTarget) {
		ajaxRequestTarget.appendJavaScript(enable().render().toString());
	}
	
	public JsStatement widget() {
		return new JsQuery(getComponent())
		.$()
		.chain("checkbox", "'widget'");
	}
	
	public void widget(AjaxRequestTarget ajaxRequestTarget) {
		ajaxRequestTarget.appendJavaScript(widget().render().toString());
	}

}
