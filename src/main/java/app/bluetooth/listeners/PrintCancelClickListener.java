/*
 * Confirm action that the transaction print listener swaps in on its first press. From then on,
 * pressing the same dialog button only shows a long toast on the transaction screen and does not
 * print again.
 */
package app.bluetooth.listeners;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class PrintCancelClickListener implements SweetAlertDialog.OnSweetClickListener {

    public final TransPrintClickListener holder;

    @Override
    public final void onClick(SweetAlertDialog it) {
        Toast.makeText(holder.holder.outer, "تم طلب أمر الطباعة من قبل", Toast.LENGTH_LONG).show();
    }

    public PrintCancelClickListener(TransPrintClickListener holder) {
        this.holder = holder;
    }
}
