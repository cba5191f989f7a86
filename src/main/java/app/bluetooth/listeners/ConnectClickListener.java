/*
 * Confirm handler for a dialog. It closes the dialog with its animation, then starts a fresh
 * ConfirmTask on the same outer instance that the RequestTask belongs to.
 */
package app.bluetooth.listeners;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Services_act.Other;

public final class ConnectClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final Other.RequestTask task;

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        this.task.outer.new ConfirmTask().execute(new String[]{""});
    }

    public ConnectClickListener(Other.RequestTask requestTask) {
        this.task = requestTask;
    }
}
