/*
 * Checks the two message filters against error messages reported by parts of the example page's
 * form. JUnit makes a fresh instance for each test, so each test gets a new tester and page, and
 * the feedbackless flag set in one test does not carry into another. accepts reports the message
 * from the form itself when the path is null, and otherwise from the child at that path.
 */
package com.obteren.wicket.gate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obteren.wicket.gate.components.InternalForm;
import com.obteren.wicket.gate.example.ExampleApplication;
import com.obteren.wicket.gate.example.ExamplePage;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.feedback.IFeedbackMessageFilter;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * Which messages the two filters let through, on the example page's form.
 */
public class MessageFilterTest {
	private final WicketTester tester = new WicketTester(new ExampleApplication());
	private final ExamplePage page = tester.startPage(ExamplePage.class);
	private final MarkupContainer form = (MarkupContainer) page.get("form");

	@After
	public void stop() {
		tester.destroy();
	}

	private boolean accepts(IFeedbackMessageFilter filter, String reporter) {
		return filter.accept(new FeedbackMessage(reporter == null ? form : form.get(reporter), "text", FeedbackMessage.ERROR));
	}

	@Test
	public void internalFormFilterTakesOnlyTheInternalFormsMessages() {
		IFeedbackMessageFilter filter = new InternalFormOnlyMessageFilter(form);
		assertTrue(accepts(filter, "multi:attributeForm:textField"));
		assertTrue(accepts(filter, null));
		assertFalse(accepts(filter, "name"));
		// A filter scoped to the multi container rejects a message reported outside it.
		assertFalse(accepts(new InternalFormOnlyMessageFilter((MarkupContainer) form.get("multi")), "name"));
	}

	@Test
	public void nonInternalFormFilterLeavesInternalFormsTheirMessages() {
		IFeedbackMessageFilter filter = new NonInternalFormOnlyMessageFilter(form);
		assertTrue(accepts(filter, "name"));
		assertFalse(accepts(filter, "multi:attributeForm:textField"));
		((InternalForm<?>) form.get("multi:attributeForm")).setFeedbackless(true);
		assertTrue(accepts(filter, "multi:attributeForm:textField"));
		assertFalse(accepts(new NonInternalFormOnlyMessageFilter((MarkupContainer) form.get("multi")), "name"));
		// A message with no reporter is rejected.
		assertFalse(filter.accept(new FeedbackMessage(null, "session message", FeedbackMessage.INFO)));
	}
}
