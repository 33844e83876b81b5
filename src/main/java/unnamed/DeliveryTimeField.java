/*
 * Describes a fixed, optional date-and-time form field whose only variable part is the name passed
 * to the constructor; every other answer the descriptor gives is a constant.
 */
package unnamed;

import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.models.forms.FieldType;
import com.ralvaren.android.models.forms.OptionValue;

import java.util.List;

/**
 * The delivery time of a menu order as a date-and-time form field. Left empty it reads "as soon as
 * possible".
 */
public class DeliveryTimeField implements FieldDescriptor {
    private final String name;

    public DeliveryTimeField(String name) {
        this.name = name;
    }

    @Override
    public long getId() {
        // The same constant -1 id is returned by every instance, whatever its name.
        return -1;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public FieldType getType() {
        return FieldType.DATE_TIME;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean isEmptyNotAsap() {
        // Returns false, which agrees with an empty value reading as soon as possible.
        return false;
    }

    @Override
    public List<String> getValueList() {
        // Gives null rather than an empty list, as getOptionValues does too, so callers must check
        // for null.
        return null;
    }

    @Override
    public List<? extends OptionValue> getOptionValues() {
        return null;
    }

    @Override
    public boolean isMultiline() {
        return false;
    }
}
