/*
 * Edits a String array as an ordered list of text values. onBeforeRender copies the model array
 * into a working list, and the Ajax buttons add, remove, edit and reorder entries in that list.
 * convertInput turns the list back into an array. A jQuery UI selectable behavior reports the
 * chosen items over Ajax into selectedValue and selectedValues, which remove, edit, up and down
 * then read. Edit takes a value out into the text field and remembers its position in insertIndex,
 * so the next add puts it back there.
 */
package com.obteren.wicket.gate.components;

import com.obteren.wicket.gate.behaviors.DisableableButtonBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxButton;
import org.apache.wicket.ajax.markup.html.form.AjaxSubmitLink;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponentPanel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.util.ListModel;
import org.apache.wicket.request.resource.CssResourceReference;
import org.apache.wicket.validation.IValidatable;
import org.apache.wicket.validation.IValidationError;
import org.wicketstuff.wiquery.core.javascript.JsScopeContext;
import org.wicketstuff.wiquery.ui.core.JsScopeUiEvent;
import org.wicketstuff.wiquery.ui.selectable.SelectableBehavior;

public class MultipleTextField extends FormComponentPanel<String[]> {

    /**
     * The first selected item; used by edit, up and down.
     */
    private String selectedValue;
    /**
     * All selected items; null when nothing is selected or the selection callback failed.
     */
    private List<String> selectedValues;
    // position to re-insert an edited value, -1 appends
    private int insertIndex = -1;
    /**
     * Working copy shown by the list view and turned into the converted input.
     */
    private ListModel<String> values;
    protected TextField<String> textField;

    public MultipleTextField(String id) {
	super(id);
	this.values = new ListModel<String>(new ArrayList<String>());
    }

    public MultipleTextField(String id, IModel<String[]> model) {
	super(id, model);
	this.values = new ListModel<String>(new ArrayList<String>());
    }

    @Override
    public void onInitialize() {
	super.onInitialize();
	WebMarkupContainer wmc = new WebMarkupContainer("valuesContainer");
	wmc.setOutputMarkupId(true);
	ListView<String> sel = new ListView<String>("values", values) {
	    private static final long serialVersionUID = 1L;

	    @Override
	    protected void populateItem(ListItem<String> item) {
		item.add(new Label("item", item.getModel()));
		item.setOutputMarkupId(true);
	    }
	};
	SelectableBehavior selectableBehavior = new SelectableBehavior();
	selectableBehavior.setSelectingEvent(new JsScopeUiEvent() {
	    @Override
	    protected void execute(JsScopeContext scopeContext) {
		// Highlights items on the client while they are being lassoed; the unselecting event
		// removes the class again.
		scopeContext.append("if(!$(ui.selecting).hasClass('ui-state-highlight')) { $(ui.selecting).addClass('ui-state-highlight'); };");
	    }
	});

	selectableBehavior.setEventListener(new SelectableBehavior.AjaxSelectionCallback() {

	    @Override
	    protected void selection(AjaxRequestTarget target, Component source, List<Component> selectedComponents) {
		try {
		    // An empty selection throws here, and the catch clears both fields, so remove then
		    // does nothing.
		    selectedValue = (String) selectedComponents.get(0).getDefaultModelObject();
		    selectedValues = new ArrayList<String>(selectedComponents.size());
		    for (Component c : selectedComponents) {
			selectedValues.add((String) c.getDefaultModelObject());
		    }
		} catch (Exception e) {
		    selectedValues = null;
		    selectedValue = null;
		}
	    }

	});

	// Tolerance "fit" selects an item only when the lasso covers it completely.
	selectableBehavior.setTolerance(SelectableBehavior.ToleranceEnum.FIT);
	selectableBehavior.setUnselectingEvent(new JsScopeUiEvent() {
	    @Override
	    protected void execute(JsScopeContext scopeContext) {
		scopeContext.append("if($(ui.unselecting).hasClass('ui-state-highlight')) { $(ui.unselecting).removeClass('ui-state-highlight'); };");
	    }
	});

	wmc.add(selectableBehavior);
	wmc.add(sel);

	textField = new TextField<String>("textField");
	textField.setOutputMarkupId(true);
	textField.setModel(new Model<String>());

	AjaxSubmitLink add = new AjaxSubmitLink("add") {
	    @Override
	    protected void onAfterSubmit(AjaxRequestTarget target, Form<?> form) {
		// Default form processing is off for this link, so the raw request value is read rather
		// than the model.
		final String input = textField.getInput();
		// Subclasses may validate here; an error reported through this validatable lands on
		// textField and blocks the add below.
		onAdd(new IValidatable<String>() {

		    @Override
		    public String getValue() {
			return input;
		    }

		    @Override
		    public void error(IValidationError error) {
			textField.error(error);
		    }

		    @Override
		    public boolean isValid() {
			return textField.isValid();
		    }

		    @Override
		    public IModel<String> getModel() {
			return textField.getModel();
		    }

		});
		if (!textField.hasErrorMessage()) {
		    textField.processInput();
		    if (insertIndex == -1) {
			values.getObject().add(input);
		    } else {
			// Clamped because the list may have shrunk since the edit; insertIndex 5 with 3
			// entries appends at index 3.
			values.getObject().add(Math.min(insertIndex, values.getObject().size()), input);
		    }
		    // Reset so that later adds append again.
		    insertIndex = -1;
		    textField.setModelObject("");
		}

		target.add(wmc);
		target.add(textField);

	    }
	};
	add.add(new DisableableButtonBehavior().setLabel(new ResourceModel("multi.add")));
	// Skips validating and updating the enclosing form; only the working list changes.
	add.setDefaultFormProcessing(false);

	AjaxButton remove = new AjaxButton("remove") {
	    @Override
	    protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
		if (selectedValues != null) {
		    for (String s : selectedValues) {
			// remove(Object) drops only the first equal entry, so one duplicate is removed per
			// selected item.
			values.getObject().remove(s);
		    }
		}
		selectedValue = null;
		selectedValues = null;
		insertIndex = -1;
		target.add(wmc);
		target.add(textField);
	    }

	    @Override
	    protected void onError(AjaxRequestTarget target, Form<?> form) {
	    }
	};
	remove.add(new DisableableButtonBehavior().setLabel(new ResourceModel("multi.remove")));
	remove.setDefaultFormProcessing(false);

	AjaxButton edit = new AjaxButton("edit") {
	    @Override
	    protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
		// indexOf returns the first equal entry, or -1 when the value is null or gone, which makes
		// the next add append.
		insertIndex = values.getObject().indexOf(selectedValue);
		values.getObject().remove(selectedValue);
		textField.setModelObject(selectedValue);
		selectedValue = null;
		target.add(wmc);
		target.add(textField);
	    }

	    @Override
	    protected void onError(AjaxRequestTarget target, Form<?> form) {
	    }
	};
	edit.add(new DisableableButtonBehavior().setLabel(new ResourceModel("multi.edit")));
	edit.setDefaultFormProcessing(false);

	AjaxButton down = new AjaxButton("down") {
	    @Override
	    protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
		// Moves the value one index lower: at index 2 it goes to 1, while at index 0 Math.max
		// keeps it at 0.
		int idx = values.getObject().indexOf(selectedValue);
		if (idx != -1) {
		    values.getObject().remove(selectedValue);
		    values.getObject().add(Math.max(0, idx - 1), selectedValue);
		}
		target.add(wmc);
		target.add(textField);
	    }

	    @Override
	    protected void onError(AjaxRequestTarget target, Form<?> form) {
	    }
	};
	down.add(new DisableableButtonBehavior().setLabel(new ResourceModel("multi.down")));
	down.setDefaultFormProcessing(false);

	AjaxButton up = new AjaxButton("up") {
	    @Override
	    protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
		int idx = values.getObject().indexOf(selectedValue);
		if (idx != -1) {
		    values.getObject().remove(selectedValue);
		    // After the remove the list is one shorter, so for [a, b, c] with c selected the index
		    // is min(3, 2) = 2 and c stays last.
		    values.getObject().add(Math.min(idx + 1, values.getObject().size()), selectedValue);
		}
		target.add(wmc);
		target.add(textField);
	    }

	    @Override
	    protected void onError(AjaxRequestTarget target, Form<?> form) {
	    }
	};
	up.add(new DisableableButtonBehavior().setLabel(new ResourceModel("multi.up")));
	up.setDefaultFormProcessing(false);

	Form<?> form = new InternalForm<String>("attributeForm");
	form.add(wmc);
	form.add(textField);
	form.add(remove);
	form.add(add);
	form.add(edit);
	form.add(up);
	form.add(down);
	// Subclasses can add further components to the form before it is attached.
	buildForm(form);

	add(form);
    }

    protected void buildForm(Form<?> form) {
    }

    protected void onAdd(String convertedInput) {
    }

    protected void onAdd(IValidatable<String> convertedInput) {
    }
    
    protected void onAdd() {
    }

    @Override
    protected void onBeforeRender() {
	// Each render of this component replaces the working list with the model's array; a null model
	// leaves it empty.
	String[] total = getModelObject();
	values.getObject().clear();
	if (total != null) {
	    values.getObject().addAll(Arrays.asList(total));
	}
	super.onBeforeRender();
    }

    @Override
    public void convertInput() {
	// The converted input is the working list in its current order, or an empty array when the
	// list is empty.
	setConvertedInput(values.getObject().toArray(new String[0]));
    }

    @Override
    public void renderHead(IHeaderResponse response) {
	super.renderHead(response);
	// The stylesheet is resolved relative to this class's package.
	response.render(CssHeaderItem.forReference(new CssResourceReference(MultipleTextField.class, "MultipleTextField.css")));
    }
}
