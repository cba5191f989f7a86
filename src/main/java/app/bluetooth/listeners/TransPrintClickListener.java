/*
 * Builds and prints the receipt for a confirmed transaction. It first swaps in a confirm action
 * that blocks reprinting, then rebuilds the transaction screen's line list from the confirm task's
 * fields, the shared settings and a footer. Printing then takes one of three paths: a built-in
 * printer on matching devices, the existing Bluetooth helper when the screen is awaiting pairing,
 * or otherwise starting Bluetooth setup and registering the screen's device receiver. Errors
 * during printing show as a toast before the dialog is dismissed.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.device.ReceiptBitmapRenderer;
import app.model.StringPaint;
import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Trans;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import printer.builtin.BitmapPrinter;
import app.printer.bluetooth.device.PrinterConnection;

import java.util.List;

public final class TransPrintClickListener implements SweetAlertDialog.OnSweetClickListener {

    /**
     * Confirm task that holds the transaction's cost, value, customer, payment, creation time and
     * printer footer as strings, with outer pointing to the transaction screen.
     */
    public final Trans.ConfirmTask holder;

    @Override
    public final void onClick(SweetAlertDialog dialog) {
        // The confirm action is replaced first, so a second press on this dialog only shows a
        // toast, even if this print attempt fails.
        dialog.setConfirmClickListener(new PrintCancelClickListener(this));
        // Clearing the list means each press builds one receipt instead of appending to an earlier
        // one.
        holder.outer.getContacts().clear();
        // Both strings must parse as floats. A non-numeric value throws here, outside the try
        // below, so nothing prints and the dialog is not dismissed.
        float cost = Float.parseFloat(holder.cost);
        float amount = Float.parseFloat(holder.value);
        // The total is a float sum formatted by String.valueOf. Cost "1.5" plus value "100" gives
        // "101.5", and "100" plus "0" gives "100.0".
        String total = String.valueOf(cost + amount);
        // Shop name and user id come from the shared settings, and each falls back to a single
        // space when missing.
        holder.outer.getContacts().add(new StringPaint("المنفذ :" + holder.outer.getShared().getString("shop", " ") + holder.outer.getShared().getString("user_id", " "), Color.WHITE, Color.BLACK, 18, Paint.Align.RIGHT, 25));
        holder.outer.getContacts().add(new StringPaint("تاريخ العملية :" + holder.createdAt, Color.WHITE, Color.BLACK, 18, Paint.Align.RIGHT, 25));
        holder.outer.getContacts().add(new StringPaint("رقم العملية : " + holder.payment + ' ', Color.WHITE, Color.BLACK, 18, Paint.Align.RIGHT, 25));
        // The dashed lines at size 14 separate the header, the service block and the amounts.
        holder.outer.getContacts().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14, Paint.Align.RIGHT, 18));
        holder.outer.getContacts().add(new StringPaint(holder.outer.getTxt_service_name().getText().toString(), Color.WHITE, Color.BLACK, 25, Paint.Align.CENTER, 25));
        holder.outer.getContacts().add(new StringPaint("عملية ناجحة", Color.WHITE, Color.BLACK, 18, Paint.Align.CENTER, 25));
        holder.outer.getContacts().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14, Paint.Align.RIGHT, 18));
        holder.outer.getContacts().add(new StringPaint("رقم العميل : " + holder.customer + ' ', Color.WHITE, Color.BLACK, 18, Paint.Align.RIGHT, 25));
        holder.outer.getContacts().add(new StringPaint("القيمة : " + holder.value + ' ', Color.WHITE, Color.BLACK, 18, Paint.Align.RIGHT, 25));
        holder.outer.getContacts().add(new StringPaint("الاجمالي : " + total + ' ', Color.WHITE, Color.BLACK, 18, Paint.Align.RIGHT, 25));
        holder.outer.getContacts().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14, Paint.Align.RIGHT, 18));
        // footer is printed line by line with repeated spaces collapsed
        List<String> listOfString = new Regex("\\r\\n|\\n|\\r").split(holder.printerFooter, 0);
        // The footer is split on CRLF, LF or CR, with no limit. Each piece then goes through three
        // passes that replace double spaces with single ones, so up to eight spaces in a row
        // shrink to one, while nine become two. An empty footer yields one empty line.
        for (int i = 0, size = listOfString.size(); i < size; ++i)
            holder.outer.getContacts().add(new StringPaint(StringsKt.replace(StringsKt.replace(StringsKt.replace(listOfString.get(i), "  ", " ", false), "  ", " ", false), "  ", " ", false), Color.WHITE, Color.BLACK, 18, Paint.Align.CENTER, 25));
        // Adds one blank line after the footer.
        holder.outer.getContacts().add(new StringPaint(" ", Color.WHITE, Color.BLACK, 14, Paint.Align.RIGHT, 25));
        try {
            // devices with a built-in printer print directly, others go through a Bluetooth printer
            if (Intrinsics.areEqual((Object) Build.MODEL, (Object) "MobiPrint") || Intrinsics.areEqual((Object) Build.BRAND, (Object) "MobiWire")) {
                // This path uses a fixed width of 384, while the Bluetooth path below scales 384
                // by screen density.
                Bitmap bt = new ReceiptBitmapRenderer(holder.outer).renderReceipt(holder.outer.getContacts(), 384);
                Trans trans = holder.outer;
                BitmapPrinter printer = new BitmapPrinter(trans);
                printer.printBitmap(bt);
            } else {
                // When the screen is awaiting pairing, its Bluetooth helper must already be set. A
                // null helper throws, and the outer catch reports it as a toast.
                if (holder.outer.isAwaitingPairing()) {
                    PrinterConnection debug = holder.outer.getBluetoothHelper();
                    if (debug != null) {
                        ReceiptBitmapRenderer renderer = new ReceiptBitmapRenderer(holder.outer);
                        Bitmap bt;
                        List<StringPaint> contacts = holder.outer.getContacts();
                        Resources resources = holder.outer.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources, "resources");
                        // The cast truncates the width; density 2.0 gives 768.
                        float density = resources.getDisplayMetrics().density * 384;
                        bt = renderer.renderReceipt(contacts, (int) density);
                        debug.printBitmap(bt);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    // getDefaultAdapter returns null on a device without Bluetooth. The toast
                    // warns the user, and the throw that follows is swallowed by the inner catch,
                    // so the receiver below is still registered.
                    holder.outer.setBluetoothAdapter(BluetoothAdapter.getDefaultAdapter());
                    if (holder.outer.getBluetoothAdapter() == null)
                        Toast.makeText(holder.outer, "البلوتوث غير مفعل", Toast.LENGTH_LONG).show();
                    try {
                        Intent dialogIntent;
                        BluetoothAdapter adapter = holder.outer.getBluetoothAdapter();
                        if (adapter != null) {
                            // A disabled adapter first asks the user to enable Bluetooth, while an
                            // enabled one opens the device picker directly. The results reach the
                            // transaction screen under the enable-Bluetooth code and the request
                            // code it supplies.
                            if (!adapter.isEnabled()) {
                                dialogIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                                holder.outer.startActivityForResult(dialogIntent, holder.outer.getEnableBluetoothCode());
                            } else {
                                dialogIntent = new Intent(holder.outer, DeviceListActivity.class);
                                holder.outer.startActivityForResult(dialogIntent, holder.outer.getRequestCode());
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } catch (Exception ignored) {
                    }
                    // Whenever this branch runs, the screen's device receiver is registered for
                    // adapter-state, connection, disconnect-request, bond, discovery, class and
                    // name broadcasts, whichever activity was started above.
                    IntentFilter intentfilter = new IntentFilter();
                    intentfilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                    intentfilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
                    intentfilter.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
                    intentfilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                    intentfilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
                    intentfilter.addAction("android.bluetooth.device.action.FOUND");
                    intentfilter.addAction("android.bluetooth.device.action.CLASS_CHANGED");
                    intentfilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
                    intentfilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                    holder.outer.registerReceiver(holder.outer.getDeviceReceiver(), intentfilter);
                }
            }
        } catch (Exception e) {
            // The exception message is shown with an "e =>" prefix; a null message appears as
            // "null".
            Toast.makeText(holder.outer, "e =>" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Dismissal comes after the catch, so the dialog closes even when printing failed inside
        // the try.
        dialog.dismissWithAnimation();
    }

    public TransPrintClickListener(Trans.ConfirmTask holder) {
        this.holder = holder;
    }
}
