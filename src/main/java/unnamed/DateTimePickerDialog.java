/*
 * Shows a dialog for picking a date and a time, with minutes in quarter-hour steps when the time
 * picker's minute spinner can be reached, and passes the result to a listener as a Date in a
 * chosen Joda time zone. newInstance stores the start values and the zone in the fragment
 * arguments, with the month made zero-based, and keeps the listener in a field. onCreateDialog
 * reads the arguments back, fills both pickers, and adds two buttons that switch between them. OK
 * rebuilds the date and time in the zone from both pickers, Clear calls onClear, and Cancel only
 * closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.ralvaren.android.production.R;

import java.lang.reflect.Field;
import java.util.Date;

public class DateTimePickerDialog extends BaseDialogFragment {
    /**
     * Labels for spinner indexes 0..3; index i stands for i*15 minutes, and the OK handler
     * multiplies it back by 15.
     */
    private static final String[] MINUTE_LABELS = {"00", "15", "30", "45"};
    /**
     * Gets the chosen date or a clear request; while it is null, the OK and Clear buttons only
     * close the dialog.
     */
    private OnDateSetListener listener;

    /**
     * Reads the TimePicker's private minute NumberPicker by reflection; any failure (no field of
     * that name, access refused, wrong type) returns null, and callers then keep plain 0..59
     * minutes.
     */
    private NumberPicker getMinuteSpinner(TimePicker timePicker) {
        try {
            Field field = timePicker.getClass().getDeclaredField(
                    "mMinuteSpinner");
            field.setAccessible(true);
            return (NumberPicker) field
                    .get(timePicker);
        } catch (Exception e) {
            return null;
        }
    }

    public static DateTimePickerDialog newInstance(int year, int month, int day,
                                                   int hour, int minute,
                                                   OnDateSetListener listener, org.joda.time.DateTimeZone tz) {
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog();
        dateTimePickerDialog.listener = listener;
        Bundle args = new Bundle();
        args.putInt("ARG_YEAR", year);
        // The month comes in one-based and is stored zero-based, as DatePicker expects: 3 (March)
        // is stored as 2, and OK adds the 1 back.
        args.putInt("ARG_MONTH", month - 1);
        args.putInt("ARG_DAY", day);
        args.putInt("ARG_HOUR", hour);
        args.putInt("ARG_MINUTE", minute);
        args.putSerializable("ARG_TIME_ZONE", tz);
        dateTimePickerDialog.setArguments(args);
        return dateTimePickerDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View view = inflater.inflate(R.layout.dialog_date_picker, null);

        final Button dateBtn = view.findViewById(R.id.setDateBtn);
        final Button timeBtn = view.findViewById(R.id.setTimeBtn);

        final DatePicker datePicker = view.findViewById(R.id.date_picker);
        final TimePicker timePicker = view.findViewById(R.id.time_picker);
        // Uses a 12- or 24-hour display to match the device setting.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getActivity()));

        final org.joda.time.DateTimeZone tz;
        Bundle args = getArguments();

        // Without arguments the pickers keep their own start values and the device's default zone
        // is used.
        if (args != null) {
            int year = args.getInt("ARG_YEAR");
            int month = args.getInt("ARG_MONTH");
            int day = args.getInt("ARG_DAY");
            int hour = args.getInt("ARG_HOUR");
            int minute = args.getInt("ARG_MINUTE");
            tz = (org.joda.time.DateTimeZone) args.getSerializable("ARG_TIME_ZONE");
            datePicker.updateDate(year, month, day);
            // The minute is set before the spinner is limited to indexes 0..3; the restriction
            // below turns it into its quarter-hour index.
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        } else {
            tz = org.joda.time.DateTimeZone.getDefault();
        }

        // Restrict the minute spinner to quarter-hour steps
        NumberPicker minutes = getMinuteSpinner(timePicker);
        // Null when reflection failed; the minute range then stays as the TimePicker set it.
        if (minutes != null) {
            // Read before the range shrinks, which would clamp it: 30 gives index 2, shown as 30.
            int quarter = minutes.getValue() / 15;
            minutes.setMinValue(0);
            minutes.setMaxValue(3);
            // Four labels for the four values 0..3, so each index shows its quarter.
            minutes.setDisplayedValues(MINUTE_LABELS);
            minutes.setValue(quarter);
        }

        // Each button shows its own picker, hides the other and disables itself while enabling the
        // other, so exactly one picker is visible once either has been pressed.
        dateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dateBtn.setEnabled(false);
                timeBtn.setEnabled(true);
                datePicker.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.GONE);
            }
        });

        timeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeBtn.setEnabled(false);
                dateBtn.setEnabled(true);
                timePicker.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
            }
        });

        return new AlertDialog.Builder(getActivity()).setTitle(R.string.date_time_dialog_title)
                .setView(view)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts from the current instant in tz and replaces each field; seconds
                        // and milliseconds keep the current instant's values.
                        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(tz)
                                .withYear(datePicker.getYear())
                                .withMonthOfYear(datePicker.getMonth() + 1)
                                .withDayOfMonth(datePicker.getDayOfMonth())
                                .withHourOfDay(timePicker.getCurrentHour())
                                .withMinuteOfHour(getMinuteSpinner(timePicker) == null
                                        ? timePicker.getCurrentMinute()
                                        : (timePicker.getCurrentMinute() * 15));
                        // The listener is set only by newInstance and is not kept in the
                        // arguments, so a dialog the system recreates (after a rotation) has none
                        // and only closes.
                        if (listener != null) listener.onDateSet(dateTime.toDate());
                    }
                })
                .setNeutralButton(R.string.clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clear reports onClear when a listener exists; the dialog closes either
                        // way.
                        if (listener != null) listener.onClear();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond the dialog's own dismissal.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

    }

    /**
     * onDateSet receives the chosen instant; onClear is called when the user presses Clear.
     */
    public interface OnDateSetListener {
        void onDateSet(Date newDate);
        void onClear();
    }
}
