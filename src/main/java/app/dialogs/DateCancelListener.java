package app.dialogs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.jalrovel.engzcash.Query.Payments;

/**
 * Handles the negative button of the date picker.
 */
public final class DateCancelListener implements DialogInterface.OnClickListener {
    public final PaymentsDateClickListener owner;
    public final DatePickerDialog datePickerDialog;

    public DateCancelListener(final PaymentsDateClickListener owner, final DatePickerDialog datePickerDialog) {
        this.owner = owner;
        this.datePickerDialog = datePickerDialog;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // -2 is DialogInterface.BUTTON_NEGATIVE. The dialog is cancelled, then submitted is
        // cleared.
        if (n == -2) {
            this.datePickerDialog.cancel();
            Payments.setSubmitted(this.owner.payments, false);
        }
    }
}
