/*
 * SweetAlert confirm handler that closes the activity held by the given TreatmentsLogTask,
 * reaching it through the task's activity field on each click.
 */
package app.dialogs;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Query.Treatments_log_result;

public final class TreatmentsDialogListener implements SweetAlertDialog.OnSweetClickListener {
    public final Treatments_log_result.TreatmentsLogTask owner;

    public TreatmentsDialogListener(final Treatments_log_result.TreatmentsLogTask task) {
        this.owner = task;
    }

    @Override
    public final void onClick(final SweetAlertDialog sweetAlertDialog) {
        this.owner.activity.finish();
    }
}
