/*
 * Builds the form control that matches a field descriptor's type and passes along optional
 * selection and image callbacks. The two shorter factory methods hand off to
 * createControlWithCallbacks with null listeners. Controls made through them get no option
 * callbacks, and image fields get no control at all. Date and time controls receive the hotel's
 * time zone, looked up from the stored context. Callers must handle a null result. It comes back
 * for image fields without an image listener and for any type that has no case.
 */
package com.ralvaren.android.form;

import android.content.Context;

import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.models.forms.FieldType;
import com.ralvaren.android.models.forms.OptionValue;

import java.util.List;

import org.joda.time.DateTimeZone;

import unnamed.Logger;

/**
 * Holds the context given at construction and passes it to every control it creates.
 */
public class ControlFactory {
    private Context context;

    public ControlFactory(Context context) {
        this.context = context;
    }

    /**
     * Receives the option values chosen in a select control; both select controls skip the call
     * when this listener is null.
     */
    public interface OptionListener {

        void onOptionsSelected(List<OptionValue> selected);
    }

    /**
     * Callbacks for image picking; an image field produces a control only when one of these is
     * supplied.
     */
    public interface ImageListener {

        void onImagesPicked(List<String> uris, int index, long controlId);

        void onPickerDismissed();
    }

    /**
     * Passes no listeners, so an IMAGE descriptor yields null here.
     */
    public Control createControl(FieldDescriptor descriptor) {
        return createControlWithCallbacks(descriptor, null, null);
    }

    public Control createControlWithOptions(FieldDescriptor descriptor, OptionListener optionListener) {
        return createControlWithCallbacks(descriptor, optionListener, null);
    }

    public Control createControlWithCallbacks(FieldDescriptor descriptor, OptionListener optionListener,
                                              ImageListener imageListener) {
        FieldType type = descriptor.getType();
        // Looked up on every call whatever the type, though only the four date and time cases use
        // it.
        DateTimeZone zone = Hotel.from(context).getDateTimeZone();
        switch (type) {
            case TEXT:
                return new TextControl(context, descriptor);
            case INFO:
                return new InfoControl(context, descriptor);
            case SELECT_ONE:
                return new SelectOneControl(context, descriptor, optionListener);
            case SELECT_MULTI:
                return new SelectMultiControl(context, descriptor, optionListener);
            case NUMBER:
                return new NumberControl(context, descriptor);
            case CHECK:
                return new CheckControl(context, descriptor);
            case DATE_TIME:
                return new DateTimeControl(context, descriptor, zone);
            case TIME:
                return new TimeControl(context, descriptor, zone);
            case DATE:
                return new DateControl(context, descriptor, zone);
            case DATE_RANGE:
                return new DateRangeControl(context, descriptor, zone);
            case IMAGE:
                // With no image listener there is nowhere to deliver picked images, so no control
                // is built.
                return imageListener == null? null : new MultiImageControl(context, descriptor, imageListener);
            default:
                // A type without a case gets a logged warning and a null control rather than an
                // exception.
                Logger.warn("Unsupported Control type: %s", type);
                return null;
        }
    }

}
