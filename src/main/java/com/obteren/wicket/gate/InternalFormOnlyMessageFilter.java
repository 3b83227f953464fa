/*
 * Narrows the container filter to messages reported by the container itself or by a component
 * nested inside an InternalForm.
 */
package com.obteren.wicket.gate;

import com.obteren.wicket.gate.components.InternalForm;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.feedback.ContainerFeedbackMessageFilter;
import org.apache.wicket.feedback.FeedbackMessage;

public class InternalFormOnlyMessageFilter extends ContainerFeedbackMessageFilter {

	private MarkupContainer container;

	public InternalFormOnlyMessageFilter(MarkupContainer container) {
		super(container);
		this.container = container;
	}

	@Override
	public boolean accept(FeedbackMessage message) {
		if (!super.accept(message))
			return false;

		Component reporter = message.getReporter();
		if (reporter.equals(container))
			return true;

		// Only the presence of an enclosing InternalForm matters here; its feedbackless flag is
		// not checked.
		InternalForm<?> parent = reporter.findParent(InternalForm.class);
		return parent != null;
	}
}
