/*
 * Marks a component's tag with the tree-theme-jqueryui class and adds the matching stylesheet to
 * the page header, which together apply the theme. The stylesheet reference is one static constant
 * resolved relative to this class and shared by every instance.
 */
package com.obteren.wicket.gate.behaviors;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.Behavior;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.request.resource.CssResourceReference;
import org.apache.wicket.request.resource.ResourceReference;

public class JQueryUITreeTheme extends Behavior {

	private static final long serialVersionUID = 1L;
	
	private static final ResourceReference CSS = new CssResourceReference(JQueryUITreeTheme.class,"JQueryUITreeTheme.css");
	
	public void onComponentTag(Component component, ComponentTag tag) {
		// Appends with a space separator, so classes already on the tag are kept.
		tag.append("class", "tree-theme-jqueryui", " ");
	}
	
	public void renderHead(Component component, IHeaderResponse response) {
		response.render(CssHeaderItem.forReference(CSS));
	}

}
