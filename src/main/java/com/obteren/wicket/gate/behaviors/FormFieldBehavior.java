/*
 * Appends CSS classes to a form component's class attribute, computing them anew from the
 * component's state each time the attribute model is read. bind stores the component in the
 * FormFieldModel before rendering so getObject can query it; binding to anything but a
 * FormComponent fails with a ClassCastException. The classes reflect whether the field is
 * required, whether it has an error, the level of its first feedback message and an optional extra
 * class.
 */
package com.obteren.wicket.gate.behaviors;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.feedback.FeedbackMessages;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public class FormFieldBehavior extends AttributeAppender {
    public FormFieldBehavior() {
        // A null class model means no extra class is appended.
        this(null);
    }

    public FormFieldBehavior(IModel<String> cssClass) {
        super("class", new FormFieldModel(cssClass));
    }

    @Override
    public void bind(Component component) {
        ((FormFieldModel) getReplaceModel()).component = (FormComponent<?>) component;
        super.bind(component);
    }

    protected static class FormFieldModel extends Model<String> {
        private FormComponent<?> component;
        private IModel<String> cssClass;

        public FormFieldModel(IModel<String> cssClass) {
            this.cssClass = cssClass;
        }

        @Override
        public String getObject() {
            // Example: a required field with an error and extra class "wide" yields " required
            // ui-state-error wide".
            String componentClasses = " ";
            if (component.isRequired())
                componentClasses += "required ";
            if (component.hasErrorMessage())
                componentClasses += "ui-state-error ";

            FeedbackMessages feedbackMessages = component.getFeedbackMessages();
            // Only the first message's level is checked here; errors are covered by
            // hasErrorMessage above, so a warning plus an error can add both classes.
            FeedbackMessage feedbackMessage = feedbackMessages.first();
            if (feedbackMessage != null) {
                if (feedbackMessage.getLevel() == FeedbackMessage.WARNING)
                    componentClasses += "ui-state-warning ";
                if (feedbackMessage.getLevel() == FeedbackMessage.SUCCESS)
                    componentClasses += "ui-state-success ";
                if (feedbackMessage.getLevel() == FeedbackMessage.INFO)
                    componentClasses += "ui-state-highlight ";
            }

            String cssClassName = cssClass == null ? null : cssClass.getObject();
            if (cssClassName != null)
                componentClasses += cssClassName;
            return componentClasses;

        }
    }
}
