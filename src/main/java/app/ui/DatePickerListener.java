/*
 * Handles a date picked in a DatePickerDialog by formatting it, saving it in
 * SelectedDate.selectedDate and showing it in the TextView given at construction.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    public final TextView dateView;

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        StringBuilder dateBuilder = new StringBuilder();
        // Parts are not zero-padded: month 0 and day 5 yield year-1-5, not year-01-05.
        dateBuilder.append(String.valueOf(year)).append("-");
        // DatePicker months are zero-based
        int monthNumber = month + 1;
        dateBuilder.append(monthNumber).append("-");
        dateBuilder.append(String.valueOf(dayOfMonth));
        // Stored before setText, so the shared value and the view always show the same string.
        SelectedDate.selectedDate = dateBuilder.toString();
        this.dateView.setText(SelectedDate.selectedDate);
    }

    public DatePickerListener( TextView dateView) {
        this.dateView = dateView;
    }
}
