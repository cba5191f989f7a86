/*
 * Stand-in for the built-in printer of MobiPrint/MobiWire devices (not served): each bitmap it is
 * given is kept, in order, in PrinterConnection.PRINTED.
 */
package printer.builtin;

import android.content.Context;
import android.graphics.Bitmap;

import app.printer.bluetooth.device.PrinterConnection;

public class BitmapPrinter {
    public final Context context;

    public BitmapPrinter(Context context) {
        this.context = context;
    }

    public void printBitmap(Bitmap bitmap) {
        PrinterConnection.PRINTED.add(bitmap);
    }
}
