/*
 * PaymentsDateFromClickListener passes this date-set callback to its from-date dialog. The picked
 * day is applied by PaymentsDateFromConfirmListener on the positive button instead.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jalrovel.engzcash.Query.Payments;

/**
 * Ignores the picked year, month and day and only reads Payments.isSubmitted.
 */
public final class PaymentsDateFromSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Leads back to the Payments screen.
     */
    public final PaymentsDateFromClickListener owner;

    public PaymentsDateFromSetListener(final PaymentsDateFromClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(final DatePicker datePicker, final int year, final int monthOfYear, final int dayOfMonth) {
        Payments.isSubmitted(this.owner.payments);
    }
}
