package com.obteren.wicket.gate;

import com.obteren.wicket.gate.components.InternalForm;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.feedback.ContainerFeedbackMessageFilter;
import org.apache.wicket.feedback.FeedbackMessage;

public class NonInternalFormOnlyMessageFilter extends ContainerFeedbackMessageFilter {

	public NonInternalFormOnlyMessageFilter(MarkupContainer container) {
		super(container);
	}

	@Override
	public boolean accept(FeedbackMessage message) {
		// The nearest InternalForm ancestor decides: messages pass if there is none, or if that
		// form is feedbackless.
		InternalForm<?> intForm = message.getReporter().findParent(InternalForm.class);
		return super.accept(message) && (intForm == null || intForm.isFeedbackless());
	}
}
