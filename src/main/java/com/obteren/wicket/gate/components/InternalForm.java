package com.obteren.wicket.gate.components;

import org.apache.wicket.markup.html.form.Form;

/**
 * Form that a component nests inside a page's form for its own controls. Feedback filters use it
 * to tell the component's messages from the page's.
 */
public class InternalForm<T> extends Form<T> {
	private static final long serialVersionUID = 1L;
	private boolean feedbackless;

	public InternalForm(String id) {
		super(id);
	}

	/**
	 * A feedbackless form's messages are left to the page's feedback panels.
	 */
	public boolean isFeedbackless() {
		return feedbackless;
	}

	public InternalForm<T> setFeedbackless(boolean feedbackless) {
		this.feedbackless = feedbackless;
		return this;
	}
}
