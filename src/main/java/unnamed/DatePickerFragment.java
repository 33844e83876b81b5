/*
 * Builds a date picker dialog fragment from a year, a 1-based month and a day kept in the
 * arguments bundle, with the date and optional clear callbacks held in fields. newInstance hands
 * off to newInstanceWithClear with no clear callback, and onCreateDialog reads the bundle back and
 * wires both callbacks into a platform DatePickerDialog.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ralvaren.android.production.R;

/**
 * Date picker dialog. Takes a 1-based month (as Joda does) and passes month - 1 to the picker;
 * the listener receives the picker's 0-based month. The "with clear" variant adds a clear button.
 */
public class DatePickerFragment extends BaseDialogFragment {
    private DatePickerDialog.OnDateSetListener listener;
    private DialogInterface.OnClickListener onClear;

    public static DatePickerFragment newInstance(int year, int monthOfYear, int day,
                                                 DatePickerDialog.OnDateSetListener listener) {
        return newInstanceWithClear(year, monthOfYear, day, listener, null);
    }

    public static DatePickerFragment newInstanceWithClear(int year, int monthOfYear, int day,
                                                          DatePickerDialog.OnDateSetListener listener,
                                                          DialogInterface.OnClickListener onClear) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.listener = listener;
        fragment.onClear = onClear;
        Bundle args = new Bundle();
        args.putInt("ARG_YEAR", year);
        // Saved already 0-based so onCreateDialog can pass it straight through; for example
        // monthOfYear 3 (March) is stored as 2, which DatePickerDialog shows as March.
        args.putInt("ARG_MONTH", monthOfYear - 1);
        args.putInt("ARG_DAY", day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), listener,
                args.getInt("ARG_YEAR"), args.getInt("ARG_MONTH"), args.getInt("ARG_DAY"));
        // With no clear callback the dialog keeps only its standard buttons, so the neutral button
        // slot is filled only when one was given.
        if (onClear != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.clear), onClear);
        }
        return dialog;
    }
}
