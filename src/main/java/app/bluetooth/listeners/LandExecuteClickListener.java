package app.bluetooth.listeners;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Services_act.Land;

public final class LandExecuteClickListener implements SweetAlertDialog.OnSweetClickListener {
  public final Land.InvoiceQueryTask owner;

  public LandExecuteClickListener(Land.InvoiceQueryTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(SweetAlertDialog dialog) {
    // The dialog is closed before the reload starts.
    dialog.dismissWithAnimation();
    // A fresh PaymentTask is created per click, since an AsyncTask instance can execute only once.
    owner.land.new PaymentTask().execute("");
  }
}
