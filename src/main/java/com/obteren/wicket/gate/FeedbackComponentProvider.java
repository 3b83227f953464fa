package com.obteren.wicket.gate;

import com.obteren.wicket.gate.wizard.JQueryFeedbackPanel;

/**
 * If a {@link Component} in a {@link MarkupContainer} decides it needs a
 * {@link JQueryFeedbackPanel}, it can look for closest to search up the
 * hierarchy to look for an instance of this class.
 * 
 */
public interface FeedbackComponentProvider {
	/**
	 * Panel that components below this provider should use for their feedback.
	 */
	JQueryFeedbackPanel getFeedbackPanel();
}
