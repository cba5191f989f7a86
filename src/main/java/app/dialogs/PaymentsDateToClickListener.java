/*
 * Opens a themed date picker for the Payments to-date, preset to today from a new Calendar
 * instance. That Calendar sits in a Ref.ObjectRef handed to PaymentsDateToConfirmListener, which
 * overwrites it first with the stored to-date and then with the picked day. The positive button
 * confirms and writes the date back, while the negative button goes to
 * PaymentsDateToCancelListener, which cancels and resets the submitted flag.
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

public final class PaymentsDateToClickListener implements View.OnClickListener {
    public final Payments payments;

    public PaymentsDateToClickListener(Payments payments) {
        this.payments = payments;
    }

    @Override
    public final void onClick(View v) {
        final Ref.ObjectRef calendarRef = new Ref.ObjectRef();
        calendarRef.element = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(payments, R.style.DateDialogTheme, new PaymentsDateToSetListener(this), ((Calendar)calendarRef.element).get(Calendar.YEAR), ((Calendar)calendarRef.element).get(Calendar.MONTH), ((Calendar)calendarRef.element).get(Calendar.DAY_OF_MONTH));
        // On platforms older than API 21 the window background is set to color 0, transparent in
        // ARGB.
        if (Build.VERSION.SDK_INT < 21) {
            Window window = datePickerDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        datePickerDialog.show();
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تأكيد", new PaymentsDateToConfirmListener(this, datePickerDialog, calendarRef));
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "إلغاء", new PaymentsDateToCancelListener(this, datePickerDialog));
    }

}
