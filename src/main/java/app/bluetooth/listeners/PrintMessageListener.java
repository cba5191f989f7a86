/*
 * Confirm handler that PrintJobListener installs on its dialog after the first tap. Each further
 * tap only shows a long toast on the host screen; it neither prints nor dismisses the dialog.
 */
package app.bluetooth.listeners;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class PrintMessageListener implements SweetAlertDialog.OnSweetClickListener {
    public final PrintJobListener parent;

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Toast.makeText(this.parent.owner.host, "تم طلب أمر الطباعة من قبل", Toast.LENGTH_LONG).show();
    }

    public PrintMessageListener(PrintJobListener printJobListener) {
        this.parent = printJobListener;
    }
}
