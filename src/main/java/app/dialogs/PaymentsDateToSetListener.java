/*
 * Date-set callback for the Payments to-date picker that does not read the picked year, month or
 * day and only calls Payments.isSubmitted on the owner's activity.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jalrovel.engzcash.Query.Payments;

public final class PaymentsDateToSetListener implements DatePickerDialog.OnDateSetListener {
    public final PaymentsDateToClickListener owner;

    public PaymentsDateToSetListener(PaymentsDateToClickListener dateClickListener) {
        this.owner = dateClickListener;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        Payments.isSubmitted(owner.payments);
    }
}
