/*
 * Stand-in for the Bluetooth printer SDK (not served). It talks to no radio: connect() tells the
 * screen's handler "connecting" (100) and then "connected" (101), and every bitmap and text sent to
 * the printer is kept in PRINTED, in order, where a test or the start command can read it.
 */
package app.printer.bluetooth.device;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class PrinterConnection {
    /** What reached any printer, bitmaps and strings. */
    public static final List<Object> PRINTED = new ArrayList<>();

    public final BluetoothDevice device;
    public PairingMode mode;
    /** The handler that receives the state codes. */
    public Handler callback;
    /** The charset for text. */
    public String charset;

    public PrinterConnection(BluetoothDevice device) {
        this.device = device;
    }

    public void setMode(PairingMode mode) {
        this.mode = mode;
    }

    public void connect() {
        if (callback != null) {
            callback.obtainMessage(100).sendToTarget();
            callback.obtainMessage(101).sendToTarget();
        }
    }

    /** There is no link to close. */
    public void disconnect() {
    }

    public void printBitmap(Bitmap bitmap) {
        PRINTED.add(bitmap);
    }

    public void printText(String text) {
        PRINTED.add(text);
    }

    public void sendCommand(int command, int value) {
    }
}
