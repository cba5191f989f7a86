/*
 * Dialog confirm action that dismisses the dialog with its animation, then starts a new service
 * confirm task on the card screen that owns the query task, passing an empty argument.
 */
package app.bluetooth.listeners;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Services_act.Card;

public final class CardSweetClickListener implements SweetAlertDialog.OnSweetClickListener {

    public final Card.ServiceQueryTask listener;

    @Override
    public final void onClick(SweetAlertDialog it) {
        it.dismissWithAnimation();
        listener.outer.new ServiceConfirmTask().execute("");
    }

    public CardSweetClickListener(Card.ServiceQueryTask listener) {
        this.listener = listener;
    }
}
