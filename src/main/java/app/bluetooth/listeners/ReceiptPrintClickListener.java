/*
 * Builds the receipt for a confirmed transaction and sends it to a printer. It fills the outer
 * activity's line list, reached through getBluetoothDevices, with styled StringPaint rows: header,
 * service name, amounts and footer. It then picks a route. MobiPrint or MobiWire devices use the
 * built-in printer. When isSkipPrint is true, an existing printer connection is used. Otherwise a
 * Bluetooth flow opens device selection and registers the activity's bond-state receiver.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.widget.Toast;

import app.device.ReceiptBitmapRenderer;
import app.model.StringPaint;
import app.printer.bluetooth.device.PrinterConnection;
import cn.pedant.SweetAlert.SweetAlertDialog;
import app.util.StringUtils;
import printer.builtin.BitmapPrinter;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Other;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ReceiptPrintClickListener implements SweetAlertDialog.OnSweetClickListener {
    /**
     * Holds the confirmed transaction's values and, through outer, the activity that owns the line
     * list, printers and preferences.
     */
    public final Other.ConfirmTask task;

    public ReceiptPrintClickListener(Other.ConfirmTask confirmTask) {
        this.task = confirmTask;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        // Because the listener is swapped first, later taps show the duplicate-print toast even if
        // printing below fails.
        sweetAlertDialog.setConfirmClickListener(new DuplicatePrintClickListener(this));
        // Clearing first keeps rows from an earlier receipt out of this one.
        this.task.outer.getBluetoothDevices().clear();
        // The total is cost plus value as floats; for example, cost "1.5" and value "100" give
        // "101.5". A non-numeric string throws NumberFormatException here, outside the try, so
        // onClick ends without printing or dismissing the dialog.
        float parseFloat = Float.parseFloat(this.task.cost);
        String valueOf = String.valueOf(parseFloat + Float.parseFloat(this.task.valueText));
        // shop and user_id are joined with no separator, and each defaults
        // to " ".
        this.task.outer.getBluetoothDevices().add(new StringPaint(StringUtils.builder("المنفذ :").append(this.task.outer.getShared().getString("shop", " ")).append(this.task.outer.getShared().getString("user_id", " ")).toString(), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        this.task.outer.getBluetoothDevices().add(new StringPaint(StringUtils.builder("تاريخ العملية :").append(this.task.createdAt).toString(), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        this.task.outer.getBluetoothDevices().add(new StringPaint(StringUtils.joinWith(StringUtils.builder("رقم العملية : "), this.task.payment, ' '), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        this.task.outer.getBluetoothDevices().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 18.0f));
        // The service name is read from the on-screen text view at click time and centred in the
        // largest size.
        this.task.outer.getBluetoothDevices().add(new StringPaint(this.task.outer.getTxt_service_name().getText().toString(), Color.WHITE, Color.BLACK, 25.0f, Paint.Align.CENTER, 25.0f));
        this.task.outer.getBluetoothDevices().add(new StringPaint("عملية ناجحة", Color.WHITE, Color.BLACK, 18.0f, Paint.Align.CENTER, 25.0f));
        this.task.outer.getBluetoothDevices().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 18.0f));
        this.task.outer.getBluetoothDevices().add(new StringPaint(StringUtils.joinWith(StringUtils.builder("رقم العميل : "), this.task.customerNumber, ' '), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        this.task.outer.getBluetoothDevices().add(new StringPaint(StringUtils.joinWith(StringUtils.builder("القيمة : "), this.task.valueText, ' '), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        this.task.outer.getBluetoothDevices().add(new StringPaint(StringUtils.joinWith(StringUtils.builder("التكلفة : "), this.task.cost, ' '), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        this.task.outer.getBluetoothDevices().add(new StringPaint("الاجمالي : " + valueOf + " ", Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        this.task.outer.getBluetoothDevices().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 18.0f));
        // The footer is split on CRLF, LF or CR, so each source line becomes its own centred row.
        // A limit of 0 keeps all pieces.
        List<String> footerLines = new Regex("\\r\\n|\\n|\\r").split(this.task.printerFooter, 0);
        List<String> cleanedLines = new ArrayList<>();
        for (String line : footerLines) {
            // collapse runs of double spaces
            String cleaned = StringsKt.replace(line, "  ", " ", false);
            // Each pass halves runs of double spaces. A run of 8 spaces becomes 4, then 2, then 1,
            // while a run of 9 ends as 2.
            cleaned = StringsKt.replace(cleaned, "  ", " ", false);
            cleaned = StringsKt.replace(cleaned, "  ", " ", false);
            cleanedLines.add(cleaned);
        }
        for (int i = 0 ; i < cleanedLines.size() ; i++) {
            String str = cleanedLines.get(i);
            this.task.outer.getBluetoothDevices().add(new StringPaint(str, Color.WHITE, Color.BLACK, 18.0f, Paint.Align.CENTER, 25.0f));
        }
        // A blank row closes the receipt after the footer.
        this.task.outer.getBluetoothDevices().add(new StringPaint(" ", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 25.0f));

        try {
            // MobiPrint / MobiWire devices print on their built-in printer
            if (Intrinsics.areEqual(Build.MODEL, "MobiPrint") || Intrinsics.areEqual(Build.BRAND, "MobiWire")) {
                Bitmap bitmap = new ReceiptBitmapRenderer(this.task.outer).renderReceipt(this.task.outer.getBluetoothDevices(), 384);
                new BitmapPrinter(this.task.outer).printBitmap(bitmap);
            } else {
                // When isSkipPrint is true, the existing printer is reused and the bitmap is
                // rendered at 384 times density. A null printer reaches throwNpe, and the outer
                // catch turns that exception into a toast.
                if (this.task.outer.isSkipPrint()) {
                    PrinterConnection printer = this.task.outer.getPrinter();
                    if (printer != null) {
                        printer.printBitmap(new ReceiptBitmapRenderer(this.task.outer).renderReceipt(this.task.outer.getBluetoothDevices(), (int) (384.0f * this.task.outer.getResources().getDisplayMetrics().density)));
                    } else {
                        Intrinsics.throwNpe();
                    }
                } else {
                    // A null adapter shows a toast. Then throwNpe inside the inner try throws,
                    // that exception is swallowed, and the code still goes on to register the
                    // receiver.
                    this.task.outer.setBluetoothAdapter(BluetoothAdapter.getDefaultAdapter());
                    if (this.task.outer.getBluetoothAdapter() == null) {
                        Toast.makeText(this.task.outer, "البلوتوث غير مفعل", Toast.LENGTH_LONG).show();
                    }
                    try {
                        BluetoothAdapter bluetoothAdapter = this.task.outer.getBluetoothAdapter();
                        Intent intent;
                        Other activity;
                        if (bluetoothAdapter != null) {
                            int i2;
                            // An enabled adapter opens DeviceListActivity with the pair request
                            // code. Otherwise the system enable-Bluetooth request starts with its
                            // own code, so the two results can be told apart by request code.
                            if (bluetoothAdapter.isEnabled()) {
                                intent = new Intent(this.task.outer, DeviceListActivity.class);
                                activity = this.task.outer;
                                i2 = this.task.outer.getPairRequestCode();
                            } else {
                                intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                                activity = this.task.outer;
                                i2 = this.task.outer.getEnableBtRequestCode();
                            }
                            activity.startActivityForResult(intent, i2);
                        } else {
                            Intrinsics.throwNpe();
                        }
                    } catch (Exception ignored) {
                    }

                    // The bond-state receiver is registered for adapter and device events
                    // whichever branch ran above, so it is listening when pairing begins.
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                    intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
                    intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
                    intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                    intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
                    intentFilter.addAction("android.bluetooth.device.action.FOUND");
                    intentFilter.addAction("android.bluetooth.device.action.CLASS_CHANGED");
                    intentFilter.addAction("android.bluetooth.device.action.NAME_CHANGED");
                    intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");

                    this.task.outer.registerReceiver(this.task.outer.getBondStateReceiver(), intentFilter);
                }
            }
        } catch (Exception e) {
            // Any exception in the print routes shows its message after "e =>" in a toast, and the
            // dialog is still dismissed below.
            Toast.makeText(this.task.outer, StringUtils.builder("e =>").append(e.getMessage()).toString(), Toast.LENGTH_LONG).show();
        }

        sweetAlertDialog.dismissWithAnimation();
    }
}
