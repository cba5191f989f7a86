/*
 * Answers a confirm click after printing has already been requested. It only shows a long toast on
 * the land screen, reached through owner.host, and does not dismiss the dialog.
 */
package app.bluetooth.listeners;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class PrintAlreadySentListener implements SweetAlertDialog.OnSweetClickListener {
  public final PrintOrderHolder owner;

  public PrintAlreadySentListener(PrintOrderHolder owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(SweetAlertDialog dialog) {
    Toast.makeText(owner.host.land, "تم طلب أمر الطباعة من قبل", Toast.LENGTH_LONG).show();
  }
}
