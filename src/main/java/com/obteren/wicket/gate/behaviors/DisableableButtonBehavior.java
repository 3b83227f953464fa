package com.obteren.wicket.gate.behaviors;

import org.apache.wicket.Component;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.wicketstuff.wiquery.ui.button.ButtonBehavior;

/**
 * jQuery UI button that shows as disabled while its component is disabled.
 */
public class DisableableButtonBehavior extends ButtonBehavior {
	private static final long serialVersionUID = 1L;

	@Override
	public void renderHead(Component component, IHeaderResponse response) {
		setDisabled(!component.isEnabledInHierarchy());
		super.renderHead(component, response);
	}
}
