package com.obteren.wicket.gate.models;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.util.ListModel;

/**
 * Adapts a {@link String} array model to a {@link List} model. The
 * managed object is not changed until {@link #setObject(List)} is called.
 * 
 */
@SuppressWarnings("serial")
public class StringArrayToListModel extends ListModel<String> {

	private IModel<String[]> model;

	public StringArrayToListModel(final IModel<String[]> model) {
		this.model = model;
	}

	@Override
	public void setObject(List<String> object) {
		// Only here is the backing array replaced, with a new array holding the list's contents.
		model.setObject(object.toArray(new String[0]));
	}

	@Override
	public List<String> getObject() {
		// Arrays.asList gives a fixed-size view of the backing array: set writes through, but add
		// and remove throw. A null array reads as an empty list.
		String[] array = model.getObject();
		return array == null ? Collections.<String>emptyList() : Arrays.asList(array);
	}
}
