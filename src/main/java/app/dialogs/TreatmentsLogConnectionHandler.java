/*
 * Turns printer-link status messages into screen state on Treatments_log_result. Each known code
 * updates the activity's printing and connection flags and shows a toast. On a successful connect,
 * it renders the activity's receipt lines into a bitmap and prints it, sends three single-space
 * texts, and then marks the activity ready. The handler keeps no state of its own and reads
 * everything through the activity, so the printer and receipts must be set there before the
 * connected message arrives.
 */
package app.dialogs;

import app.printer.bluetooth.device.PrinterConnection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalrovel.engzcash.Query.Treatments_log_result;
import com.jalrovel.engzcash.R;

import app.device.ReceiptBitmapRenderer;
import app.model.StringPaint;

import java.util.List;

/**
 * Silences the lint check that reports Handler subclasses holding a reference to their owner, as
 * the activity field below does.
 */
@SuppressLint("HandlerLeak")
public final class TreatmentsLogConnectionHandler extends Handler {

    /**
     * The activity whose flags, printer and receipts every message reads or updates. It is set
     * once in the constructor.
     */
    public final Treatments_log_result activity;

    @Override
    public void handleMessage( Message message ) {

        // A null message ends in a NullPointerException naming msg rather than a silent return.
        if ( message == null ) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe( "msg" );
            throw null;
        }
        Activity target;
        String text;

        // 100 means connecting, 101 connected, and 102 and 103 not connected. Any other code is
        // ignored.
        switch ( message.what ) {

            // While connecting, only the printing flag is raised. The connection flag keeps its
            // previous value until a 101, 102 or 103 arrives.
            case 100:
                this.activity.onPrintingChanged( true );
                target = this.activity;
                text = target.getString(R.string.title_connecting );

                Toast.makeText( target, text, Toast.LENGTH_LONG).show();
                return;
            // The connection flag goes up and printing goes down before the receipt is sent. While
            // the receipt prints, the activity therefore reports connected and not printing.
            case 101:
                this.activity.onConnectionChanged( true );
                this.activity.onPrintingChanged( false );
                Activity owner = this.activity;
                Toast.makeText( owner, owner.getString(R.string.title_connected), Toast.LENGTH_LONG).show();

                 {
                    // If the printer is null on connect, this ends in a throw below instead of
                    // printing.
                    PrinterConnection connection = this.activity.getPrinter();
                    if ( connection != null ) {
                        // The renderer draws every line returned by getReceipts() into one bitmap
                        // whose pixel width is computed below.
                        ReceiptBitmapRenderer receiptBitmapRenderer = new ReceiptBitmapRenderer(this.activity);
                        List<StringPaint> receipts = this.activity.getReceipts();
                        Resources res = this.activity.getResources();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( res, "resources" );
                        // The width is 384 scaled by screen density; at density 2.0 it is 768.
                        connection.printBitmap(receiptBitmapRenderer.renderReceipt(receipts,
                                (int)(res.getDisplayMetrics().density * (float)384)));

                        // The printer is read again rather than reusing connection, so a printer
                        // cleared during printBitmap is caught here.
                        PrinterConnection mPrinter = this.activity.getPrinter();
                        if ( mPrinter == null ) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                            throw null;
                        } else {

                            // Three single-space calls follow the receipt. Each re-reads the
                            // printer and throws if it has become null.
                            mPrinter.printText(" ");

                            mPrinter = this.activity.getPrinter();
                            if (mPrinter == null) {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                                throw null;
                            } else

                                mPrinter.printText(" ");
                            // This is the third read after the bitmap, with the same null check as
                            // the two before it.
                            PrinterConnection readyPrinterConnection = this.activity.getPrinter();
                            if (readyPrinterConnection == null) {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                                throw null;
                            } else {

                                readyPrinterConnection.printText(" ");

                                // Ready is set only after the receipt and all three calls have
                                // completed.
                                this.activity.setReady(true);

                                return;
                            }
                        }
                    }
                    // Reached only when the printer was already null at the first read after
                    // connecting.
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            case 102:
            case 103:
                // Printing is cleared together with the connection, so neither flag is left set.
                this.activity.onConnectionChanged( false );
                this.activity.onPrintingChanged( false );
                target = this.activity;
                text = target.getString( R.string.title_not_connected );

                Toast.makeText( target, text, Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so this must
     * be built on a thread that has one, such as the main thread.
     */
    public TreatmentsLogConnectionHandler(Treatments_log_result activity) {
        super();
        this.activity = activity;
    }
}
