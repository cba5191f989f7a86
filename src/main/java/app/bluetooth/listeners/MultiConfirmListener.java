/*
 * Confirm handler for a Multi_opts.QueryTask dialog. It closes the dialog with animation, then
 * starts a new ConfirmTask on the query task's host screen with a single empty string argument.
 */
package app.bluetooth.listeners;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Services_act.Multi_opts;

public final class MultiConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final Multi_opts.QueryTask owner;

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        Multi_opts.ConfirmTask confirmTask = this.owner.host.new ConfirmTask();
        confirmTask.execute(new String[]{""});
    }

    public MultiConfirmListener(Multi_opts.QueryTask queryTask) {
        this.owner = queryTask;
    }
}
