/*
 * Dialog confirm action that dismisses the dialog with its animation, then starts a new confirm
 * task on the transaction screen that owns the request task, passing an empty argument.
 */
package app.bluetooth.listeners;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Services_act.Trans;

public final class TransSweetClickListener implements SweetAlertDialog.OnSweetClickListener {

    public final Trans.RequestTask listener;

    @Override
    public final void onClick(SweetAlertDialog it) {
        it.dismissWithAnimation();
        listener.outer.new ConfirmTask().execute("");
    }

    public TransSweetClickListener(Trans.RequestTask listener) {
        this.listener = listener;
    }
}
