/*
 * Exposes any model as an untyped IModel<Object>: getObject and detach pass to the wrapped model,
 * while setObject always throws UnsupportedOperationException.
 */
package com.obteren.wicket.gate.models;

import org.apache.wicket.model.IModel;

public class ObjectModelAdapter implements IModel<Object> {
	private final IModel<? extends Object>model;

	public ObjectModelAdapter(final IModel<? extends Object> model) {
        this.model = model;
    }

    public void detach() {
        model.detach();
    }

	public Object getObject() {
        return model.getObject();
    }

	public void setObject(Object object) {
	    throw new UnsupportedOperationException();
    }
}
