/*
 * Date-set callback for the Treatments to-date picker; it does not read the picked year, month or
 * day and only calls Treatments.isSubmitted on the owner's activity.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jalrovel.engzcash.Query.Treatments;

public final class TreatmentsDateToSetListener implements DatePickerDialog.OnDateSetListener {
    public final TreatmentsDateToClickListener owner;

    public TreatmentsDateToSetListener(TreatmentsDateToClickListener dateClickListener) {
        this.owner = dateClickListener;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        Treatments.isSubmitted(owner.treatments);
    }
}
