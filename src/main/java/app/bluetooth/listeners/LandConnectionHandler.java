/*
 * Turns printer connection messages into state for the Land screen. Each known code updates the
 * connect and print flags and shows a toast. The connected code also renders the screen's records
 * into a receipt bitmap and sends it to the printer. Codes other than 100 to 103 are ignored.
 */
package app.bluetooth.listeners;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalrovel.engzcash.R;
import com.jalrovel.engzcash.Services_act.Land;

import app.device.ReceiptBitmapRenderer;
import app.printer.bluetooth.device.PrinterConnection;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"HandlerLeak"})
public final class LandConnectionHandler extends Handler {
  public final Land screen;

  public LandConnectionHandler(Land screen) {
    this.screen = screen;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg == null) {
      Intrinsics.throwJavaNpe("msg");
      throw null;
    }
    switch (msg.what) {
      case 100:
        screen.notifyPrintChanged(true);
        Toast.makeText(screen, screen.getString(R.string.title_connecting), Toast.LENGTH_LONG).show();
        return;
      case 101:
        screen.notifyConnectChanged(true);
        screen.notifyPrintChanged(false);
        Toast.makeText(screen, screen.getString(R.string.title_connected), Toast.LENGTH_LONG).show();
        // A printer must already be set by the time this code arrives; otherwise a
        // NullPointerException is thrown before anything is printed.
        PrinterConnection printer = screen.getPrinter();
        if (printer == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        // The receipt width is 384 scaled by display density and truncated to int, for example 576
        // pixels at density 1.5.
        printer.printBitmap(new ReceiptBitmapRenderer(screen).renderReceipt(screen.getRecords(), (int) (384 * screen.getResources().getDisplayMetrics().density)));
        screen.setBondInProgress(true);
        return;
      case 102:
      // Codes 102 and 103 share one handling, which clears both the connect and print flags.
      case 103:
        screen.notifyConnectChanged(false);
        screen.notifyPrintChanged(false);
        Toast.makeText(screen, screen.getString(R.string.title_not_connected), Toast.LENGTH_LONG).show();
        return;
    }
  }
}
