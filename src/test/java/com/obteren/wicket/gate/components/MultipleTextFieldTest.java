/*
 * Drives MultipleTextField inside a plain form through its Ajax buttons, starting from the values
 * a, b and c. add fills the text field and clicks add. select fakes a selectable stop event naming
 * the chosen item, press selects and then clicks a button, and values reads the list view's
 * current model. The anonymous onAdd rejects "bad", to check that a validation error blocks the
 * add.
 */
package com.obteren.wicket.gate.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.apache.wicket.Component;
import org.apache.wicket.markup.Markup;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.Model;
import org.apache.wicket.util.tester.WicketTester;
import org.apache.wicket.validation.IValidatable;
import org.apache.wicket.validation.ValidationError;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.wicketstuff.wiquery.ui.selectable.SelectableBehavior;

/**
 * The list editing of MultipleTextField, as its buttons drive it through Ajax.
 */
public class MultipleTextFieldTest {
	private static final String FIELD = "form:multi:attributeForm:";
	private final WicketTester tester = new WicketTester();
	private final Model<String[]> model = new Model<String[]>(new String[] { "a", "b", "c" });

	@Before
	public void start() {
		Form<Void> form = new Form<Void>("form");
		form.add(new MultipleTextField("multi", model) {
			@Override
			protected void onAdd(IValidatable<String> value) {
				if (value.getValue().equals("bad"))
					value.error(new ValidationError().setMessage("rejected"));
			}
		});
		tester.startComponentInPage(form, Markup.of("<html><body><form wicket:id='form'><div wicket:id='multi'></div></form></body></html>"));
	}

	@After
	public void stop() {
		tester.destroy();
	}

	private void add(String value) {
		// false stops the form tester from filling the other fields with blanks, so only the text
		// field's value is sent.
		tester.newFormTester("form", false).setValue("multi:attributeForm:textField", value);
		tester.executeAjaxEvent(FIELD + "add", "click");
	}

	private void select(String value) {
		String id = null;
		// Finds the markup id of the list item whose model equals the value. A value that is not
		// in the list leaves the id null.
		for (Component item : (ListView<?>) tester.getComponentFromLastRenderedPage(FIELD + "valuesContainer:values"))
			if (value.equals(item.getDefaultModelObject()))
				id = item.getMarkupId();
		// Sends what the selectable widget posts when a selection ends: the event name stop and
		// the selected item id.
		tester.getRequest().setParameter("eventName", "stop");
		tester.getRequest().setParameter("selectedItems", id);
		Component container = tester.getComponentFromLastRenderedPage(FIELD + "valuesContainer");
		tester.executeBehavior(container.getBehaviors(SelectableBehavior.class).get(0));
	}

	private void press(String button, String value) {
		select(value);
		tester.executeAjaxEvent(FIELD + button, "click");
	}

	private String values() {
		@SuppressWarnings("unchecked")
		ListView<String> list = (ListView<String>) tester.getComponentFromLastRenderedPage(FIELD + "valuesContainer:values");
		return list.getModelObject().toString();
	}

	@Test
	public void addsUnlessOnAddReportsAnError() {
		add("d");
		assertEquals("[a, b, c, d]", values());
		tester.assertComponentOnAjaxResponse(FIELD + "valuesContainer");
		add("bad");
		assertEquals("[a, b, c, d]", values());
		tester.assertErrorMessages("rejected");
		// The rejected text stays in the field for the user to correct.
		assertEquals("bad", ((FormComponent<?>) tester.getComponentFromLastRenderedPage(FIELD + "textField")).getValue());
	}

	@Test
	public void editPutsTheValueBackWhereItWas() {
		// Edit takes b out of the list and puts it in the text field. The next add puts the edited
		// value back at b's old index, and a later add appends at the end.
		press("edit", "b");
		assertEquals("[a, c]", values());
		assertEquals("b", tester.getComponentFromLastRenderedPage(FIELD + "textField").getDefaultModelObject());
		add("B");
		assertEquals("[a, B, c]", values());
		add("e");
		assertEquals("[a, B, c, e]", values());
	}

	@Test
	public void upMovesTowardTheEndAndDownTowardTheStart() {
		// Up moves an item one place toward the end and down one place toward the start. Up on the
		// last item and down on the first change nothing.
		press("up", "a");
		assertEquals("[b, a, c]", values());
		press("up", "c");
		assertEquals("[b, a, c]", values());
		press("down", "c");
		assertEquals("[b, c, a]", values());
		press("down", "b");
		assertEquals("[b, c, a]", values());
	}

	@Test
	public void removeDropsTheSelectionAndSubmitWritesTheModel() {
		press("remove", "b");
		assertEquals("[a, c]", values());
		tester.newFormTester("form").submit();
		assertArrayEquals(new String[] { "a", "c" }, model.getObject());
	}
}
