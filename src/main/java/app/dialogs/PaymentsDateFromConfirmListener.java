/*
 * Handles the buttons of the date-from picker on the Payments screen, and only the positive button
 * does anything. On that button it marks the screen submitted, loads the stored dateFrom
 * milliseconds into the shared calendar, and stops if the picked day equals that stored day.
 * Otherwise it moves the calendar to the picked day with hour, minute and second zeroed. It then
 * shows that day on the date-from button as year/month/day and writes the new milliseconds back as
 * dateFrom.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.jalrovel.engzcash.Query.Payments;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PaymentsDateFromConfirmListener implements DialogInterface.OnClickListener {
    public final PaymentsDateFromClickListener owner;
    public final DatePickerDialog   datePickerDialog;
    /**
     * Holds the shared Calendar, whose element is changed in place rather than replaced. dateFrom
     * must hold a decimal millisecond count, or Long.parseLong throws NumberFormatException.
     */
    public final Ref.ObjectRef calendar;

    public PaymentsDateFromConfirmListener(final PaymentsDateFromClickListener owner, final DatePickerDialog datePickerDialog, final Ref.ObjectRef calendar) {
        this.owner = owner;
        this.datePickerDialog = datePickerDialog;
        this.calendar = calendar;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int button) {
        if (button == DialogInterface.BUTTON_POSITIVE) {
            // The submitted flag is set before the same-day check, so it is set even when the
            // picker returns the stored day unchanged.
            Payments.setSubmitted(this.owner.payments, true);
            final DatePicker datePicker = this.datePickerDialog.getDatePicker();
            Intrinsics.checkExpressionValueIsNotNull(datePicker, "datePickerDialog.datePicker");
            // Calendar fields are 1 = YEAR, 2 = MONTH, 5 = DAY_OF_MONTH. The calendar takes the
            // stored dateFrom first, so the early return fires only when that same day is picked.
            ((Calendar) this.calendar.element).setTimeInMillis(Long.parseLong(this.owner.payments.getDateFrom()));
            if (datePicker.getYear() == ((Calendar) this.calendar.element).get(Calendar.YEAR)) {
                final DatePicker datePicker2 = this.datePickerDialog.getDatePicker();
                if (datePicker2.getMonth() == ((Calendar) this.calendar.element).get(Calendar.MONTH)) {
                    final DatePicker datePicker3 = this.datePickerDialog.getDatePicker();
                    if (datePicker3.getDayOfMonth() == ((Calendar) this.calendar.element).get(Calendar.DAY_OF_MONTH)) {
                        return;
                    }
                }
            }
            ((Calendar) this.calendar.element).set(13, 0);
            ((Calendar) this.calendar.element).set(11, 0);
            ((Calendar) this.calendar.element).set(12, 0);
            // Seconds, hours and minutes were zeroed just above (fields 13, 11 and 12 are SECOND,
            // HOUR_OF_DAY and MINUTE), so the stored value marks the start of the picked day.
            final DatePicker datePicker4 = this.datePickerDialog.getDatePicker();
            Intrinsics.checkExpressionValueIsNotNull(datePicker4, "datePickerDialog.datePicker");
            ((Calendar) this.calendar.element).set(Calendar.YEAR, datePicker4.getYear());
            final DatePicker datePicker5 = this.datePickerDialog.getDatePicker();
            Intrinsics.checkExpressionValueIsNotNull(datePicker5, "datePickerDialog.datePicker");
            ((Calendar) this.calendar.element).set(Calendar.MONTH, datePicker5.getMonth());
            final DatePicker datePicker6 = this.datePickerDialog.getDatePicker();
            Intrinsics.checkExpressionValueIsNotNull(datePicker6, "datePickerDialog.datePicker");
            ((Calendar) this.calendar.element).set(Calendar.DAY_OF_MONTH, datePicker6.getDayOfMonth());
            // Calendar.MONTH is zero-based, hence the + 1, and the parts are not zero-padded:
            // month index 8 with day 7 shows as year/9/7.
            this.owner.payments.getDateFromButton().setText(String.valueOf(((Calendar) this.calendar.element).get(Calendar.YEAR)) + "/" + String.valueOf(((Calendar) this.calendar.element).get(Calendar.MONTH) + 1) + "/" + String.valueOf(((Calendar) this.calendar.element).get(Calendar.DAY_OF_MONTH)));

            final Calendar calendar = (Calendar) this.calendar.element;


            Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar_dateslider");
            // Stored as the decimal millisecond string that Long.parseLong reads back on the next
            // positive click.
            owner.payments.setDateFrom(String.valueOf(calendar.getTimeInMillis()));
        }
    }
}
