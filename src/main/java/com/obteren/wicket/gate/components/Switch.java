/*
 * Renders a Boolean form component as a two-entry dropdown of on and off labels inside its own
 * inner form, with SwitchBehavior reporting changes over Ajax. The Ajax callback writes the model
 * directly and calls onChange when the value changes. convertInput reports the value read at the
 * last render and updateModel does nothing, so a normal form submission leaves the model
 * unchanged.
 */
package com.obteren.wicket.gate.components;

import com.obteren.wicket.gate.behaviors.SwitchBehavior;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponentPanel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.util.ListModel;
import org.apache.wicket.request.resource.CssResourceReference;

public class Switch extends FormComponentPanel<Boolean> {

    /**
     * Shared counter giving each instance a distinct checkId for the dropdown's markup id.
     */
    private static int nextId = 1;
    private int checkId = nextId++;
    /**
     * Model value captured in onBeforeRender and returned by convertInput.
     */
    private boolean val;
    private DropDownChoice<String> select;
    private IModel<String> offModel;
    private IModel<String> onModel;
    private SwitchBehavior behavior;

    public Switch(String id) {
        this(id, new Model<String>("off"), new Model<String>("on"));
    }

    public Switch(String id, IModel<String> offModel, IModel<String> onModel) {
        super(id);
        this.offModel = offModel;
        this.onModel = onModel;
        onConstruct();
    }

    public Switch(String id, IModel<Boolean> model) {
        this(id, model, new Model<String>("off"), new Model<String>("on"));
    }

    public Switch(String id, IModel<Boolean> model, IModel<String> offModel, IModel<String> onModel) {
        super(id, model);
        this.offModel = offModel;
        this.onModel = onModel;
        onConstruct();
    }
    
    private void onConstruct() {
        // Writes the model and fires onChange only when the Ajax value differs from the current
        // model; a null model counts as false.
        behavior = new SwitchBehavior().setChangeEvent(new SwitchBehavior.SwitchCallback(onModel) {
            public void valueChanged(AjaxRequestTarget target, Component source,
                    boolean newValue) {
                Boolean switchState = Boolean.TRUE.equals(getModelObject());
                if (newValue != switchState) {
                    setModelObject(newValue);
                    onChange(target, newValue);
                }
            }
        });
    }

    @Override
    protected void onInitialize() {
        setType(Boolean.class);
        super.onInitialize();

        // The dropdown value is derived from the Boolean model: true shows the on-label, false or
        // null the off-label.
        select = new DropDownChoice<String>("switchSelect", new Model<String>() {

            @Override
            public String getObject() {
                return Boolean.TRUE.equals(Switch.this.getModelObject()) ? onModel.getObject() : offModel.getObject();
            }

            @Override
            public void setObject(String object) {
                // Maps to true only for the on-label.
                getModel().setObject(object.equals(onModel.getObject()));
            }
        }, new ListModel<String>() {
            // Choices are read from the label models on each call, on-label first.
            public List<String> getObject() {
                return Arrays.asList(onModel.getObject(), offModel.getObject());
            }
        }, new ChoiceRenderer<String>() {
            
            public Object getDisplayValue(String object) {
                // Labels are localized through resource keys "switch." plus the label, e.g.
                // "switch.on" with the default labels.
                return new ResourceModel("switch." + object).wrapOnAssignment(Switch.this).getObject();
            }

            public String getIdValue(String object, int index) {
                return object;
            }
        });
        // The counter keeps markup ids distinct when several switches share a page.
        select.setMarkupId("switchSelected" + checkId);
        select.add(behavior);
        select.setOutputMarkupId(true);

        Form<?> switchForm = new InternalForm("switchForm");
        switchForm.add(select);

        add(switchForm);
    }
    
    public SwitchBehavior getBehavior() {
        return behavior;
    }

    /**
     * Left empty so form submission never writes the model; it changes only through the Ajax
     * callback.
     */
    public void updateModel() {
    }
    
    /**
     * Override to provide action on changing the switch inside an Ajax request.
     * 
     * @param target The AJAX target
     * @param newValue New value of the switch
     */
    protected void onChange(AjaxRequestTarget target, boolean newValue) {
    }
    
    @Override
    public void renderHead(IHeaderResponse response) {
        super.renderHead(response);
        response.render(CssHeaderItem.forReference(new CssResourceReference(Switch.class, "Switch.css")));
    }
    
    @Override
    protected void onBeforeRender() {
        val = Boolean.TRUE.equals(getModelObject());
        super.onBeforeRender();
    }

    /**
     * Reports the value read before the last render, so validation sees the model state and not
     * the submitted dropdown text.
     */
    public void convertInput() {
        setConvertedInput(val);
    }
}
