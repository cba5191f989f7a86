/*
 * Applies a confirmed to-date from the Treatments date picker. It marks the activity as submitted,
 * loads the stored to-date into the shared Calendar, and returns early if the picker shows that
 * same day. Otherwise it moves the Calendar to the picked day, shows it on the to-date button as
 * year/month/day and stores its epoch milliseconds as the new to-date.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;

import com.jalrovel.engzcash.Query.Treatments;

import kotlin.jvm.internal.Ref;

import java.util.Calendar;

public final class TreatmentsDateToConfirmListener implements DialogInterface.OnClickListener {
    public final TreatmentsDateToClickListener owner;
    public final DatePickerDialog dialog;
    /**
     * Holder of the Calendar made by the matching click listener; this listener mutates that
     * instance in place.
     */
    public final Ref.ObjectRef calendarRef;

    public TreatmentsDateToConfirmListener(TreatmentsDateToClickListener owner, DatePickerDialog dialog, Ref.ObjectRef calendarRef) {
        this.owner = owner;
        this.dialog = dialog;
        this.calendarRef = calendarRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        if (button == DialogInterface.BUTTON_POSITIVE) {
            // Set before the same-day check, so the flag is true even when the date is left
            // unchanged.
            Treatments.setSubmitted(owner.treatments, true);
            // getDateTo() must be a decimal epoch-millisecond string; otherwise Long.parseLong
            // throws NumberFormatException.
            DatePicker datePicker = this.dialog.getDatePicker();
            // Returns without updating anything when the picked day is the stored to-date, which
            // the Calendar takes first.
            ((Calendar) this.calendarRef.element).setTimeInMillis(Long.parseLong(this.owner.treatments.getDateTo()));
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
            Button doneButton = this.owner.treatments.getDateToButton();

            dateString.append(String.valueOf(((Calendar)calendarRef.element).get(Calendar.YEAR)));
            dateString.append("/");
            // Calendar months start at 0, hence the + 1: month index 2 shows as 3, and day 5 shows
            // as 5 with no padding.
            dateString.append(String.valueOf(((Calendar)calendarRef.element).get(Calendar.MONTH) + 1));
            dateString.append("/");
            dateString.append(String.valueOf(((Calendar)calendarRef.element).get(Calendar.DAY_OF_MONTH)));

            String dateStr = dateString.toString();
            doneButton.setText(dateStr);

            // Saved as epoch milliseconds in text form, matching what Long.parseLong expects above
            // on the next confirm.
            this.owner.treatments.setDateTo(String.valueOf(((Calendar)calendarRef.element).getTimeInMillis()));

        }

    }
}
