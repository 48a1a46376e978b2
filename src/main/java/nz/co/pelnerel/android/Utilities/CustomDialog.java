/*
 * Shows alert dialogs built from the object's title and message fields, plus a chained
 * date-then-time picker. displayConfirmationDialog calls the iConfirmation only on Yes.
 * DisplayDateTimeDialog parses the TextView's text, falling back to the current date, and opens a
 * date picker followed by a 24-hour time picker. It reports the Calendar's value through
 * iDateTimePicker after each step.
 */
package nz.co.pelnerel.android.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class CustomDialog {
    @SuppressWarnings("unused")
    private static final String TAG = "CustomDialog";
    public String title;
    public String message;
    /**
     * Called only when Yes is pressed in the confirmation dialog; may be null.
     */
    public iConfirmation confirmation;

    public CustomDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public CustomDialog() {
    }

    /**
     * The single OK button only cancels the dialog; no callback is made.
     */
    public void displayOKDialog(Activity context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    public void displayConfirmationDialog(Activity context) {
        // Shared by both buttons. The dialog is cancelled either way, after onConfirm when Yes was
        // pressed.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (confirmation != null) confirmation.onConfirm();
                }
                dialog.cancel();
            }
        };

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                dialogClickListener);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                dialogClickListener);

        alertDialog.show();
    }

    /**
     * The helper's constructor shows the date picker at once, so the new instance need not be
     * kept.
     */
    public void DisplayDateTimeDialog(TextView datePicker, Activity context, iDateTimePicker callback) {
        new DateTimeDialog(datePicker, context, callback);
    }

    private class DateTimeDialog {
        TextView _datePicker;
        Activity _context;
        iDateTimePicker _callback;
        /**
         * Shared by both listeners, so the time step starts from the chosen date and keeps it.
         */
        Calendar _currentDate;

        public DateTimeDialog(TextView datePicker, Activity context, iDateTimePicker callback) {
            _datePicker = datePicker;
            _context = context;
            _callback = callback;

            // When parsing gives null, the current date and time are used instead.
            Date currentDate = DateTimeUtility.ParseDate(datePicker.getText().toString());
            if (currentDate == null) {
                currentDate = DateTimeUtility.GetCurrentDate();
            }
            _currentDate = DateTimeUtility.GetCalendar(currentDate);
            // Calendar months are zero-based, as DatePickerDialog expects, so the month passes
            // through unchanged.
            DatePickerDialog dpd = new DatePickerDialog(_context, _dateSetListener, _currentDate.get(Calendar.YEAR),
                    _currentDate.get(Calendar.MONTH), _currentDate.get(Calendar.DAY_OF_MONTH));
            dpd.show();
        }

        private DatePickerDialog.OnDateSetListener _dateSetListener = new DatePickerDialog.OnDateSetListener() {
            // The third argument is stored as the day of month. The callback fires here with the
            // new date and the old time, and again once the time is set, so one full pick gives
            // two calls. Cancelling the time dialog leaves only the first call.
            public void onDateSet(DatePicker view, int year, int month, int monthOfYear) {
                _currentDate.set(Calendar.YEAR, year);
                _currentDate.set(Calendar.MONTH, month);
                _currentDate.set(Calendar.DAY_OF_MONTH, monthOfYear);
                updateDisplay();
                
                // The 24-hour time picker starts at the hour and minute already in _currentDate.
                TimePickerDialog tpd = new TimePickerDialog(_context, _timeSetListener, _currentDate.get(Calendar.HOUR_OF_DAY),
                        _currentDate.get(Calendar.MINUTE), true);
                tpd.show();

            }
        };

        private TimePickerDialog.OnTimeSetListener _timeSetListener = new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Seconds and milliseconds keep their parsed or current-time values.
                _currentDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                _currentDate.set(Calendar.MINUTE, minute);
                updateDisplay();
            }
        };

        private void updateDisplay() {
            // A null callback makes both picker steps silent.
            if (_callback != null) {
                _callback.onDateTimeSelected(_datePicker, _currentDate.getTime());
            }
        }
    }


    /**
     * Receives the source TextView and the selected Date; the implementation decides whether to
     * write the value back to the view.
     */
    public interface iDateTimePicker {
        void onDateTimeSelected(TextView datePicker, Date dateTime);
    }

    public interface iConfirmation {
        void onConfirm();
    }
}
