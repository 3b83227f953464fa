package com.obteren.wicket.gate.wizard;

import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.feedback.IFeedbackMessageFilter;
import org.apache.wicket.markup.html.panel.FeedbackPanel;

/**
 * Feedback panel showing its messages with jQuery UI's state classes: errors as ui-state-error,
 * all others highlighted.
 */
public class JQueryFeedbackPanel extends FeedbackPanel {
	private static final long serialVersionUID = 1L;

	public JQueryFeedbackPanel(String id) {
		this(id, null);
	}

	public JQueryFeedbackPanel(String id, IFeedbackMessageFilter filter) {
		super(id, filter);
		setOutputMarkupId(true);
	}

	@Override
	protected String getCSSClass(FeedbackMessage message) {
		return (message.isError() ? "ui-state-error" : "ui-state-highlight") + " ui-corner-all";
	}
}
