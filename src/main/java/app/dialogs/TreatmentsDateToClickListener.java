/*
 * Click handler that shows a themed date picker preset to today and wires its callbacks. These are
 * a date-set listener plus positive and negative buttons whose listeners get this handler and the
 * dialog. The confirm listener also gets the Calendar holder.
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

import java.util.Calendar;

/**
 * Opens a date picker dialog with confirm and cancel buttons.
 */
public final class TreatmentsDateToClickListener implements View.OnClickListener {

    public final Treatments treatments;

    public TreatmentsDateToClickListener(Treatments treatments) {
        this.treatments = treatments;
    }

    @Override
    public final void onClick(View v) {
        // The Calendar sits in a Ref.ObjectRef holder, so the confirm listener shares the same
        // mutable slot that supplied the picker's initial year, month and day.
        kotlin.jvm.internal.Ref.ObjectRef calendar = new kotlin.jvm.internal.Ref.ObjectRef<>();
        calendar.element =  Calendar.getInstance();


        // Calendar.MONTH is zero-based, matching the month index DatePickerDialog expects.
        DatePickerDialog tmp = new DatePickerDialog( this.treatments, R.style.DateDialogTheme,
                new TreatmentsDateToSetListener(this),
                ((Calendar)calendar.element).get(Calendar.YEAR)
                , ((Calendar)calendar.element).get(Calendar.MONTH)
                , ((Calendar)calendar.element).get(Calendar.DAY_OF_MONTH));

        // Below API level 21 a missing window throws a NullPointerException; from level 21 on, the
        // window is left untouched.
        if ( Build.VERSION.SDK_INT < 21 ) {
            // Transparent window background on older platforms
            Window window = tmp.getWindow();
            if ( window != null ) {
                ColorDrawable winBackLevenshtein = new ColorDrawable(0);
                window.setBackgroundDrawable( winBackLevenshtein );
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        }

        tmp.show();
        // Back press and a touch outside the dialog both cancel it.
        tmp.setCancelable(true);
        tmp.setCanceledOnTouchOutside(true);
        tmp.setButton(DialogInterface.BUTTON_POSITIVE, "تأكيد"
                , new TreatmentsDateToConfirmListener(this, tmp, calendar) );
        tmp.setButton(DialogInterface.BUTTON_NEGATIVE, "إلغاء",
                new TreatmentsDateToCancelListener(this, tmp));
    }
}
