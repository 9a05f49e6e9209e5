/*
 * Checks a DialogFragment that shows a DatePickerDialog opened on today's date. It hands the
 * chosen date to a listener twice: as year, month and day numbers, and as day, month and year text
 * joined by a divider. The test expects that setting a date with no listener set records nothing.
 * It picks a date through the dialog's own positive button, then changes the divider and calls
 * onDateSet directly.
 */
package com.fenvezo.core.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.fenvezo.core.ActivityTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CustomDatePickerDialogTest extends ActivityTest {

    /**
     * Shows the fragment through the activity's fragment manager and idles the main looper so the
     * dialog exists before getDialog is read.
     */
    private DatePickerDialog show(CustomDatePickerDialog fragment) {
        fragment.show(activity.getSupportFragmentManager(), "date");
        idle();
        return (DatePickerDialog) fragment.getDialog();
    }

    @Test
    public void opensOnTodaysDate() {
        DatePickerDialog dialog = show(new CustomDatePickerDialog());
        Calendar today = Calendar.getInstance();
        assertTrue(dialog.isShowing());
        assertEquals(today.get(Calendar.YEAR), dialog.getDatePicker().getYear());
        // Calendar.MONTH and DatePicker.getMonth are both zero-based, so they compare directly.
        assertEquals(today.get(Calendar.MONTH), dialog.getDatePicker().getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());
    }

    @Test
    public void setDateReachesTheListenerAsNumbersAndText() {
        List<String> results = new ArrayList<>();
        CustomDatePickerDialog fragment = new CustomDatePickerDialog();
        DatePickerDialog dialog = show(fragment);
        // No listener is set yet, so this call must record nothing.
        fragment.onDateSet(dialog.getDatePicker(), 2024, 2, 7);
        assertTrue(results.isEmpty());

        fragment.setDatePickerResultListener(new CustomDatePickerDialog.DatePickerResultListener() {
            @Override
            public void onDateSelect(int year, int month, int dayOfMonth) {
                results.add(year + " " + month + " " + dayOfMonth);
            }

            @Override
            public void onDateSelect(String date) {
                results.add(date);
            }
        });
        // Month 2 is zero-based March. The listener gets month 3, and the text "07/03/2024" shows
        // day and month padded to two digits and "/" as the default divider.
        dialog.updateDate(2024, 2, 7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("2024 3 7", "07/03/2024"), results);

        fragment.setDivider("-");
        // Zero-based month 11 arrives as 12. The numbers go to index 2 and the text to index 3,
        // and "-" now joins the parts.
        fragment.onDateSet(dialog.getDatePicker(), 2024, 11, 25);
        assertEquals("25-12-2024", results.get(3));
    }
}
