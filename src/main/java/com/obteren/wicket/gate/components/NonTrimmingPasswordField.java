/*
 * Password field that keeps leading and trailing whitespace in the submitted value, because
 * shouldTrimInput returns false.
 */
package com.obteren.wicket.gate.components;

import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.model.IModel;

public class NonTrimmingPasswordField extends PasswordTextField {

	public NonTrimmingPasswordField(String id, IModel<String> model) {
		super(id, model);
	}

	public NonTrimmingPasswordField(String id) {
		super(id);
	}

	@Override
	protected boolean shouldTrimInput() {
		return false;
	}

}
