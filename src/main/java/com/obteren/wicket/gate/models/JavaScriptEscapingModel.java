package com.obteren.wicket.gate.models;

import java.util.Objects;

import org.apache.wicket.Component;
import org.apache.wicket.core.util.string.JavaScriptUtils;
import org.apache.wicket.model.IComponentAssignedModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.IWrapModel;

/**
 * Provides a model that escapes any quotes on the backing model in
 * {@link #getObject()}. While you can pre-escape the value of the
 * backing model, that could potentially make the value unsuitable for
 * other purposes that you may also want to use the model for, e.g. populating
 * {@link TextField} and {@link TextArea} components.
 * <p>
 * This model <i>does not</i> prevent the string from being converted to plain
 * text when rendered on the page, so components like {@link Label} should have
 * their {@link Label#setEscapeModelStrings(boolean)} defaulted to false.
 * 
 */ 
public class JavaScriptEscapingModel implements IModel<String>, IWrapModel<String>,
        IComponentAssignedModel<String> {
    private IModel<String> backingModel;

    public JavaScriptEscapingModel(IModel<String> backingModel) {
        super();
        this.backingModel = backingModel;
    }

    @Override
    public void detach() {
        backingModel.detach();
    }

    @Override
    public String getObject() {
        // Escaping happens on every read, so the backing model keeps the raw value. Objects.toString
        // turns the escaped sequence into a String, and a null value stays null.
        return Objects.toString(JavaScriptUtils.escapeQuotes(backingModel.getObject()), null);
    }

    @Override
    public void setObject(String object) {
        // Writes pass straight through without unescaping, so writing back a value read from
        // getObject stores its escaped form.
        backingModel.setObject(object);
    }

    @Override
    public IModel<?> getWrappedModel() {
        return backingModel;
    }

    @Override
    public IWrapModel<String> wrapOnAssignment(Component component) {
        // If the backing model needs the component, wrap its assigned result in a new escaping
        // model so escaping still applies. Otherwise this instance is reused.
        if (backingModel instanceof IComponentAssignedModel) {
            return new JavaScriptEscapingModel(((IComponentAssignedModel) backingModel).wrapOnAssignment(component));
        } else {
            return this;
        }
    }
}
