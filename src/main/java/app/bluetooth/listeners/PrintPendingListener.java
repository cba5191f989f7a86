/*
 * Confirm handler that only shows a toast telling the user a print was already requested. It
 * neither prints nor dismisses the dialog. The toast uses the invoice reached through the holder's
 * owner.
 */
package app.bluetooth.listeners;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class PrintPendingListener implements SweetAlertDialog.OnSweetClickListener {

    public final ReceiptConfirmListener holder;

    public PrintPendingListener(ReceiptConfirmListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Toast.makeText(this.holder.owner.invoice, "تم طلب أمر الطباعة من قبل", Toast.LENGTH_LONG).show();
    }
}
