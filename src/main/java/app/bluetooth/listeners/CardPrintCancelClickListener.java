/*
 * Dialog confirm action that only shows a long toast on the card screen, reached through the
 * holder's owner. It neither dismisses the dialog nor prints.
 */
package app.bluetooth.listeners;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class CardPrintCancelClickListener implements SweetAlertDialog.OnSweetClickListener {

    public final PrintConfirmListener holder;

    @Override
    public final void onClick(SweetAlertDialog it) {
        Toast.makeText(holder.owner.card, "تم طلب أمر الطباعة من قبل", Toast.LENGTH_LONG).show();
    }

    public CardPrintCancelClickListener(PrintConfirmListener holder) {
        this.holder = holder;
    }
}
