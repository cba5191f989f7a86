/*
 * Negative-button handler for the Treatments from-date picker: it cancels the dialog and sets the
 * activity's submitted flag to false via Treatments.setSubmitted.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.jalrovel.engzcash.Query.Treatments;

public final class TreatmentsDateFromCancelListener implements DialogInterface.OnClickListener {
    public final TreatmentsDateFromClickListener owner;
    public final DatePickerDialog dialog;

    public TreatmentsDateFromCancelListener(TreatmentsDateFromClickListener dateClickListener, DatePickerDialog datePickerDialog) {
        this.owner = dateClickListener;
        this.dialog = datePickerDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // Reacts only to BUTTON_NEGATIVE; any other button id leaves both the dialog and the flag
        // untouched.
        if (button == DialogInterface.BUTTON_NEGATIVE) {
            this.dialog.cancel();
            Treatments.setSubmitted(owner.treatments, false);
        }

    }
}
