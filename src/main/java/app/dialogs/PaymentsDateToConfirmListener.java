/*
 * Applies a confirmed to-date from the Payments date picker. It marks the activity as submitted,
 * loads the stored to-date into the shared Calendar and stops there if the picker shows that same
 * day. Otherwise it moves the Calendar to the picked day, shows it on the to-date button as
 * year/month/day and stores its epoch milliseconds back as the new to-date string.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;

import com.jalrovel.engzcash.Query.Payments;

import kotlin.jvm.internal.Ref;

import java.util.Calendar;

public final class PaymentsDateToConfirmListener implements DialogInterface.OnClickListener {
    public final PaymentsDateToClickListener owner;
    public final DatePickerDialog dialog;
    /**
     * Holder of the Calendar created by PaymentsDateToClickListener; this listener mutates that
     * instance instead of making its own.
     */
    public final Ref.ObjectRef calendarRef;

    public PaymentsDateToConfirmListener(PaymentsDateToClickListener owner, DatePickerDialog dialog, Ref.ObjectRef calendarRef) {
        this.owner = owner;
        this.dialog = dialog;
        this.calendarRef = calendarRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        if (button == DialogInterface.BUTTON_POSITIVE) {
            // The flag is set before the same-day check, so it ends up true even when nothing else
            // changes.
            Payments.setSubmitted(owner.payments, true);
            // getDateTo() must hold a decimal epoch-millisecond string; Long.parseLong throws
            // NumberFormatException on anything else.
            DatePicker datePicker = this.dialog.getDatePicker();
            // Returns without touching the button or the stored date when the picked day is the
            // stored to-date, which the Calendar takes first.
            ((Calendar) this.calendarRef.element).setTimeInMillis(Long.parseLong(owner.payments.getDateTo()));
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
            Button doneButton = owner.payments.getDateToButton();

            dateString.append(String.valueOf(((Calendar)calendarRef.element).get(Calendar.YEAR)));
            dateString.append("/");
            // Calendar months start at 0, hence the + 1: month index 2 is shown as 3, and no part
            // is zero-padded, so day 5 shows as 5.
            dateString.append(String.valueOf(((Calendar)calendarRef.element).get(Calendar.MONTH) + 1));
            dateString.append("/");
            dateString.append(String.valueOf(((Calendar)calendarRef.element).get(Calendar.DAY_OF_MONTH)));

            String dateStr = dateString.toString();
            doneButton.setText(dateStr);

            // Saved as epoch milliseconds in text form, the same form Long.parseLong reads above
            // on the next confirm.
            owner.payments.setDateTo(String.valueOf(((Calendar)calendarRef.element).getTimeInMillis()));

        }

    }
}
