/*
 * Confirm handler for a SweetAlert dialog over a treatments log row. It rebuilds the activity's
 * receipt lines from the item at position and prints them. The lines are a header from the shop
 * and user_id preferences, the item's date and id, a type label and a status line. Then come the
 * title, value, cost and total, and finally the activity's extra text, line by line. MobiPrint or
 * MobiWire devices print through BitmapPrinter. Elsewhere the receipt goes to the Bluetooth
 * printer when the activity is ready; otherwise the user is sent to enable Bluetooth or pick a
 * device, and a Bluetooth receiver is registered.
 */
package app.dialogs;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;

import app.device.ReceiptBitmapRenderer;
import app.model.StringPaint;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Query.Treatments_log_result;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import app.printer.bluetooth.device.PrinterConnection;
import printer.builtin.BitmapPrinter;

import java.util.List;

public final class ReceiptClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final TreatmentsLogItemClickListener owner;
    public final TextView   view;
    /**
     * Index into the activity's items list; every field of the receipt body is read from the item
     * at this index.
     */
    public final int        position;

    public ReceiptClickListener(final TreatmentsLogItemClickListener owner, final TextView view,
                                final int position) {
        this.owner = owner;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(final SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        Treatments_log_result treatments_log_result = owner.activity;
        final TextView               textView              = this.view;
        Intrinsics.checkExpressionValueIsNotNull(textView, "Itemid");
        // The row's displayed text becomes the activity's search text before the receipt is built.
        treatments_log_result.setSearchText(textView.getText().toString());
        // Clearing first makes each click start a fresh receipt; without it the lines from earlier
        // clicks would be printed again.
        treatments_log_result.getReceipts().clear();
        // The shop and user_id preferences are appended with no separator between them, and a
        // missing key contributes a single space.
        treatments_log_result.getReceipts().add(new StringPaint(new StringBuilder("المنفذ :")
                .append(treatments_log_result.getShared().getString("shop", " "))
                .append(treatments_log_result.getShared().getString("user_id", " "))
                .toString(), Color.WHITE, Color.BLACK, 17.0f, Paint.Align.RIGHT, 25.0f));
        treatments_log_result.getReceipts().add(new StringPaint(new StringBuilder("تاريخ العملية :")
                .append(treatments_log_result.getItems().get(position).createdAt)
                .toString(),
                Color.WHITE, Color.BLACK, 17.0f, Paint.Align.RIGHT, 21.0f));
        treatments_log_result.getReceipts().add(new StringPaint(new StringBuilder("رقم العملية : ")
                .append(treatments_log_result.getItems().get(position).id)
                .append(' ')
                .toString(),
                Color.WHITE, Color.BLACK, 17.0f, Paint.Align.RIGHT, 20.0f));
        treatments_log_result.getReceipts().add(new StringPaint("---------------------------------------------------------------------------------------------",
                Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 18.0f));
        // String.valueOf turns a null type into the text null, which matches neither add nor sub,
        // so the label stays empty. Both comparisons ignore case, so ADD or Sub also match.
        final Object type = treatments_log_result.getItems().get(position).type;
        String label;
        if (StringsKt.equals(String.valueOf(type), "add", true)) {
            label = "إضافة";
        } else {
            label = "";
        }
        if (StringsKt.equals(String.valueOf(treatments_log_result.getItems().get(position).type), "sub", true)) {
            label = "خصم";
        }
        treatments_log_result.getReceipts().add(new StringPaint(label, Color.WHITE, Color.BLACK, 25.0f, Paint.Align.CENTER, 25.0f));
        // Status codes 0 to 4 each map to a fixed Arabic line; any other code, or a null status,
        // gives a single space.
        final String status = treatments_log_result.getItems().get(position).status;
        String statusText;
        if (status != null) {
            switch (status) {
                case "0":
                    statusText = "العملية قيد التنفيذ";
                    break;
                case "1":
                    statusText = "عملية ناجحة";
                    break;
                case "2":
                    statusText = "العملية مسترجعة";
                    break;
                case "3":
                    statusText = "العملية ملغاة";
                    break;
                case "4":
                    statusText = "العملية فاشلة";
                    break;
                default:
                    statusText = " ";
                    break;
            }
        } else {
            statusText = " ";
        }
        treatments_log_result.getReceipts().add(new StringPaint(statusText, Color.WHITE, Color.BLACK, 18.0f, Paint.Align.CENTER, 25.0f));

        treatments_log_result.getReceipts().add(new StringPaint("---------------------------------------------------------------------------------------------",
                Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 18.0f));
        // A null title prints as the text null rather than throwing, and StringBuilder.append does
        // the same for a null value, cost or total.
        treatments_log_result.getReceipts().add(new StringPaint(String.valueOf(treatments_log_result.getItems().get(position).title),
                Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));

        treatments_log_result.getReceipts().add(new StringPaint(new StringBuilder("القيمة : ")
                .append(treatments_log_result.getItems().get(position).value)
                .append(' ').toString(), Color.WHITE, Color.BLACK,
                18.0f, Paint.Align.RIGHT, 25.0f));

        treatments_log_result.getReceipts().add(new StringPaint(new StringBuilder("التكلفة : ")
                .append(treatments_log_result.getItems().get(position).cost)
                .append(' ').toString(), Color.WHITE, Color.BLACK,
                18.0f, Paint.Align.RIGHT, 25.0f));
        treatments_log_result.getReceipts().add(new StringPaint(new StringBuilder("الاجمالي : ")
                .append(treatments_log_result.getItems().get(position).total)
                .append(' ').toString(), Color.WHITE, Color.BLACK,
                18.0f, Paint.Align.RIGHT, 25.0f));

        treatments_log_result.getReceipts().add(new StringPaint("---------------------------------------------------------------------------------------------",
                Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 18.0f));
        // The CRLF alternative comes first, so a Windows line break splits once instead of leaving
        // an empty line, and a limit of 0 puts no cap on the number of parts. Each line then gets
        // three passes that replace every double space with one. Eight spaces shrink from 8 to 4
        // to 2 to 1, while nine spaces only reach 2.
        for (Object obj : new Regex("\\r\\n|\\n|\\r").split(treatments_log_result.getExtraText(), 0)) {
            treatments_log_result.getReceipts().add(new StringPaint(
                    StringsKt.replace(StringsKt.replace(StringsKt.replace((String) obj,
                            "  ", " ", false),
                            "  ", " ", false),
                            "  ", " ", false),
                    Color.WHITE, Color.BLACK, 14.0f, Paint.Align.CENTER, 22.0f));
        }
        // A closing blank line ends the part of the receipt shared by both printing paths.
        treatments_log_result.getReceipts().add(new StringPaint(" ", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 25.0f));
        try {
            // This path renders at a fixed width of 384, not scaled by density, and skips the
            // three newline lines added on the Bluetooth path.
            if (Intrinsics.areEqual(Build.MODEL, "MobiPrint") || Intrinsics.areEqual(Build.BRAND, "MobiWire")) {
                // Devices with a built-in printer print the rendered receipt directly
                ReceiptBitmapRenderer receiptBitmapRenderer = new ReceiptBitmapRenderer(treatments_log_result);
                List<StringPaint> receiptLines = treatments_log_result.getReceipts();
                Bitmap bmp = receiptBitmapRenderer.renderReceipt(receiptLines, 384);
                BitmapPrinter bitmapPrinter = new BitmapPrinter(treatments_log_result);
                bitmapPrinter.printBitmap(bmp);
            } else {
                // The three newline lines are appended only when printing over Bluetooth.
                treatments_log_result.getReceipts().add(new StringPaint("\n", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 25.0f));
                treatments_log_result.getReceipts().add(new StringPaint("\n", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 25.0f));
                treatments_log_result.getReceipts().add(new StringPaint("\n", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 25.0f));
                // When the activity reports ready, the printer must be set; a null printer throws
                // NullPointerException, which the outer catch shows as a toast.
                if (treatments_log_result.getReady()) {
                    final PrinterConnection printer = treatments_log_result.getPrinter();
                    if (printer != null) {
                        final ReceiptBitmapRenderer receiptBitmapRenderer = new ReceiptBitmapRenderer(treatments_log_result);
                        final List<StringPaint> receiptLines = treatments_log_result.getReceipts();
                        final Resources resources = treatments_log_result.getResources();
                        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
                        // The width is 384 scaled by display density and truncated: density 1.5
                        // gives 576. The return skips the connection setup below.
                        printer.printBitmap(receiptBitmapRenderer.renderReceipt(receiptLines, (int) (resources.getDisplayMetrics().density * 384)));
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    // With no adapter the toast is shown, and the null check below then throws
                    // inside the inner try, which swallows it. The filter is still built and the
                    // receiver still registered.
                    treatments_log_result.setBluetoothAdapter(BluetoothAdapter.getDefaultAdapter());
                    if (treatments_log_result.getBluetoothAdapter() == null) {
                        Toast.makeText(treatments_log_result, "البلوتوث غير مفعل", Toast.LENGTH_LONG).show();
                    }
                    try {
                        BluetoothAdapter bluetoothAdapter = treatments_log_result.getBluetoothAdapter();
                        if (bluetoothAdapter == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else if (!bluetoothAdapter.isEnabled()) {
                            // A disabled adapter asks the user to enable it under
                            // getRequestEnableBluetooth; an enabled one opens DeviceListActivity
                            // under getRequestSelectDevice.
                            treatments_log_result.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), treatments_log_result.getRequestEnableBluetooth());
                        } else {
                            treatments_log_result.startActivityForResult(new Intent(treatments_log_result, DeviceListActivity.class), treatments_log_result.getRequestSelectDevice());
                        }
                    } catch (Exception unused) {
                    }
                    // The receiver is registered on every click that reaches this branch, for
                    // adapter state, link, bond, discovery, class and name broadcasts.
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
                    treatments_log_result.registerReceiver(treatments_log_result.getBluetoothStateReceiver(), intentFilter);
                }
            }
        } catch (Exception e) {
            // Any exception from rendering, printing or receiver setup is shown as a toast of e =>
            // followed by its message.
            Toast.makeText(treatments_log_result, new StringBuilder("e =>")
                    .append(e.getMessage()).toString(), Toast.LENGTH_LONG).show();
        }
    }
}
