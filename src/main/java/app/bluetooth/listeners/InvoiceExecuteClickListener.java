package app.bluetooth.listeners;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Services_act.Invoice;

public final class InvoiceExecuteClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final Invoice.InquiryTask task;

    public InvoiceExecuteClickListener(Invoice.InquiryTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        // Each tap dismisses the dialog and starts a new ConfirmTask with one empty-string
        // argument.
        sweetAlertDialog.dismissWithAnimation();
        this.task.invoice.new ConfirmTask().execute(new String[]{""});
    }
}
