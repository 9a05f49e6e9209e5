/*
 * Dialog fragment that opens the platform date picker, preset to today, and passes the chosen date
 * to a listener in two forms: separate year, month and day numbers, and a day-month-year string
 * joined by a settable divider.
 */
package com.fenvezo.core.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Locale;

public class CustomDatePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DatePickerResultListener datePickerResultListener;
    private String divider="/";
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int yy = c.get(Calendar.YEAR);
        // Calendar months start at 0, which is the form DatePickerDialog expects.
        int mm = c.get(Calendar.MONTH);
        int dd = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, yy, mm, dd);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if(datePickerResultListener != null){
            // DatePicker months are zero-based, so one is added for both callbacks. Nothing is
            // sent when no listener is set.
            datePickerResultListener.onDateSelect(year,month + 1,dayOfMonth);
            // Day and month are zero-padded to two digits and the year is printed as is.
            // Locale.ENGLISH keeps the digits ASCII.
            String date = String.format(Locale.ENGLISH,"%02d%s%02d%s%d",dayOfMonth,divider,(month+1),divider,year);
            datePickerResultListener.onDateSelect(date);
        }
    }

    public void setDatePickerResultListener(DatePickerResultListener datePickerResultListener) {
        this.datePickerResultListener = datePickerResultListener;
    }

    public interface DatePickerResultListener{
        void onDateSelect(int year, int month, int dayOfMonth);
        void onDateSelect(String date);
    }

    public void setDivider(String divider) {
        // Read when the date is chosen, so it must be set before the user picks.
        this.divider = divider;
    }
}
