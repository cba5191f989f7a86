/*
 * Date-set callback for the Treatments from-date picker; it ignores the picked year, month and day
 * and only calls Treatments.isSubmitted on the owner's activity.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jalrovel.engzcash.Query.Treatments;

public final class TreatmentsDateFromSetListener implements DatePickerDialog.OnDateSetListener {
    public final TreatmentsDateFromClickListener owner;

    public TreatmentsDateFromSetListener(TreatmentsDateFromClickListener dateClickListener) {
        this.owner = dateClickListener;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        Treatments.isSubmitted(owner.treatments);
    }
}
