/*
 * Tests the example page end to end with WicketTester. Each test starts a fresh application and
 * page, drives components by their paths through clicks, form submits or direct Ajax behaviour
 * calls, and checks the rendered markup, labels and models. callBehavior looks components up on
 * the last rendered page, so it must run after a render.
 */
package com.obteren.wicket.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obteren.wicket.gate.behaviors.ContextMenuBehavior;
import com.obteren.wicket.gate.components.Switch;
import com.obteren.wicket.gate.example.ExampleApplication;
import com.obteren.wicket.gate.example.ExamplePage;
import com.obteren.wicket.gate.notifier.NotificationMessage;
import com.obteren.wicket.gate.notifier.Notify;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.ajax.AbstractDefaultAjaxBehavior;
import org.apache.wicket.behavior.Behavior;
import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * One test a job of the example page, through the library's components as the page joins them.
 */
public class ExamplePageTest {
	private WicketTester tester;

	@Before
	public void start() {
		tester = new WicketTester(new ExampleApplication());
		tester.startPage(ExamplePage.class);
	}

	@After
	public void stop() {
		tester.destroy();
	}

	/**
	 * The label must hold the text and must also have been part of the last Ajax response, not
	 * only of the earlier full render.
	 */
	private void assertResult(String expected) {
		tester.assertLabel("result", expected);
		tester.assertComponentOnAjaxResponse("result");
	}

	/** Fires the Ajax behaviour of the given type on a component, with extra request parameters. */
	private void callBehavior(String path, Class<? extends Behavior> type, String... parameters) {
		// Parameters come in name, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < parameters.length; i += 2)
			tester.getRequest().setParameter(parameters[i], parameters[i + 1]);
		Component component = tester.getComponentFromLastRenderedPage(path);
		// Runs the first behaviour of that type found on the component. It must be an Ajax
		// behaviour or the cast fails.
		tester.executeBehavior((AbstractDefaultAjaxBehavior) component.getBehaviors(type).get(0));
	}

	@Test
	public void actionPanelsRunTheirActions() {
		// ToolTipBehavior's BOTTOM position aligns the tooltip's center top with the component's
		// center bottom, which is what this pattern matches.
		tester.assertContains("\\$\\('#action\\d+'\\).tooltip\\(\\{position: \\{my: 'center top', at: 'center bottom'\\}, content: \"<p>Gives a star");
		// The Delete button's jQuery UI options must mark it disabled.
		tester.assertContains("label: 'Delete', disabled: true");
		tester.clickLink("actionPanel:actions:0:action");
		assertResult("Action greet ran");
		tester.clickLink("toolBar:actions:1:action");
		assertResult("Action star ran");
		tester.assertDisabled("toolBar:actions:2:action");
	}

	@Test
	public void menuPaneClickRunsItsHookThenTheAction() {
		// MenuBehavior renders .menu() with no options on the element's generated id.
		tester.assertContains("\\$\\('#action\\d+'\\).menu\\(\\)");
		tester.clickLink("menu:action:action:1:link");
		assertResult("Action star ran from the menu");
	}

	@Test
	public void contextMenuChoiceReachesTheServer() {
		tester.assertContains("contextmenu\\(\\{menu: '#contextMenu', delegate: '.contextItem', select: function");
		callBehavior("contextTarget", ContextMenuBehavior.class, "eventName", "select", "cmd", "paste");
		assertResult("Context menu chose paste");

		// Builds a behaviour outside any page to check that setAjaxEvent records the event name
		// blur as an option key.
		ContextMenuBehavior blur = new ContextMenuBehavior().setAjaxEvent(
				new ContextMenuBehavior.ContextMenuCallback(ContextMenuBehavior.ContextMenuEvent.blur) {
					@Override
					public void call(org.apache.wicket.ajax.AjaxRequestTarget target, Component source) {
					}
				});
		assertTrue(blur.getOptions().containsKey("blur"));
	}

	@Test
	public void checkboxFaderAndTreeStart() {
		tester.assertContains("\\$\\('#check\\w*'\\).checkbox\\(\\{\\}\\)");
		tester.assertContains("\\$\\('#fader'\\).listfader\\(\\{listSelector: 'ul', timePerFrame: 1500\\}\\)");
		tester.assertContains("class=\"tree-theme-jqueryui\"");
		tester.assertContains("Behaviours");
		// Clicking the junction of the second branch collapses it, and the text Behaviours must
		// then leave the markup.
		tester.clickLink("tree:subtree:branches:1:node:junction");
		tester.assertContains("tree-junction-collapsed");
		tester.assertContainsNot("Behaviours");
	}

	@Test
	public void formSubmitsEveryField() {
		FormTester form = tester.newFormTester("form");
		// Index 1 picks the second prefix. The expected label shows the number's leading zero
		// dropped and the password's spaces kept.
		form.select("phone:prefix", 1);
		form.setValue("phone:number", "0612 345");
		form.setValue("password", " two spaces ");
		form.setValue("name", "Ann");
		form.submit("submit");
		tester.assertNoErrorMessage();
		tester.assertLabel("submitted", "Values [alpha, beta, gamma], phone +33 612 345, password [ two spaces ], checked true");
	}

	@Test
	public void feedbackPanelsSplitTheMessages() {
		// Clicking add with an empty text field raises an error that only the multi field's panel
		// shows. A full submit afterwards sends the missing name error to the form's panel
		// instead.
		tester.executeAjaxEvent("form:multi:attributeForm:add", "click");
		tester.assertComponentOnAjaxResponse("form:multiFeedback");
		tester.assertContains("ui-state-error ui-corner-all.*Type a value before adding it.");
		assertEquals("[Type a value before adding it.]", messages("form:multiFeedback"));
		assertEquals("[]", messages("form:formFeedback"));
		tester.newFormTester("form").submit("submit");
		assertEquals("[]", messages("form:multiFeedback"));
		assertEquals("['name' is required.]", messages("form:formFeedback"));
		tester.assertContains("class=\" required ui-state-error \"");
	}

	@Test
	public void switchReportsItsNewValue() {
		callBehavior("switch:switchForm:switchSelect", Behavior.class, "eventName", "change", "value", "on");
		assertResult("Switch is on");
		assertEquals(Boolean.TRUE, ((Switch) tester.getComponentFromLastRenderedPage("switch")).getModelObject());

		// Missing resource keys no longer throw while the Switch renders alone in a test page.
		tester.getApplication().getResourceSettings().setThrowExceptionOnMissingResource(false);
		Model<Boolean> model = Model.of(Boolean.FALSE);
		tester.startComponentInPage(new Switch("switch", model, Model.of("no"), Model.of("yes")));
		// "yes" goes through the Ajax change callback. The form submit below must reach the same
		// true through the normal form path.
		callBehavior("switch:switchForm:switchSelect", Behavior.class, "eventName", "change", "value", "yes");
		assertEquals(Boolean.TRUE, model.getObject());
		model.setObject(Boolean.FALSE);
		FormTester form = tester.newFormTester("switch:switchForm");
		form.setValue("switchSelect", "yes");
		form.submit();
		assertEquals(Boolean.TRUE, model.getObject());
	}

	@Test
	public void graphsArePlotted() {
		tester.assertContains("\\$.plot\\(\\$\\('#linesDrawingArea'\\),\\[\\{\"data\":\\[\\[1767268800000,5\\]");
		tester.assertContains("\\$.plot\\(\\$\\('#barsDrawingArea'\\)");
		// Pie options come out in the order they were put, as JsonObject keeps insertion order,
		// and a Double radius prints as 1.0.
		tester.assertContains("\"pie\":\\{\"show\":true,\"radius\":1.0,\"label\":\\{\"show\":true,\"radius\":0.7,\"formatter\":function");
	}

	@Test
	public void noticeIsSentAndPoppedUp() {
		tester.clickLink("notify");
		// The first click asks for one notice. The second click shows a queued message whose text
		// key has no resource, so the popup must show the fallback text.
		tester.assertContains("\\$.pnotify\\(\\{ pnotify_title: 'Notice',pnotify_text: 'You asked for 1 notices.', pnotify_type: 'notice', pnotify_hide: true\\}\\)");
		Notify.notify(new NotificationMessage<Object>(Page.class, ExamplePage.class, "notify.title", "notify.missing", 2)
				.setPermission(NotificationMessage.Permission.USERS));
		tester.clickLink("notify");
		tester.assertContains("pnotify_text: 'Could not find a message to use for notify.missing'");
	}

	@Test
	public void modelsShowTheirValues() {
		tester.assertLabel("date", "1 January 2026");
		tester.assertLabel("escaped", "It\\&#039;s \\&quot;quoted\\&quot;");
		tester.assertLabel("adapted", "42");
		tester.assertLabel("valueList:2:value", "gamma");
		ExamplePage page = (ExamplePage) tester.getLastRenderedPage();
		// Setting the page's values to null and rendering again must give an empty list view
		// rather than an error.
		new PropertyModel<String[]>(page, "values").setObject(null);
		tester.startPage(page);
		assertEquals(0, ((ListView<?>) tester.getComponentFromLastRenderedPage("valueList")).size());
	}

	/**
	 * Returns the panel's current messages as a list string such as "[a, b]", or "[]" when there
	 * are none.
	 */
	private String messages(String panel) {
		List<String> texts = new ArrayList<String>();
		for (FeedbackMessage message : ((FeedbackPanel) tester.getComponentFromLastRenderedPage(panel)).getFeedbackMessagesModel().getObject())
			texts.add(String.valueOf(message.getMessage()));
		return texts.toString();
	}
}
