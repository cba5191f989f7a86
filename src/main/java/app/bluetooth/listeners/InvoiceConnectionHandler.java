/*
 * Handles printer connection-status messages for the Invoice on the thread the Handler is bound
 * to. Code 100 means connecting, 101 connected, and 102 or 103 failed; any other code is ignored.
 * On each status it updates the invoice's bond-canceled and bond-timeout flags and shows a
 * matching toast. On connect it also renders the invoice's items into a bitmap, prints it, and
 * marks a resume as pending.
 */
package app.bluetooth.listeners;

import app.printer.bluetooth.device.PrinterConnection;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalrovel.engzcash.R;
import com.jalrovel.engzcash.Services_act.Invoice;

import app.device.ReceiptBitmapRenderer;
import app.model.StringPaint;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@SuppressLint("HandlerLeak")
public final class InvoiceConnectionHandler extends Handler {
    public final Invoice invoice;

    @Override
    public void handleMessage(Message message) {
        if (message != null) {
            int what = message.what;
            if (what == 100) {
                this.invoice.onBondTimeout(true);
                Toast.makeText(this.invoice, this.invoice.getString(R.string.title_connecting), Toast.LENGTH_LONG).show();
            } else if (what != 101) {
                if (what == 102 || what == 103) {
                    this.invoice.onBondCanceled(false);
                    this.invoice.onBondTimeout(false);
                    Toast.makeText(this.invoice, this.invoice.getString(R.string.title_not_connected), Toast.LENGTH_LONG).show();
                }
            } else {
                this.invoice.onBondCanceled(true);
                this.invoice.onBondTimeout(false);
                Toast.makeText(this.invoice, this.invoice.getString(R.string.title_connected), Toast.LENGTH_LONG).show();
                PrinterConnection printer = this.invoice.getPrinter();
                if (printer != null) {
                    ReceiptBitmapRenderer receiptBitmapRenderer = new ReceiptBitmapRenderer(this.invoice);
                    List<StringPaint> items = this.invoice.getItems();
                    Resources resources = this.invoice.getResources();
                    Intrinsics.checkExpressionValueIsNotNull((Object) resources, "resources");
                    // The receipt width is 384 scaled by screen density. For example, density 2.0
                    // gives 768 px.
                    printer.printBitmap(receiptBitmapRenderer.renderReceipt(items, (int) (resources.getDisplayMetrics().density * 384)));
                    // Set only after printBitmap returns. If no printer is set, the code below
                    // throws instead.
                    this.invoice.setResumePending(true);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwJavaNpe("msg");
            throw null;
        }
    }

    public InvoiceConnectionHandler(Invoice invoice) {
        this.invoice = invoice;
    }
}
