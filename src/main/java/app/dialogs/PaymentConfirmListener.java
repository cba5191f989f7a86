/*
 * Confirm handler for a SweetAlert dialog over a payment log row. It dismisses the dialog, copies
 * the row's displayed id text into the activity's paymentIdParam and the name of the item at
 * position into the activity's search value, then starts a new PrintReceiptTask on that activity.
 * Both values are written before execute, so the task is started only after they hold this row's
 * data.
 */
package app.dialogs;

import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Query.Payment_log_result;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final PaymentLogItemClickListener owner;
    public final TextView   view;
    public final int        position;

    public PaymentConfirmListener(final PaymentLogItemClickListener owner, final TextView view,
                                  final int position) {
        this.owner = owner;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(final SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        final Payment_log_result activity = this.owner.activity;
        final TextView                   view = this.view;
        Intrinsics.checkExpressionValueIsNotNull(view, "Itemid");

        activity.paymentIdParam = view.getText().toString();
        final String service = activity.logItems.get(this.position).name;
        // A null item name throws here, before setSearchValue runs or the task is started, so no
        // print task runs for that row.
        if (service == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        activity.setSearchValue(service);
        this.owner.activity.new PrintReceiptTask().execute(new String[]{""});
    }


}
