/*
 * Page spinner listener for Payment_log_result. When the selected position differs from the
 * current page, it stores the new one-based page number and reloads the log with a new
 * PaymentLogTask.
 */
package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.jalrovel.engzcash.Query.Payment_log_result;

import kotlin.jvm.internal.Intrinsics;

public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final Payment_log_result activity;

    public SpinnerItemListener(final Payment_log_result activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        if (adapterView == null) {
            Intrinsics.throwJavaNpe("parentView");
            throw null;
        }

        if (view == null) {
            Intrinsics.throwJavaNpe("selectedItemView");
            throw null;
        }

        // Spinner positions start at 0 and pages at 1, so position 2 means page 3, and no task
        // starts when that already equals page. page must hold a decimal integer, or parseInt
        // throws NumberFormatException.
        if (Integer.parseInt(this.activity.page) != n + 1) {
            final Payment_log_result activity = this.activity;
            activity.page = String.valueOf(n + 1);
            activity.new PaymentLogTask().execute(new String[]{""});
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
        if (adapterView == null) {
            Intrinsics.throwJavaNpe("parentView");
            throw null;
        }
    }
}
