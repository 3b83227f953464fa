/*
 * Loads the list-fader jQuery UI plugin with its core and widget scripts and starts it on the
 * component when the DOM is ready, passing the configured options. The setters fill an Options map
 * that renderHead serializes into the plugin call, so they take effect only if called before
 * rendering. onBind turns on markup id output so the generated selector matches the element.
 */
package com.obteren.wicket.gate.behaviors;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.AbstractAjaxBehavior;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.head.JavaScriptHeaderItem;
import org.apache.wicket.markup.head.OnDomReadyHeaderItem;
import org.apache.wicket.request.resource.JavaScriptResourceReference;
import org.wicketstuff.wiquery.core.javascript.JsQuery;
import org.wicketstuff.wiquery.core.options.Options;
import org.wicketstuff.wiquery.ui.core.CoreUIJavaScriptResourceReference;
import org.wicketstuff.wiquery.ui.widget.WidgetJavaScriptResourceReference;

/**
 * Makes a list of items fade in and out
 *
 */
public class ListFaderBehavior extends AbstractAjaxBehavior {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds only the plain values set by the setters below; unlike the wiQuery behaviors it is
	 * never given an owner or detached.
	 */
	private Options options;

	public ListFaderBehavior() {
		options = new Options();
	}

	@Override
	public void onRequest() {
		/*
		 * Nothing to do here. This behavior is only used to get the required
		 * Javascript in place for the list.
		 */
	}

	@Override
	public void renderHead(Component component, IHeaderResponse response) {
		super.renderHead(component, response);

        response.render(JavaScriptHeaderItem.forReference(CoreUIJavaScriptResourceReference.get()));
        response.render(JavaScriptHeaderItem.forReference(WidgetJavaScriptResourceReference.get()));
        response.render(JavaScriptHeaderItem.forReference(new JavaScriptResourceReference(ListFaderBehavior.class, "jquery.ui.listfader.js")));

		// Example: markup id "list3" with listSelector "li" and timePerFrame 500 renders roughly
		// $('#list3').listfader({listSelector: 'li', timePerFrame: 500});.
		CharSequence render = new JsQuery(getComponent())
			.$()
			.chain("listfader", options.getJavaScriptOptions())
			.render();
		response.render(OnDomReadyHeaderItem.forScript(render));
	}

	/*
	 * Configuration Methods.
	 */
	public ListFaderBehavior setListSelector(String listSelector) {
		// putLiteral quotes the value, so the selector "li" is sent as the string 'li'.
		options.putLiteral("listSelector", listSelector);
		return this;
	}

	public String getListSelector() {
        // Like the other getters, returns null while the option is unset.
        return options.containsKey("listSelector") ? options.getLiteral("listSelector") : null;
	}

	public ListFaderBehavior setTimePerFrame(int timePerFrame) {
		options.put("timePerFrame", timePerFrame);
		return this;
	}

	public Integer getTimePerFrame() {
        return options.containsKey("timePerFrame") ? options.getInt("timePerFrame") : null;
	}

	public ListFaderBehavior setStartWithRandom(boolean startWithRandom) {
		options.put("startWithRandom", startWithRandom);
		return this;
	}

	public Boolean getStartWithRandom() {
        return options.containsKey("startWithRandom") ? options.getBoolean("startWithRandom") : null;
	}
	
    @Override
    public void onBind()
    {
        super.onBind();
        // Set at bind time, before any rendering, so the element carries the id that the #id
        // selector in renderHead needs.
        getComponent().setOutputMarkupId(true);
    }
	
}
