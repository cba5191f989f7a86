/*
 * PaymentsDateFromClickListener attaches this as the cancel button of its from-date picker and
 * reaches the Payments screen through itself. Unlike the confirm listener, it never writes the
 * from-date button text or the stored dateFrom.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.jalrovel.engzcash.Query.Payments;

/**
 * Handles the negative button of the date picker.
 */
public final class PaymentsDateFromCancelListener implements DialogInterface.OnClickListener {
    /**
     * Leads to the Payments screen whose submitted flag is cleared.
     */
    public final PaymentsDateFromClickListener owner;
    public final DatePickerDialog datePickerDialog;

    public PaymentsDateFromCancelListener(final PaymentsDateFromClickListener owner, final DatePickerDialog datePickerDialog) {
        this.owner = owner;
        this.datePickerDialog = datePickerDialog;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int button) {
        // -2 is DialogInterface.BUTTON_NEGATIVE. The dialog is cancelled, then submitted is
        // cleared.
        if (button == DialogInterface.BUTTON_NEGATIVE) {
            this.datePickerDialog.cancel();
            Payments.setSubmitted(this.owner.payments, false);
        }
    }
}
