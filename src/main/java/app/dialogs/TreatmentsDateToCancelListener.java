/*
 * Negative-button handler for the Treatments to-date picker that cancels the dialog and clears the
 * activity's submitted flag through Treatments.setSubmitted.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.jalrovel.engzcash.Query.Treatments;

public final class TreatmentsDateToCancelListener implements DialogInterface.OnClickListener {
    public final TreatmentsDateToClickListener owner;
    public final DatePickerDialog dialog;

    public TreatmentsDateToCancelListener(TreatmentsDateToClickListener owner, DatePickerDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // Only BUTTON_NEGATIVE is handled; any other button id does nothing.
        if (button == DialogInterface.BUTTON_NEGATIVE) {
            this.dialog.cancel();
            Treatments.setSubmitted(owner.treatments, false);
        }

    }
}
