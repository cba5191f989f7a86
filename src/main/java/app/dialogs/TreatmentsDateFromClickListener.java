/*
 * Opens a themed date picker for the Treatments from-date, starting on today's date from a new
 * Calendar. The Calendar lives in a Ref.ObjectRef shared with TreatmentsDateFromConfirmListener,
 * which reloads it from the stored from-date and then moves it to the picked day. The positive
 * button applies the choice, the negative button goes to TreatmentsDateFromCancelListener, and
 * back or an outside touch also dismisses the dialog.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.jalrovel.engzcash.Query.Treatments;
import com.jalrovel.engzcash.R;

import kotlin.jvm.internal.Ref;

import java.util.Calendar;

public final class TreatmentsDateFromClickListener implements View.OnClickListener {
    public final Treatments treatments;

    public TreatmentsDateFromClickListener(Treatments treatments) {
        this.treatments = treatments;
    }

    @Override
    public final void onClick(View v) {
        final Ref.ObjectRef calendarRef = new Ref.ObjectRef();
        calendarRef.element = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(treatments, R.style.DateDialogTheme, new TreatmentsDateFromSetListener(this), ((Calendar)calendarRef.element).get(Calendar.YEAR), ((Calendar)calendarRef.element).get(Calendar.MONTH), ((Calendar)calendarRef.element).get(Calendar.DAY_OF_MONTH));
        // Before API 21 the dialog window background is replaced with color 0, fully transparent
        // in ARGB.
        if (Build.VERSION.SDK_INT < 21) {
            Window window = datePickerDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        datePickerDialog.show();
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تأكيد", new TreatmentsDateFromConfirmListener(this, datePickerDialog, calendarRef));
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "إلغاء", new TreatmentsDateFromCancelListener(this, datePickerDialog));
    }

}
