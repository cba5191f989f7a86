/*
 * Confirm handler on a Multi_opts.ConfirmTask dialog that builds and prints a transaction receipt.
 * First it points the dialog at PrintMessageListener. Then it rebuilds the host screen's shared
 * service item list from the task's fields, shared preferences and the screen's views. On devices
 * matching one of two fixed model or brand names, it prints a 384-pixel bitmap through
 * BitmapPrinter. Elsewhere, it prints through the screen's PrinterConnection once the screen is
 * print-ready; before that, it starts Bluetooth enabling or device selection and registers the
 * screen's unpair receiver, leaving MultiMessageHandler to print the same list on connect.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Multi_opts;

import app.model.StringPaint;
import app.device.ReceiptBitmapRenderer;
import app.printer.bluetooth.device.PrinterConnection;
import printer.builtin.BitmapPrinter;
import kotlin.text.StringsKt;

import java.util.List;

public final class PrintJobListener implements SweetAlertDialog.OnSweetClickListener {
    public final Multi_opts.ConfirmTask owner;

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        // Swapping the listener first makes a later tap on this dialog show a toast instead of
        // rebuilding and printing again.
        sweetAlertDialog.setConfirmClickListener(new PrintMessageListener(this));
        // Clearing keeps lines from an earlier receipt out of this one. The list is the same one
        // MultiMessageHandler prints when a connection comes up.
        this.owner.host.getServiceItems().clear();
        // The total is the task's cost plus the screen's value, each parsed as a float: cost "5"
        // and value "100" give "105.0". A non-numeric string throws here, before the try, so the
        // dialog is not dismissed.
        String total = String.valueOf(Float.parseFloat(this.owner.cost) + Float.parseFloat(this.owner.host.getValue()));
        List<StringPaint> list = this.owner.host.getServiceItems();
        StringBuilder shop = new StringBuilder();
        shop.append("المنفذ :");
        // Shop name and user id are joined with no separator, and each falls back to a single
        // space when the preference is missing.
        shop.append(this.owner.host.getSharedPrefs().getString("shop", " "));
        shop.append(this.owner.host.getSharedPrefs().getString("user_id", " "));
        list.add(new StringPaint(shop.toString(), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        List<StringPaint> dateList = this.owner.host.getServiceItems();
        StringBuilder date = new StringBuilder();
        date.append("تاريخ العملية :");
        date.append(this.owner.createdAt);
        dateList.add(new StringPaint(date.toString(), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        List<StringPaint> operationList = this.owner.host.getServiceItems();
        StringBuilder operation = new StringBuilder();
        operation.append("رقم العملية : ");
        operation.append(this.owner.payment);
        operation.append(' ');
        operationList.add(new StringPaint(operation.toString(), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        // Dashed rows use a smaller text size and separate the header, the centred service title
        // block and the amount lines.
        this.owner.host.getServiceItems().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 18.0f));
        // The service name is taken from the screen's view when the tap happens, not when the task
        // ran.
        this.owner.host.getServiceItems().add(new StringPaint(this.owner.host.getServiceNameView().getText().toString(), Color.WHITE, Color.BLACK, 25.0f, Paint.Align.CENTER, 25.0f));
        this.owner.host.getServiceItems().add(new StringPaint("عملية ناجحة", Color.WHITE, Color.BLACK, 18.0f, Paint.Align.CENTER, 25.0f));
        this.owner.host.getServiceItems().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 18.0f));
        List<StringPaint> customerList = this.owner.host.getServiceItems();
        StringBuilder customer = new StringBuilder();
        customer.append("رقم العميل : ");
        customer.append(this.owner.custNumber);
        customer.append(' ');
        customerList.add(new StringPaint(customer.toString(), Color.WHITE, Color.BLACK, 20.0f, Paint.Align.RIGHT, 25.0f));
        List<StringPaint> items = this.owner.host.getServiceItems();
        StringBuilder value = new StringBuilder();
        value.append("القيمة : ");
        value.append(this.owner.host.getValue());
        value.append(' ');
        items.add(new StringPaint(value.toString(), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        // The total line uses the float string computed above, so whole amounts print with ".0".
        items.add(new StringPaint("الاجمالي : " + total + " ", Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        items.add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 18.0f));
        // One receipt line per text line, with repeated spaces collapsed
        for (String line : StringsKt.split(this.owner.cardInfo, new String[]{"\r\n", "\n", "\r"}, false, 0)) {
            // Three passes of turning double spaces into single ones shrink a run of eight spaces
            // to one (8, 4, 2, 1). A run of nine still leaves two. A trailing line break produces
            // an empty last line.
            items.add(new StringPaint(StringsKt.replace(StringsKt.replace(StringsKt.replace(line, "  ", " ", false), "  ", " ", false), "  ", " ", false), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.CENTER, 25.0f));
        }
        for (String footerLine : StringsKt.split(this.owner.printerFooter, new String[]{"\r\n", "\n", "\r"}, false, 0)) {
            // Footer text from the task is split and space-collapsed the same way as the card
            // info.
            items.add(new StringPaint(StringsKt.replace(StringsKt.replace(StringsKt.replace(footerLine, "  ", " ", false), "  ", " ", false), "  ", " ", false), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.CENTER, 25.0f));
        }
        // A blank line of size 14 closes the receipt.
        items.add(new StringPaint(" ", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 25.0f));
        try {
            // The Bluetooth path runs only when neither Build.MODEL nor Build.BRAND matches the
            // fixed names.
            if (!"MobiPrint".equals(Build.MODEL) && !"MobiWire".equals(Build.BRAND)) {
                if (!this.owner.host.isPrintReady()) {
                    Multi_opts multi_opts = this.owner.host;
                    // The adapter is fetched again for each unready print and stored on the screen
                    // for later use.
                    multi_opts.setMBluetoothAdapter(BluetoothAdapter.getDefaultAdapter());
                    if (multi_opts.getMBluetoothAdapter() == null) {
                        Toast.makeText(multi_opts, "البلوتوث غير مفعل", Toast.LENGTH_LONG).show();
                    }
                    try {
                        BluetoothAdapter adapter = multi_opts.getMBluetoothAdapter();
                        if (adapter != null) {
                            if (!adapter.isEnabled()) {
                                // With the adapter off, the user is asked to enable it under the
                                // enable request code; with it on, the device list opens under the
                                // pair request code.
                                multi_opts.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), multi_opts.getEnableRequestCode());
                            } else {
                                multi_opts.startActivityForResult(new Intent(multi_opts, DeviceListActivity.class), multi_opts.getPairRequestCode());
                            }
                        } else {
                            throw new NullPointerException();
                        }
                    } catch (Exception unused) {
                    }
                    // The filter covers adapter state plus device ACL, bond, found, class and name
                    // actions, all delivered to the screen's unpair receiver.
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
                    multi_opts.registerReceiver(multi_opts.getUnpairReceiver(), intentFilter);
                } else {
                    PrinterConnection printerConnection = this.owner.host.getPrinter();
                    if (printerConnection == null) {
                        throw new NullPointerException();
                    }
                    ReceiptBitmapRenderer receiptBitmapRenderer = new ReceiptBitmapRenderer(this.owner.host);
                    List<StringPaint> serviceItems = this.owner.host.getServiceItems();
                    Resources resources = this.owner.host.getResources();
                    // The ready path prints at once at density times 384 pixels, the same width
                    // MultiMessageHandler uses after connecting.
                    printerConnection.printBitmap(receiptBitmapRenderer.renderReceipt(serviceItems, (int) (resources.getDisplayMetrics().density * 384.0f)));
                }
            } else {
                // Devices with a built-in printer
                Bitmap bitmap = new ReceiptBitmapRenderer(this.owner.host).renderReceipt(this.owner.host.getServiceItems(), 384);
                Multi_opts multi_opts = this.owner.host;
                // The built-in printer gets a fixed 384-pixel bitmap that is not scaled by display
                // density.
                BitmapPrinter printReceiptBitmap = new BitmapPrinter(multi_opts);
                if (1 != 0) {
                    if (1 != 1) {
                        Toast.makeText(multi_opts, "لم يتم التعرف علي طباعة", Toast.LENGTH_SHORT).show();
                    } else {
                        printReceiptBitmap.printBitmap(bitmap);
                    }
                }
            }
        } catch (Exception exc) {
            Context context = this.owner.host;
            StringBuilder message = new StringBuilder();
            message.append("e =>");
            message.append(exc.getMessage());
            // Any exception from printing or Bluetooth setup becomes a long toast of "e =>" plus
            // its message; a null message shows as "e =>null".
            Toast.makeText(context, message.toString(), Toast.LENGTH_LONG).show();
        }
        // Dismissal follows the try, so the dialog closes whether or not printing inside it
        // failed.
        sweetAlertDialog.dismissWithAnimation();
    }

    public PrintJobListener(Multi_opts.ConfirmTask confirmTask) {
        this.owner = confirmTask;
    }
}
