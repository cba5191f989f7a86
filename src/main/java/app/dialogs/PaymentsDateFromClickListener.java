/*
 * Opens a themed date picker for the Payments from-date, starting on today's date from a fresh
 * Calendar. The Calendar is kept in a Kotlin Ref.ObjectRef so the same mutable holder reaches the
 * confirm handler built below. The dialog's positive and negative buttons are wired to confirm and
 * cancel handlers, and setCancelable plus setCanceledOnTouchOutside also let the user dismiss it
 * with back or a touch outside.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.jalrovel.engzcash.Query.Payments;
import com.jalrovel.engzcash.R;

import kotlin.jvm.internal.Ref;

import java.util.Calendar;

public final class PaymentsDateFromClickListener implements View.OnClickListener {
    public final Payments payments;

    public PaymentsDateFromClickListener(Payments payments) {
        this.payments = payments;
    }

    @Override
    public final void onClick(View v) {
        final Ref.ObjectRef calendarRef = new Ref.ObjectRef();
        calendarRef.element = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(payments, R.style.DateDialogTheme, new PaymentsDateFromSetListener(this), ((Calendar)calendarRef.element).get(Calendar.YEAR), ((Calendar)calendarRef.element).get(Calendar.MONTH), ((Calendar)calendarRef.element).get(Calendar.DAY_OF_MONTH));
        // Below API 21 the dialog window gets a background of color 0, which is fully transparent
        // in ARGB.
        if (Build.VERSION.SDK_INT < 21) {
            Window window = datePickerDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        datePickerDialog.show();
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تأكيد", new PaymentsDateFromConfirmListener(this, datePickerDialog, calendarRef));
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "إلغاء", new PaymentsDateFromCancelListener(this, datePickerDialog));
    }
}
