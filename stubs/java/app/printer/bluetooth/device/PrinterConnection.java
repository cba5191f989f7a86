/*
 * Stand-in for the Bluetooth printer SDK (not served). It talks to no radio: connect() tells the
 * screen's handler "connecting" (100) and then "connected" (101), and every bitmap and text sent to
 * the printer is kept in PRINTED, in order, where a test or the start command can read it. The
 * several names of each member are the ones the screens call.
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
    public Handler f;
    /** The charset for text. */
    public String g;

    public PrinterConnection(BluetoothDevice device) {
        this.device = device;
    }

    public void setMode(PairingMode mode) {
        this.mode = mode;
    }

    public void setPairingMode(PairingMode mode) {
        this.mode = mode;
    }

    public void a(PairingMode mode) {
        this.mode = mode;
    }

    public Handler getCallback() {
        return f;
    }

    public void setCallback(Handler handler) {
        f = handler;
    }

    public Handler getListener() {
        return f;
    }

    public void setListener(Handler handler) {
        f = handler;
    }

    public Handler getMessageHandler() {
        return f;
    }

    public void setMessageHandler(Handler handler) {
        f = handler;
    }

    public String getPin() {
        return g;
    }

    public void setPin(String value) {
        g = value;
    }

    public String getCharset() {
        return g;
    }

    public void setCharset(String value) {
        g = value;
    }

    public String getCharsetName() {
        return g;
    }

    public void setCharsetName(String value) {
        g = value;
    }

    public String getBuffer() {
        return g;
    }

    public void setBuffer(String value) {
        g = value;
    }

    public String getStatusText() {
        return g;
    }

    public void setStatusText(String value) {
        g = value;
    }

    public void connect() {
        if (f != null) {
            f.obtainMessage(100).sendToTarget();
            f.obtainMessage(101).sendToTarget();
        }
    }

    public void b() {
        connect();
    }

    /** There is no link to close. */
    public void disconnect() {
    }

    public void stop() {
        disconnect();
    }

    public void close() {
        disconnect();
    }

    public void a() {
        disconnect();
    }

    public void print(Bitmap bitmap) {
        PRINTED.add(bitmap);
    }

    public void printBitmap(Bitmap bitmap) {
        print(bitmap);
    }

    public void printImage(Bitmap bitmap) {
        print(bitmap);
    }

    public void a(Bitmap bitmap) {
        print(bitmap);
    }

    public void printText(String text) {
        PRINTED.add(text);
    }

    public void a(String text) {
        printText(text);
    }

    public void sendCommand(int command, int value) {
    }
}
