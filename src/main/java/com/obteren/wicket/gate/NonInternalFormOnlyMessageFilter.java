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
		// The container's check comes first, so a message with no reporter is refused there. Then
		// the nearest InternalForm ancestor decides: messages pass if there is none, or if that
		// form is feedbackless.
		if (!super.accept(message))
			return false;
		InternalForm<?> intForm = message.getReporter().findParent(InternalForm.class);
		return intForm == null || intForm.isFeedbackless();
	}
}
