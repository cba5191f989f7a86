/*
 * Confirm handler that is installed after a receipt has been printed once. Any later tap on the
 * same dialog only shows a long toast saying the print was already requested.
 */
package app.bluetooth.listeners;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DuplicatePrintClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final ReceiptPrintClickListener listener;

    public DuplicatePrintClickListener(ReceiptPrintClickListener receiptPrintClickListener) {
        this.listener = receiptPrintClickListener;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Toast.makeText(this.listener.task.outer, "تم طلب أمر الطباعة من قبل", Toast.LENGTH_LONG).show();
    }
}
