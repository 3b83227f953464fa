/*
 * Turns a select into a jQuery UI select menu. Options set before rendering, so far only width,
 * are kept in one Options map and passed as the selectmenu argument in the DOM-ready script. bind
 * gives the element a markup id so that script can select it.
 */
package com.obteren.wicket.gate.behaviors;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.Behavior;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.head.JavaScriptHeaderItem;
import org.apache.wicket.markup.head.OnDomReadyHeaderItem;
import org.apache.wicket.request.resource.JavaScriptResourceReference;
import org.wicketstuff.wiquery.core.javascript.JsQuery;
import org.wicketstuff.wiquery.core.options.Options;
import org.wicketstuff.wiquery.ui.core.CoreUIJavaScriptResourceReference;
import org.wicketstuff.wiquery.ui.widget.WidgetJavaScriptResourceReference;

/**
 * Shows a select as a jQuery UI styled select menu.
 */
public class SelectMenuBehavior extends Behavior {
	private static final long serialVersionUID = 1L;
	/**
	 * setWidth writes this map and renderHead reads it, so a width set after the page has rendered
	 * shows only in the next render.
	 */
	private Options options = new Options();

	@Override
	public void bind(Component component) {
		super.bind(component);
		component.setOutputMarkupId(true);
	}

	@Override
	public void renderHead(Component component, IHeaderResponse response) {
		response.render(JavaScriptHeaderItem.forReference(CoreUIJavaScriptResourceReference.get()));
		response.render(JavaScriptHeaderItem.forReference(WidgetJavaScriptResourceReference.get()));
		response.render(JavaScriptHeaderItem.forReference(new JavaScriptResourceReference(SelectMenuBehavior.class, "jquery.ui.selectmenu.js")));
		response.render(OnDomReadyHeaderItem.forScript(new JsQuery(component).$().chain("selectmenu", options.getJavaScriptOptions()).render()));
	}

	/**
	 * Returns this so calls chain, as in new SelectMenuBehavior().setWidth(200).
	 */
	public SelectMenuBehavior setWidth(int width) {
		options.put("width", width);
		return this;
	}
}
