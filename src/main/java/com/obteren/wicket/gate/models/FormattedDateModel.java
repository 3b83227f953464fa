package com.obteren.wicket.gate.models;

import java.text.DateFormat;
import java.util.Date;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

/**
 * Convert an {@link IModel} with a {@link Date} object in it to a
 * formatted date model using the supplied {@link DateFormat}.
 * 
 */
public class FormattedDateModel extends Model<String> {

    private static final long serialVersionUID = 1L;

    private DateFormat format;
    private IModel<Date> data;

    public FormattedDateModel(final DateFormat format, IModel<Date> data) {
        super();
        this.format = format;
        this.data = data;
    }

    @Override
    public String getObject() {
        Date object = data.getObject();
        // A null date gives an empty string instead of reaching the format, so this model never
        // returns null.
        return object == null ? "" : format.format(object);
    }

}
