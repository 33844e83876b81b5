/*
 * Turns service-request options and saved form field values into display view models, either an
 * image field or a text field. Each method shows images only when there are some, and otherwise
 * derives a text value, using the context for localized strings and for date and time formatting.
 */
package unnamed

import android.content.Context
import com.ralvaren.android.common.DateTimeUtils
import com.ralvaren.android.models.GuestServiceRequestOption
import com.ralvaren.android.models.Hotel
import com.ralvaren.android.models.forms.FieldType
import com.ralvaren.android.models.forms.UiFieldVm
import com.ralvaren.android.models.forms.UiImagesFieldVm
import com.ralvaren.android.models.forms.UiTextFieldVm
import com.ralvaren.android.models.inventory.FieldValue
import com.ralvaren.android.models.inventory.FormField
import com.ralvaren.android.production.R

object FieldValueMapper {

    @JvmStatic
    fun optionToUiField(option: GuestServiceRequestOption, context: Context): UiFieldVm {
        return if (option.serviceOption.type == FieldType.IMAGE) {
            // An image option without images shows placeholder text rather than an empty image
            // field.
            if (option.images().isEmpty()) {
                UiTextFieldVm(
                    label = option.serviceOption.name,
                    value = context.getString(R.string.empty_images_field_placeholder)
                )
            } else {
                UiImagesFieldVm(
                    label = option.serviceOption.name,
                    images = option.images()
                )
            }
        } else {
            UiTextFieldVm(
                label = option.serviceOption.name,
                value = option.displayValue
            )
        }
    }

    @JvmStatic
    fun fieldValueToUiField(value: FieldValue?, context: Context?, field: FormField): UiFieldVm {
        // A missing value still yields a labeled text field, with a null value.
        if (value == null)
            return UiTextFieldVm(field.name(), null)

        // Images
        if (field.type() == FieldType.IMAGE && value.images().isNotEmpty()) {
            return UiImagesFieldVm(field.name(), value.images())
        }
        val rawValue = value.value()

        // others
        val newValue = when (field.type()) {
            FieldType.TEXT,
            FieldType.INFO,
            FieldType.NUMBER,
            FieldType.UNKNOWN -> rawValue
            // Server timestamps are shown in the hotel's time zone, which is looked up from the
            // context.
            FieldType.DATE_TIME -> DateTimeUtils.formatDateTimeWithZone(
                context,
                DateTimeUtils.parseServerDate(rawValue),
                Hotel.from(context).timeZone
            )
            FieldType.DATE -> DateTimeUtils.formatDateMedium(
                context,
                DateTimeUtils.parseDateMdy(rawValue)
            )
            FieldType.TIME -> DateTimeUtils.formatTimeWithZone(
                context,
                DateTimeUtils.parseServerDate(rawValue),
                Hotel.from(context).timeZone
            )
            // Any raw value other than "true" (case-insensitive), including null, shows the "no"
            // string; a null context gives null.
            FieldType.CHECK -> context?.getString(
                if (rawValue.orEmpty().toBoolean()) R.string.yes else R.string.no
            )
            FieldType.IMAGE -> context?.getString(R.string.empty_images_field_placeholder)
            // The raw value is a list of numeric option keys separated by commas. For example,
            // "2,5" becomes the values for keys 2 and 5, joined with ", ". A key that does not
            // parse as a Long throws NumberFormatException.
            FieldType.SELECT_ONE,
            FieldType.SELECT_MULTI -> rawValue
                ?.split(",")
                ?.map { field.values()[it.toLong()]?.value }
                ?.joinToString()
            else -> {
                // Types not listed are logged and shown with a null value.
                Logger.debug("Unsupported type: ${field.type()} for value: $rawValue.")
                null
            }
        }

        return UiTextFieldVm(field.name(), newValue)
    }
}
