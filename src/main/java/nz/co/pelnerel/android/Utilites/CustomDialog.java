/*
 * Shows simple alert dialogs and a chained date-then-time picker. The caller sets title and
 * message through the constructor or the public fields, then calls displayOKDialog or
 * displayConfirmationDialog, and only a confirmation's "Yes" reaches the iConfirmation callback.
 * DisplayDateTimeDialog creates an inner helper that opens a date picker seeded from the
 * TextView's text. Picking a date opens a time picker, and the iDateTimePicker callback receives
 * the combined value after each step.
 */
package nz.co.pelnerel.android.Utilites;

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
    private static final String TAG = "CustomDialog";
    /**
     * Read when "Yes" is clicked, not when the dialog is shown, so it can be set or changed while
     * the dialog is open.
     */
    public iConfirmation confirmation;
    public String title;
    public String message;

    public CustomDialog(String title, String message){
        this.title = title;
        this.message = message;
    }
    public CustomDialog(){}
    public void displayOKDialog(Activity context){
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    public void displayConfirmationDialog(Activity context) {
        final DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button triggers the callback. Both buttons then cancel the
                // dialog.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (confirmation!=null)
                            confirmation.onConfirm();
                        break;
                }
                dialog.cancel();
            }
        };

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", dialogOnClickListener);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", dialogOnClickListener);
        alertDialog.show();
    }


    /**
     * The helper object is not kept here. It stays reachable through the listeners held by the
     * dialogs it shows.
     */
    public void DisplayDateTimeDialog(TextView txt, Activity context , iDateTimePicker callback){
        new DateTimeDialog(txt, context,callback);
    }
    public interface iConfirmation{
        void onConfirm();
    }
    public interface iDateTimePicker{
        void onDateTimeSelected(TextView txt, Date dartDate);
    }
    /**
     * An inner (non-static) class, so each helper also holds a reference to its CustomDialog.
     */
    private class DateTimeDialog {
        TextView _datePicker;
        Calendar _currentDate;
        Activity _context;
        iDateTimePicker _callback;

        public DateTimeDialog(TextView txt, Activity context , iDateTimePicker function){

            _datePicker = txt;
            _context = context;
            _callback = function;
            // Text that ParseDate cannot turn into a date, such as an empty field, falls back to
            // the current date.
            Date date = DateTimeUtility.ParseDate(txt.getText().toString());
            if (date==null)
                date = DateTimeUtility.GetCurrentDate();
            _currentDate = DateTimeUtility.GetCalendar(date);

            // The listener fields are assigned before this body runs, because Java runs field
            // initializers ahead of the constructor body, so _dateSetListener is not null here.
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    _context,_dateSetListener,_currentDate.get(Calendar.YEAR),_currentDate.get(Calendar.MONTH),_currentDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
        private DatePickerDialog.OnDateSetListener _dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                _currentDate.set(Calendar.YEAR,year);
                _currentDate.set(Calendar.MONTH,month);
                _currentDate.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                // The callback fires here with the new date and the old time. If the time picker
                // is then cancelled, that value is the last one delivered.
                updateDisplay();
                TimePickerDialog timePickerDialog = new TimePickerDialog(_context,_timeSetListener
                        ,_currentDate.get(Calendar.HOUR_OF_DAY),_currentDate.get(Calendar.MINUTE),true);
                timePickerDialog.show();
            }
        };
        private TimePickerDialog.OnTimeSetListener _timeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Seconds and milliseconds are not reset, so they keep the values from the parsed
                // text or the current time.
                _currentDate.set(Calendar.HOUR_OF_DAY,hourOfDay);
                _currentDate.set(Calendar.MINUTE,minute);
                updateDisplay();
            }
        };
        /**
         * With a null callback, the pickers still show and change only the helper's calendar.
         */
        private void updateDisplay(){
            if (_callback!=null)
                _callback.onDateTimeSelected(_datePicker,_currentDate.getTime());
        }
    }
}
