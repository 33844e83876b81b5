/*
 * Shows a time picker that starts at the given hour and minute, in 24-hour or 12-hour form
 * following the device setting, and reports the chosen time to the listener.
 */
package unnamed;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

/**
 * Time picker dialog for an hour and minute.
 */
public class TimePickerFragment extends BaseDialogFragment {
    private TimePickerDialog.OnTimeSetListener listener;

    public static TimePickerFragment newInstance(int hour, int minute, TimePickerDialog.OnTimeSetListener listener) {
        TimePickerFragment fragment = new TimePickerFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        // Hour and minute are kept in the arguments and read back in onCreateDialog; a missing key
        // would read as 0.
        args.putInt("ARG_HOUR", hour);
        args.putInt("ARG_MINUTE", minute);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new TimePickerDialog(requireActivity(), listener, args.getInt("ARG_HOUR"),
                args.getInt("ARG_MINUTE"), DateFormat.is24HourFormat(requireActivity()));
    }
}
