/*
 * Handler that turns printer connection status messages into Payment_log_result state and toasts.
 * Code 100 marks a pending connection, and codes 102 and 103 clear both the pending and paused
 * flags. Code 101 marks the activity paused, prints its receiptLines as a rendered bitmap through
 * its printer, then sets useSdkPrinter. Any other code is ignored.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.device.ReceiptBitmapRenderer;
import app.model.StringPaint;

import com.jalrovel.engzcash.Query.Payment_log_result;
import com.jalrovel.engzcash.R;

import kotlin.jvm.internal.Intrinsics;
import app.printer.bluetooth.device.PrinterConnection;

import java.util.List;

@SuppressLint({"HandlerLeak"})
public final class PrinterStatusHandler extends Handler {
    public final Payment_log_result activity;

    public PrinterStatusHandler(final Payment_log_result activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message obj) {
        if (obj == null) {
            Intrinsics.throwJavaNpe("msg");
            throw null;
        }

        final int what = obj.what;
        String text = null;

        switch (what) {
            case 100:
                activity.setPendingFlag(true);
                text = activity.getString(R.string.title_connecting);
                break;


            case 102:
            case 103:
                activity.setPaused(false);
                activity.setPendingFlag(false);
                text = activity.getString(R.string.title_not_connected);
                break;
            // Code 101 shows its own toast and returns, so it skips the shared toast at the end of
            // the method.
            case 101: {
                this.activity.setPaused(true);
                this.activity.setPendingFlag(false);
                final Activity activity3 = this.activity;
                final String string = activity3.getString(R.string.title_connected);
                Toast.makeText(activity3, string, Toast.LENGTH_LONG).show();

                final PrinterConnection printer = this.activity.printer;
                if (printer == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                final ReceiptBitmapRenderer receiptBitmapRenderer = new ReceiptBitmapRenderer(this.activity);
                final List<StringPaint> receiptLines = this.activity.receiptLines;
                final Resources resources = this.activity.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
                // The width is 384 scaled by display density and truncated: density 2.0 gives 768
                // and density 2.625 gives 1008.
                printer.printBitmap(receiptBitmapRenderer.renderReceipt(receiptLines, (int) (resources.getDisplayMetrics().density * 384)));

                PrinterConnection printer2 = this.activity.printer;
                if (printer2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Three single-space text lines follow the bitmap, and printer is read again and
                // null-checked before each call.
                printer2.printText(" ");
                printer2 = this.activity.printer;
                if (printer2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                printer2.printText(" ");
                printer2 = this.activity.printer;
                if (printer2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                printer2.printText(" ");
                final Payment_log_result activity6 = this.activity;
                // Set only after the bitmap and all three spacing lines have been sent.
                activity6.useSdkPrinter = true;
                return;
            }
            // Unknown codes return here, so a null text never reaches the toast below.
            default:
                return;
        }

        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
