/*
 * Attaches a context menu plugin to a component by loading the jQuery UI core, widget, position
 * and menu scripts plus the plugin, then calling "contextmenu" with the collected options when the
 * DOM is ready. The menu selector, delegate, tap-hold time and event handlers collect in the
 * inherited Options map until renderHead serializes them, so changes made after rendering only
 * show on the next render. Command methods produce JsStatements that call the plugin with a method
 * name, and their AjaxRequestTarget overloads push them into an Ajax response. Server-side
 * handling of menu events goes through setAjaxEvent with a ContextMenuCallback tied to one
 * ContextMenuEvent.
 */
package com.obteren.wicket.gate.behaviors;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.head.JavaScriptHeaderItem;
import org.apache.wicket.markup.head.OnDomReadyHeaderItem;
import org.apache.wicket.model.IModel;
import org.apache.wicket.request.resource.JavaScriptResourceReference;
import org.wicketstuff.wiquery.core.behavior.AbstractAjaxEventCallback;
import org.wicketstuff.wiquery.core.behavior.WiQueryAbstractAjaxBehavior;
import org.wicketstuff.wiquery.core.javascript.JsQuery;
import org.wicketstuff.wiquery.core.javascript.JsStatement;
import org.wicketstuff.wiquery.core.options.Options;
import org.wicketstuff.wiquery.ui.core.CoreUIJavaScriptResourceReference;
import org.wicketstuff.wiquery.ui.core.JsScopeUiEvent;
import org.wicketstuff.wiquery.ui.position.PositionJavaScriptResourceReference;
import org.wicketstuff.wiquery.ui.widget.WidgetJavaScriptResourceReference;

public class ContextMenuBehavior extends WiQueryAbstractAjaxBehavior {
	/**
	 * ContextMenuCallback uses these constant names verbatim as event names, so renaming one
	 * changes which client event a callback listens for.
	 */
	public enum ContextMenuEvent {
		focus, blur, beforeOpen, open, select
	}

	private static final long serialVersionUID = -4079980500720298690L;

	/**
	 * Constructor
	 */
	public ContextMenuBehavior() {
		this.options = new Options();
	}

	public ContextMenuBehavior attachToMenu(Component menu) {
		// putLiteral quotes the value, so a menu with markup id "menu12" gives menu: '#menu12';
		// the menu component must output its markup id for that selector to find it.
		this.options.putLiteral("menu", "#" + menu.getMarkupId());
		return this;
	}

	@Override
	public void onBind() {
		super.onBind();
		// Makes the bound component the owner of the options so their values are resolved against
		// it during renderHead.
		options.setOwner(getComponent());
	}

	@Override
	public void detach(Component component) {
		super.detach(component);
		options.detach();
	}

	@Override
	public void renderHead(Component component, IHeaderResponse response) {
		// Lets the parent contribute its header items before this behavior's scripts.
		super.renderHead(component, response);
		response.render(JavaScriptHeaderItem.forReference(CoreUIJavaScriptResourceReference.get()));
		response.render(JavaScriptHeaderItem.forReference(WidgetJavaScriptResourceReference.get()));
		response.render(JavaScriptHeaderItem.forReference(PositionJavaScriptResourceReference.get()));
		// The menu widget script is packaged with MenuBehavior and loaded from there, ahead of the
		// context menu plugin, which comes last.
		response.render(JavaScriptHeaderItem.forReference(new JavaScriptResourceReference(MenuBehavior.class, "jquery.ui.menu.js")));
		response.render(JavaScriptHeaderItem.forReference(new JavaScriptResourceReference(ContextMenuBehavior.class, "jquery.contextmenu.js")));

		// Example: a component with markup id "grid", menu '#menu12' and delegate "tr" renders
		// roughly $('#grid').contextmenu({menu: '#menu12', delegate: 'tr'});.
		response.render(OnDomReadyHeaderItem.forScript(new JsQuery(getComponent()).$().chain("contextmenu", options.getJavaScriptOptions()).render()));
	}

	/**
	 * @see org.apache.wicket.behavior.AbstractAjaxBehavior#onComponentTag(org.apache.wicket.markup.ComponentTag)
	 */
	@Override
	public void onComponentTag(final ComponentTag tag) {
		// Only delegates to the parent, so unlike CheckBoxBehavior any tag name is accepted.
		super.onComponentTag(tag);
	}

	public ContextMenuBehavior setIgnoreParentSelect(boolean ignoreParentSelect) {
		this.options.put("ignoreParentSelect", ignoreParentSelect);
		return this;
	}

	public Boolean isIgnoreParentSelect() {
		// Returns null when the option was never set, keeping unset apart from an explicit false.
		return options.containsKey("ignoreParentSelect") ? options.getBoolean("ignoreParentSelect") : null;
	}

	public ContextMenuBehavior setDisabled(boolean disabled) {
		this.options.put("disabled", disabled);
		return this;
	}

	public Boolean isDisabled() {
		return options.containsKey("disabled") ? options.getBoolean("disabled") : null;
	}

	public ContextMenuBehavior setTapHold(int tapHold) {
		// Stored under the key "taphold", which getTabHold reads back; it returns null while
		// unset.
		this.options.put("taphold", tapHold);
		return this;
	}

	public Integer getTabHold() {
		return options.containsKey("taphold") ? options.getInt("taphold") : null;
	}

	public ContextMenuBehavior setDelegate(String delegate) {
		this.options.putLiteral("delegate", delegate);
		return this;
	}

	public ContextMenuBehavior setDelegate(IModel<String> delegate) {
		// Same option as the String overload, but the selector comes from a model instead of a
		// fixed string.
		this.options.putLiteral("delegate", delegate);
		return this;
	}

	public String getDelegate() {
		return options.containsKey("delegate") ? options.getLiteral("delegate") : null;
	}

	public JsStatement destroy() {
		// Builds $('#id').contextmenu('destroy'); the Ajax overload sends this to a menu already
		// initialized on the page.
		return new JsQuery(getComponent()).$().chain("contextmenu", "'destroy'");
	}

	public void destroy(AjaxRequestTarget ajaxRequestTarget) {
		ajaxRequestTarget.appendJavaScript(destroy().render().toString());
	}

	public JsStatement close() {
		return new JsQuery(getComponent()).$().chain("contextmenu", "'close'");
	}

	public void close(AjaxRequestTarget ajaxRequestTarget) {
		ajaxRequestTarget.appendJavaScript(close().render().toString());
	}

	public JsStatement disable() {
		return new JsQuery(getComponent()).$().chain("contextmenu", "'disable'");
	}

	public void disable(AjaxRequestTarget ajaxRequestTarget) {
		ajaxRequestTarget.appendJavaScript(disable().render().toString());
	}

	public JsStatement enable() {
		return new JsQuery(getComponent()).$().chain("contextmenu", "'enable'");
	}

	public void enable(AjaxRequestTarget ajaxRequestTarget) {
		ajaxRequestTarget.appendJavaScript(enable().render().toString());
	}

	public JsStatement widget() {
		return new JsQuery(getComponent()).$().chain("contextmenu", "'widget'");
	}

	public void widget(AjaxRequestTarget ajaxRequestTarget) {
		ajaxRequestTarget.appendJavaScript(widget().render().toString());
	}

	public ContextMenuBehavior setBeforeOpen(IModel<String> beforeOpen) {
		// Each event has three setters that write the same key, so the last one called wins: a
		// model-backed value via putString, a plain String via put, or a JsScopeUiEvent function
		// the plugin calls on that event.
		this.options.putString("beforeOpen", beforeOpen);
		return this;
	}

	public ContextMenuBehavior setBeforeOpen(String beforeOpen) {
		this.options.put("beforeOpen", beforeOpen);
		return this;
	}

	public ContextMenuBehavior setBeforeOpen(JsScopeUiEvent beforeOpen) {
		this.options.put("beforeOpen", beforeOpen);
		return this;
	}

	public ContextMenuBehavior setOpen(IModel<String> open) {
		this.options.putString("open", open);
		return this;
	}

	public ContextMenuBehavior setOpen(String open) {
		this.options.put("open", open);
		return this;
	}

	public ContextMenuBehavior setOpen(JsScopeUiEvent open) {
		this.options.put("open", open);
		return this;
	}

	public ContextMenuBehavior setFocus(IModel<String> focus) {
		this.options.putString("focus", focus);
		return this;
	}

	public ContextMenuBehavior setFocus(String focus) {
		this.options.put("focus", focus);
		return this;
	}

	public ContextMenuBehavior setFocus(JsScopeUiEvent focus) {
		this.options.put("focus", focus);
		return this;
	}

	public ContextMenuBehavior setBlur(IModel<String> blur) {
		this.options.putString("blur", blur);
		return this;
	}

	public ContextMenuBehavior setBlur(String blur) {
		this.options.put("blur", blur);
		return this;
	}

	public ContextMenuBehavior setBlur(JsScopeUiEvent blur) {
		this.options.put("blur", blur);
		return this;
	}

	public ContextMenuBehavior setSelect(IModel<String> select) {
		this.options.putString("select", select);
		return this;
	}

	public ContextMenuBehavior setSelect(String select) {
		this.options.put("select", select);
		return this;
	}

	public ContextMenuBehavior setSelect(JsScopeUiEvent select) {
		this.options.put("select", select);
		return this;
	}

	public ContextMenuBehavior setClose(IModel<String> close) {
		// The close handler option shares its name with the close() command but is a separate
		// option set before rendering.
		this.options.putString("close", close);
		return this;
	}

	public ContextMenuBehavior setClose(String close) {
		this.options.put("close", close);
		return this;
	}

	public ContextMenuBehavior setClose(JsScopeUiEvent close) {
		this.options.put("close", close);
		return this;
	}

	public ContextMenuBehavior setAjaxEvent(ContextMenuCallback callback) {
		// Hands the callback to the base behavior's setEventListener; which event it reacts to
		// comes from the ContextMenuEvent given to its constructor.
		setEventListener(callback);
		return this;
	}

	public abstract static class ContextMenuCallback extends AbstractAjaxEventCallback {

		private static final long serialVersionUID = 1L;

		public ContextMenuCallback(ContextMenuEvent event) {
			// Passes the constant's name, so ContextMenuEvent.beforeOpen becomes the event name
			// "beforeOpen".
			super(event.name());
		}

	}

}
