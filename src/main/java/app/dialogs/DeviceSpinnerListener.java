/*
 * Spinner listener that pages the treatment log: each selection is compared with the activity's
 * current page and, when it differs, becomes the new page before a TreatmentsLogTask is started to
 * reload.
 */
package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.jalrovel.engzcash.Query.Treatments_log_result;

public final class DeviceSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final Treatments_log_result activity;

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

        // A null parent or selected view throws a NullPointerException naming the parameter.
        if (parentView == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("parentView");
            throw null;
        }


        if (selectedItemView == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("selectedItemView");
            throw null;
        }


        // Reload only when the selected page differs from the current one
        int selectedItem = Integer.parseInt(this.activity.getCurrentPage());
        // Spinner positions are zero-based and pages one-based: position 2 means page "3", so when
        // page "3" is already current nothing reloads.
        if (selectedItem != position + 1) {
            this.activity.setCurrentPage(String.valueOf(position + 1));
            this.activity.new TreatmentsLogTask().execute(new String[]{""});
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
        if (parentView == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("parentView");
            throw null;
        }
    }


    public DeviceSpinnerListener(Treatments_log_result activity) {
        this.activity = activity;
    }
}
