package app.dialogs;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jalrovel.engzcash.Query.Payments;

/**
 * Ignores the picked year, month and day and only reads Payments.isSubmitted.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final PaymentsDateClickListener owner;

    public DateSetListener(final PaymentsDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(final DatePicker datePicker, final int n, final int n2, final int n3) {
        Payments.isSubmitted(this.owner.payments);
    }
}
