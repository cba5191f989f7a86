/*
 * Applies a confirmed from-date from the Treatments date picker. It sets the activity's submitted
 * flag, loads the stored from-date into the Calendar shared with the click listener, and returns
 * if the picker still shows that day. Otherwise it moves the Calendar to the picked year, month
 * and day, writes it to the from-date button as year/month/day and saves its epoch milliseconds as
 * the new from-date.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;

import com.jalrovel.engzcash.Query.Treatments;

import kotlin.jvm.internal.Ref;

import java.util.Calendar;

public final class TreatmentsDateFromConfirmListener implements DialogInterface.OnClickListener {
    public final TreatmentsDateFromClickListener owner;
    public final DatePickerDialog dialog;
    /**
     * Calendar holder created in TreatmentsDateFromClickListener.onClick; this listener reuses and
     * mutates that same Calendar.
     */
    public final Ref.ObjectRef calendarRef;

    public TreatmentsDateFromConfirmListener(TreatmentsDateFromClickListener dateClickListener, DatePickerDialog datePickerDialog, Ref.ObjectRef objectRef) {
        this.owner = dateClickListener;
        this.dialog = datePickerDialog;
        this.calendarRef = objectRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        if (button == DialogInterface.BUTTON_POSITIVE) {
            // Set before the same-day check, so confirming an unchanged day still marks the
            // activity as submitted.
            Treatments.setSubmitted(owner.treatments, true);
            // getDateFrom() has to be a decimal epoch-millisecond string, or Long.parseLong throws
            // NumberFormatException.
            DatePicker datePicker = this.dialog.getDatePicker();
            // Leaves the button and the stored date untouched when the picked day is the stored
            // from-date, which the Calendar takes first.
            ((Calendar) this.calendarRef.element).setTimeInMillis(Long.parseLong(owner.treatments.getDateFrom()));
            if (datePicker.getYear() == ((Calendar)this.calendarRef.element).get(Calendar.YEAR)) {
                datePicker = this.dialog.getDatePicker();
                if (datePicker.getMonth() == ((Calendar)this.calendarRef.element).get(Calendar.MONTH)) {
                    datePicker = this.dialog.getDatePicker();
                    if (datePicker.getDayOfMonth() == ((Calendar)this.calendarRef.element).get(Calendar.DAY_OF_MONTH)) {
                        return;
                    }
                }
            }

            ((Calendar)this.calendarRef.element).set(13, 0);
            ((Calendar)this.calendarRef.element).set(11, 0);
            ((Calendar)this.calendarRef.element).set(12, 0);
            ((Calendar)this.calendarRef.element).set(Calendar.YEAR, this.dialog.getDatePicker().getYear());
            ((Calendar)this.calendarRef.element).set(Calendar.MONTH, this.dialog.getDatePicker().getMonth());
            ((Calendar)this.calendarRef.element).set(Calendar.DAY_OF_MONTH, this.dialog.getDatePicker().getDayOfMonth());

            StringBuilder dateString = new StringBuilder();
            Button doneButton = owner.treatments.getDateFromButton();

            dateString.append(String.valueOf(((Calendar)calendarRef.element).get(Calendar.YEAR)));
            dateString.append("/");
            // Calendar.MONTH is 0-based, so + 1 makes month index 2 show as 3; values are not
            // padded, so day 5 shows as 5.
            dateString.append(String.valueOf(((Calendar)calendarRef.element).get(Calendar.MONTH) + 1));
            dateString.append("/");
            dateString.append(String.valueOf(((Calendar)calendarRef.element).get(Calendar.DAY_OF_MONTH)));

            String dateStr = dateString.toString();
            doneButton.setText(dateStr);

            // Stored as epoch milliseconds in text form, which is what Long.parseLong reads back
            // above on the next confirm.
            owner.treatments.setDateFrom(String.valueOf(((Calendar)calendarRef.element).getTimeInMillis()));

        }

    }
}
