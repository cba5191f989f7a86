/*
 * Turns message codes from the printer connection into Multi_opts state and toasts. Code 100 sets
 * flag C and shows the connecting title. Code 101 sets flag B, clears flag C, prints the screen's
 * service items as a receipt bitmap and marks the screen print-ready. Codes 102 and 103 clear
 * flags B and C and show the not-connected title. Any other code is ignored.
 */
package app.bluetooth.listeners;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalrovel.engzcash.R;
import com.jalrovel.engzcash.Services_act.Multi_opts;

import app.model.StringPaint;
import app.device.ReceiptBitmapRenderer;
import app.printer.bluetooth.device.PrinterConnection;

import java.util.List;

@SuppressLint({"HandlerLeak"})
public final class MultiMessageHandler extends Handler {
    public final Multi_opts activity;

    @Override
    public void handleMessage(Message message) {
        String str;
        int i = message.what;
        if (i != 100) {
            if (i != 101) {
                if (i == 102 || i == 103) {
                    this.activity.setIgnoreFlagB(false);
                    this.activity.setIgnoreFlagC(false);
                    str = this.activity.getString(R.string.title_not_connected);
                } else {
                    return;
                }
            } else {
                this.activity.setIgnoreFlagB(true);
                this.activity.setIgnoreFlagC(false);
                Toast.makeText(this.activity, this.activity.getString(R.string.title_connected), Toast.LENGTH_LONG).show();
                PrinterConnection printerConnection = this.activity.getPrinter();
                // The screen must hold a printer before code 101 arrives; otherwise this throws
                // before anything prints.
                if (printerConnection == null) {
                    throw new NullPointerException();
                }
                ReceiptBitmapRenderer receiptBitmapRenderer = new ReceiptBitmapRenderer(this.activity);
                List<StringPaint> serviceItems = this.activity.getServiceItems();
                Resources resources = this.activity.getResources();
                // The width is the display density times 384, truncated to int, so a density of
                // 2.75 gives 1056 pixels.
                printerConnection.printBitmap(receiptBitmapRenderer.renderReceipt(serviceItems, (int) (resources.getDisplayMetrics().density * 384.0f)));
                // Print-ready is set after printBitmap returns. From then on, PrintJobListener
                // prints straight away instead of opening device selection.
                this.activity.setPrintReady(true);
                return;
            }
        } else {
            this.activity.setIgnoreFlagC(true);
            str = this.activity.getString(R.string.title_connecting);
        }
        // This toast is shared by codes 100, 102 and 103; code 101 shows its own toast and returns
        // earlier.
        Toast.makeText(this.activity, str, Toast.LENGTH_LONG).show();
    }

    public MultiMessageHandler(Multi_opts multi_opts) {
        this.activity = multi_opts;
    }
}
