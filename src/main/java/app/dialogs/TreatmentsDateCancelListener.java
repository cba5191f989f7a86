package app.dialogs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.jalrovel.engzcash.Query.Treatments;

/**
 * Negative-button handler for the Treatments from-date picker.
 */
public final class TreatmentsDateCancelListener implements DialogInterface.OnClickListener {
    public final TreatmentsDateClickListener owner;
    public final DatePickerDialog dialog;

    public TreatmentsDateCancelListener(TreatmentsDateClickListener dateClickListener, DatePickerDialog datePickerDialog) {
        this.owner = dateClickListener;
        this.dialog = datePickerDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // -2 is BUTTON_NEGATIVE. It cancels the dialog and clears the submitted flag without
        // touching the shown or stored date.
        if (button == -2) {
            this.dialog.cancel();
            Treatments.setSubmitted(owner.treatments, false);
        }

    }
}
