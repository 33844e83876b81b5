/*
 * Describes a form field control as data: its id, attached images, name, type, required and
 * clearable flags, emptiness, and its raw and display string values.
 */
package com.ralvaren.android.form;

import com.ralvaren.android.models.forms.FieldType;
import com.ralvaren.android.models.forms.ImageDto;

import java.util.List;

public interface ControlModel {

    long getId();

    List<ImageDto> getImages();

    String getName();

    boolean isRequired();

    FieldType getType();

    boolean isEmpty();

    boolean isClearable();

    String getValue();

    String getFormattedValue();
}
