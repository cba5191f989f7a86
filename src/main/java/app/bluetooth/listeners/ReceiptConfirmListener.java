/*
 * Builds and prints a receipt when an invoice is confirmed. It first redirects the dialog's
 * confirm button to PrintPendingListener. It then refills the invoice's item list with styled
 * lines for the outlet, date, operation number, service name, customer number, value, cost, their
 * total, and each line of the body. Printing goes through the built-in BitmapPrinter on MobiPrint
 * or MobiWire devices, or through an existing printer connection, or else starts Bluetooth device
 * selection or enabling and registers the bond receiver; after that the dialog is dismissed.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Invoice;

import app.device.ReceiptBitmapRenderer;
import app.model.StringPaint;
import printer.builtin.BitmapPrinter;
import app.printer.bluetooth.device.PrinterConnection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.List;

public final class ReceiptConfirmListener implements SweetAlertDialog.OnSweetClickListener {
  public final Invoice.ConfirmTask owner;

  public ReceiptConfirmListener(Invoice.ConfirmTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(SweetAlertDialog dialog) {
    // This is swapped in before anything else, so a second confirm click goes to
    // PrintPendingListener and does not rebuild or reprint this receipt.
    dialog.setConfirmClickListener(new PrintPendingListener(this));
    // Cleared first so that each confirm builds the receipt from empty instead of appending to an
    // earlier one.
    owner.invoice.getItems().clear();
    // Both cost and value must parse as floats, and a NumberFormatException here is outside the
    // try below, so it escapes before the dialog is dismissed; for example cost "1.5" and value
    // "10" give tot "11.5".
    float value = Float.parseFloat(owner.cost);
    String tot = String.valueOf(value + Float.parseFloat(owner.invoice.getValue()));
    // The shop and user_id lookups each fall back to a single space when absent, and the two are
    // joined with no separator.
    owner.invoice.getItems().add(new StringPaint("المنفذ :" + owner.invoice.getShared().getString("shop", " ")
        + owner.invoice.getShared().getString("user_id", " "), Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
    owner.invoice.getItems().add(new StringPaint("تاريخ العملية :" + owner.date, Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
    owner.invoice.getItems().add(new StringPaint("رقم العملية : " +owner.operationNumber + " ", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
    owner.invoice.getItems().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 18f));
    owner.invoice.getItems().add(new StringPaint(owner.invoice.getTxt_service_name().getText().toString(), Color.WHITE, Color.BLACK, 25f, Paint.Align.CENTER, 25f));
    owner.invoice.getItems().add(new StringPaint("عملية ناجحة", Color.WHITE, Color.BLACK, 18f, Paint.Align.CENTER, 25f));
    owner.invoice.getItems().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 18f));
    owner.invoice.getItems().add(new StringPaint("رقم العميل : " +owner.customerNumber + " ", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
    owner.invoice.getItems().add(new StringPaint("القيمة : "+ owner.invoice.getValue()+" ", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
    owner.invoice.getItems().add(new StringPaint("التكلفة : " +owner.cost + " ", Color.WHITE, Color.BLACK, 16f, Paint.Align.RIGHT, 21f));
    owner.invoice.getItems().add(new StringPaint("الاجمالي : " +tot + " ", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
    owner.invoice.getItems().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 18f));
    // Splitting on CRLF, LF or CR gives each body line its own centred receipt line, and a limit
    // of 0 means no limit on the number of parts.
    List list = new Regex("\\r\\n|\\n|\\r").split(owner.body, 0);
    int i = 0;
    int length = list.size();
    while (i < length) {
      // Three passes that replace double spaces with one shrink runs of spaces: eight spaces
      // become four, then two, then one, while nine end as two.
      owner.invoice.getItems().add(new StringPaint(StringsKt.replace(StringsKt.replace(StringsKt.replace((String) list.get(i), "  ", " ", false), "  ", " ", false), "  ", " ", false), Color.WHITE, Color.BLACK, 18f, Paint.Align.CENTER, 25f));
      i++;
    }
    // A blank final line adds space at the bottom of the rendered bitmap.
    owner.invoice.getItems().add(new StringPaint(" ", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 25f));
    try {
      // MobiPrint / MobiWire devices print through their built-in printer
      if (Intrinsics.areEqual(android.os.Build.MODEL, "MobiPrint") || Intrinsics.areEqual(android.os.Build.BRAND, "MobiWire")) {
        // The built-in printer path uses a fixed width of 384 pixels, unlike the Bluetooth path,
        // which scales by density.
        Bitmap bitmap = new ReceiptBitmapRenderer(owner.invoice).renderReceipt(owner.invoice.getItems(), 384);
        new BitmapPrinter(owner.invoice).printBitmap(bitmap);
      } else {
        if (owner.invoice.isResumePending()) {
          PrinterConnection mService =  owner.invoice.getPrinter();
          if (mService == null) {
            // A null printer raises a NullPointerException here, and the outer catch turns it into
            // a toast.
            throw null;
          }
          // At density 2.0, for example, the receipt is rendered 768 pixels wide.
          mService.printBitmap(new ReceiptBitmapRenderer(owner.invoice).renderReceipt(owner.invoice.getItems(), (int) (384 * owner.invoice.getResources().getDisplayMetrics().density)));
        } else {
          owner.invoice.setBluetooth(BluetoothAdapter.getDefaultAdapter());
          if (owner.invoice.getBluetooth() == null) {
            Toast.makeText(owner.invoice, "البلوتوث غير مفعل", Toast.LENGTH_LONG).show();
          }
          try {
            // An enabled adapter goes straight to device selection; otherwise the system enable
            // request starts. Each has its own request code, so the invoice screen can tell the
            // two results apart.
            if (owner.invoice.getBluetooth().isEnabled()) {
              owner.invoice.startActivityForResult(new Intent(owner.invoice, DeviceListActivity.class),  owner.invoice.getREQUEST_CODE_DEVICE());
            } else {
              owner.invoice.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), owner.invoice.getREQUEST_CODE_ENABLE());
            }
          } catch (Exception ignored) {}
          // The bond receiver is registered whichever activity was started, so Bluetooth state,
          // ACL and bond broadcasts reach the invoice screen while the user picks or enables a
          // device.
          IntentFilter filter = new IntentFilter();
          filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
          filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
          filter.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
          filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
          filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
          filter.addAction("android.bluetooth.device.action.FOUND");
          filter.addAction("android.bluetooth.device.action.CLASS_CHANGED");
          filter.addAction("android.bluetooth.device.action.NAME_CHANGED");
          filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
          owner.invoice.registerReceiver( owner.invoice.getBondReceiver(), filter);
        }
      }
    } catch (Exception e) {
      // Any failure during rendering or printing is shown as a toast with the exception message,
      // and the dialog is still dismissed below.
      Toast.makeText(owner.invoice, "e =>" + e.getMessage(), Toast.LENGTH_LONG).show();
    }
    dialog.dismissWithAnimation();
  }
}
