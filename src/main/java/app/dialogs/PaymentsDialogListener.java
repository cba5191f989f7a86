/*
 * SweetAlert confirm handler that closes the activity held by the given PaymentLogTask, reaching
 * it through the task's activity field on each click.
 */
package app.dialogs;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Query.Payment_log_result;

public final class PaymentsDialogListener implements SweetAlertDialog.OnSweetClickListener {
    public final Payment_log_result.PaymentLogTask owner;

    public PaymentsDialogListener(final Payment_log_result.PaymentLogTask task) {
        this.owner = task;
    }

    @Override
    public final void onClick(final SweetAlertDialog sweetAlertDialog) {
        this.owner.activity.finish();
    }
}
