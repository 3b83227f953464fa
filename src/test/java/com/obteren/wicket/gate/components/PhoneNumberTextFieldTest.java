/*
 * Tests how PhoneNumberTextField splits a stored phone number into a prefix choice and a number,
 * and joins a submitted prefix and number back. Every render in a test reuses one field, so
 * settings such as the default prefix carry over between renders. render puts the value in the
 * model and wraps the field in a new form; submit renders with an empty model and posts the given
 * parts.
 */
package com.obteren.wicket.gate.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obteren.wicket.gate.components.PhoneNumberTextField.CountryPrefix;
import com.obteren.wicket.gate.components.PhoneNumberTextField.Mode;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.markup.Markup;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.util.ListModel;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * How the field splits its model into prefix and number, and joins them back.
 */
public class PhoneNumberTextFieldTest {
	/**
	 * GB is index 0 and FR is index 1 of the list, which submit's prefix argument indexes.
	 */
	private static final CountryPrefix GB = new CountryPrefix("44=GB");
	private static final CountryPrefix FR = new CountryPrefix("33=FR");
	private final List<CountryPrefix> prefixes = Arrays.asList(GB, FR);
	private final WicketTester tester = new WicketTester();
	private final Model<String> model = new Model<String>();
	private final PhoneNumberTextField field = new PhoneNumberTextField("phone", model, new ListModel<CountryPrefix>(prefixes));

	@After
	public void stop() {
		tester.destroy();
	}

	private void render(String value) {
		model.setObject(value);
		Form<Void> form = new Form<Void>("form");
		form.add(field);
		tester.startComponentInPage(form, Markup.of("<html><body><form wicket:id='form'><div wicket:id='phone'></div></form></body></html>"));
	}

	/** Submits the number with the prefix at that index of the list (-1: none) or that prefix text. */
	private String submit(int prefix, String prefixText, String number) {
		render(null);
		FormTester form = tester.newFormTester("form");
		if (field.getMode() == Mode.SELECT)
			form.setValue("phone:prefix", prefix < 0 ? "" : String.valueOf(prefixes.get(prefix).getPrefix()));
		if (prefixText != null)
			form.setValue("phone:prefixText", prefixText);
		form.setValue("phone:number", number);
		form.submit();
		return model.getObject();
	}

	private void assertSplit(CountryPrefix prefix, String number) {
		assertEquals(prefix, tester.getComponentFromLastRenderedPage("form:phone:prefix").getDefaultModelObject());
		assertEquals(number, field.getNumber());
	}

	@Test
	public void splitsTheModelIntoPrefixAndNumber() {
		// A known code, with or without "+", picks its prefix, and hyphens in the number become
		// spaces. An unknown code such as 49 stays in the number.
		render("+33 0612 345");
		assertSplit(FR, "0612 345");
		render("44 1234-567");
		assertSplit(GB, "1234 567");
		render("+49 30 123");
		assertSplit(GB, "49 30 123");
		render("01234 567");
		assertSplit(null, "01234 567");
		// With FR as the default and output of the default turned on, an unprefixed number selects
		// FR, and "33 0612" loses its leading zero.
		field.setDefaultCountryPrefix(FR).setOutputPrefixIfDefault(true);
		render("01234 567");
		assertSplit(FR, "01234 567");
		render("33 0612");
		assertSplit(FR, "612");
		field.setDefaultCountryPrefix(GB).setOutputPrefixIfDefault(false);
		render("033 1234");
		assertSplit(GB, "033 1234");
	}

	@Test
	public void joinsAChosenPrefixDroppingTheLeadingZero() {
		// Once a prefix is chosen, double spaces collapse and the leading zero goes. With no
		// prefix the number is kept as typed, and an empty number gives a null model.
		assertEquals("+33 612 345", submit(1, null, "0612  345"));
		assertEquals("01234 567", submit(-1, null, "01234 567"));
		assertNull(submit(-1, null, ""));
	}

	@Test
	public void hidesTheDefaultPrefixUnlessAskedToShowIt() {
		field.setDefaultCountryPrefix(GB);
		assertEquals("01234 567", submit(0, null, "01234 567"));
		field.setOutputPrefixIfDefault(true);
		assertEquals("+44 1234 567", submit(0, null, "01234 567"));
	}

	@Test
	public void writesTheOutputPattern() {
		field.setOutputPattern("(${P}) ${1}-${2} ${3}").setSeparator('.').setInputSeparator("/");
		// "0612/345" is split on "/" into the groups 612 and 345, with the zero dropped. ${P}
		// takes the code, and ${3} stays as written because there is no third group.
		assertEquals("(33) 612-345 ${3}", submit(1, null, "0612/345"));
	}

	@Test
	public void findsThePrefixInTextModes() {
		field.setMode(Mode.TEXT);
		assertEquals("+33 612 345", submit(-1, null, "+33 0612 345"));
		assertEquals("+44 1234 567", submit(-1, null, "441234 567"));
		field.setPrefixesModel(null);
		assertEquals("1234 567", submit(-1, null, "1234 567"));
		field.setMode(Mode.SEPARATE);
		assertEquals("+49 30 123", submit(-1, "49", "030 123"));
		field.setMode(Mode.FREE);
		assertEquals("+33 (0)6-12", submit(-1, null, "+33 (0)6-12"));
	}
}
