/*
 * Handles the negative button of the Payments to-date picker: it cancels the dialog and clears the
 * activity's submitted flag through Payments.setSubmitted.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.jalrovel.engzcash.Query.Payments;

public final class PaymentsDateToCancelListener implements DialogInterface.OnClickListener {
    public final PaymentsDateToClickListener owner;
    public final DatePickerDialog dialog;

    public PaymentsDateToCancelListener(PaymentsDateToClickListener dateClickListener, DatePickerDialog datePickerDialog) {
        this.owner = dateClickListener;
        this.dialog = datePickerDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // Any other button id is ignored, so the dialog and the flag are left as they are.
        if (button == DialogInterface.BUTTON_NEGATIVE) {
            this.dialog.cancel();
            Payments.setSubmitted(owner.payments, false);
        }

    }
}
