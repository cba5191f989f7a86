/*
 * Builds and prints a receipt once a card service has succeeded. The Card screen's card list is
 * rebuilt as StringPaint lines from the ServiceConfirmTask's fields. On MobiPrint or MobiWire
 * devices the bitmap goes to the built-in printer, and otherwise to the connected Bluetooth
 * printer. With no printer connected, it starts the Bluetooth enable or device-pick activity and
 * registers the card's adapter-state receiver. The card list is state shared with the renderer and
 * is rebuilt from empty on each click.
 */
package app.bluetooth.listeners;

import app.printer.bluetooth.device.PrinterConnection;

import android.bluetooth.BluetoothAdapter;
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
import com.jalrovel.engzcash.Services_act.Card;

import printer.builtin.BitmapPrinter;
import app.device.ReceiptBitmapRenderer;
import app.model.StringPaint;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.List;

public final class PrintConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    public final Card.ServiceConfirmTask owner;

    public PrintConfirmListener(Card.ServiceConfirmTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        SweetAlertDialog dialog = sweetAlertDialog;
        // The confirm listener is swapped before any work, so a later tap on the same dialog goes
        // to CardPrintCancelClickListener rather than building and printing again.
        dialog.setConfirmClickListener(new CardPrintCancelClickListener(this));
        // Clearing first keeps repeated prints from piling up lines from earlier receipts.
        this.owner.card.getCardList().clear();
        // These parses run outside the try below. A non-numeric cost or value therefore throws out
        // of onClick before the dialog is dismissed.
        float price = Float.parseFloat(this.owner.cost);
        // Value plus cost, formatted by String.valueOf(float). For example, value "10" and cost
        // "1.5" give "11.5", and cost "0" gives "10.0".
        String total = String.valueOf(Float.parseFloat(this.owner.card.getValue()) + price);
        // The shop and user_id are appended with no separator between them, and each falls back to
        // " " when missing.
        this.owner.card.getCardList().add(new StringPaint(new StringBuilder().append("المنفذ :").append(this.owner.card.getPrefs().getString("shop", " ")).append(this.owner.card.getPrefs().getString("user_id", " ")).toString(), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        this.owner.card.getCardList().add(new StringPaint(new StringBuilder().append("تاريخ العملية :").append(this.owner.createdAt).toString(), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 21.0f));
        this.owner.card.getCardList().add(new StringPaint(new StringBuilder().append("رقم العملية : ").append(this.owner.payment).append(' ').toString(), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 20.0f));
        // Separator rows are drawn at a smaller text size than the content rows.
        this.owner.card.getCardList().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 18.0f));
        this.owner.card.getCardList().add(new StringPaint(this.owner.card.getTxt_service_name().getText().toString(), Color.WHITE, Color.BLACK, 25.0f, Paint.Align.CENTER, 25.0f));
        this.owner.card.getCardList().add(new StringPaint("عملية ناجحة", Color.WHITE, Color.BLACK, 18.0f, Paint.Align.CENTER, 25.0f));
        this.owner.card.getCardList().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 18.0f));
        this.owner.card.getCardList().add(new StringPaint(this.owner.cardNo, Color.WHITE, Color.BLACK, 30.0f, Paint.Align.CENTER, 30.0f));
        this.owner.card.getCardList().add(new StringPaint(new StringBuilder().append("المسلسل:").append(this.owner.cardSerial).toString(), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        this.owner.card.getCardList().add(new StringPaint(new StringBuilder().append("القيمة : ").append(this.owner.card.getValue()).append(' ').toString(), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        this.owner.card.getCardList().add(new StringPaint("الاجمالي : " + total + " ", Color.WHITE, Color.BLACK, 18.0f, Paint.Align.RIGHT, 25.0f));
        this.owner.card.getCardList().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 18.0f));
        // cardInfo is split on the literal token "[line]", and empty pieces are skipped, so
        // "A[line][line]B" yields "A" and "B". The three replace passes each halve runs of spaces:
        // eight spaces become four, then two, then one.
        for (String line : StringsKt.split(this.owner.cardInfo, new String[]{"[line]"}, false, 0)) {
            if (line.length() > 0) {
                this.owner.card.getCardList().add(new StringPaint(StringsKt.replace(StringsKt.replace(StringsKt.replace(line, "  ", " ", false), "  ", " ", false), "  ", " ", false), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.CENTER, 22.0f));
            }
        }
        // The footer is split on CRLF, LF or CR line endings. Empty lines are not filtered here,
        // unlike cardInfo, so blank footer lines become blank rows.
        for (String receiptInfo : new Regex("\\r\\n|\\n|\\r").split(this.owner.printerFooter, 0)) {
            this.owner.card.getCardList().add(new StringPaint(StringsKt.replace(StringsKt.replace(StringsKt.replace(receiptInfo, "  ", " ", false), "  ", " ", false), "  ", " ", false), Color.WHITE, Color.BLACK, 18.0f, Paint.Align.CENTER, 22.0f));
        }
        // A trailing blank row ends the receipt.
        this.owner.card.getCardList().add(new StringPaint(" ", Color.WHITE, Color.BLACK, 14.0f, Paint.Align.RIGHT, 25.0f));
        try {
            // MobiWire/MobiPrint devices print on their built-in printer; others go through Bluetooth.
            if (!Intrinsics.areEqual(Build.MODEL, "MobiPrint") && !Intrinsics.areEqual(Build.BRAND, "MobiWire")) {
                // The connected path renders at 384 px times density, matching the invoice's
                // Bluetooth print.
                if (this.owner.card.isPrinterConnected()) {
                    PrinterConnection printer = this.owner.card.getPrinter();
                    if (printer == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    ReceiptBitmapRenderer receiptBitmapRenderer = new ReceiptBitmapRenderer(this.owner.card);
                    List<StringPaint> items = this.owner.card.getCardList();
                    Resources resources = this.owner.card.getResources();
                    Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
                    printer.printBitmap(receiptBitmapRenderer.renderReceipt(items, (int) (resources.getDisplayMetrics().density * 384)));
                } else {
                    Card card = this.owner.card;
                    // getDefaultAdapter returns null on hardware without Bluetooth. The toast
                    // shows, the throw inside the try below is caught by its empty catch, and the
                    // code still goes on to register the receiver.
                    card.setBluetoothAdapter(BluetoothAdapter.getDefaultAdapter());
                    if (this.owner.card.getBluetoothAdapter() == null) {
                        Toast.makeText(this.owner.card, "البلوتوث غير مفعل", Toast.LENGTH_LONG).show();
                    }
                    try {
                        BluetoothAdapter bluetoothAdapter = this.owner.card.getBluetoothAdapter();
                        if (bluetoothAdapter == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else if (!bluetoothAdapter.isEnabled()) {
                            Card card2 = this.owner.card;
                            card2.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), this.owner.card.getRequestEnableBluetooth());
                        } else {
                            Card card3 = this.owner.card;
                            card3.startActivityForResult(new Intent(this.owner.card, DeviceListActivity.class), this.owner.card.getRequestPickDevice());
                        }
                    } catch (Exception e) {
                    }
                    // The receiver is registered only on the not-connected path, after the enable
                    // or pick activity has been started, so it is in place before the user comes
                    // back.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                    filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
                    filter.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
                    filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                    filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
                    filter.addAction("android.bluetooth.device.action.FOUND");
                    filter.addAction("android.bluetooth.device.action.CLASS_CHANGED");
                    filter.addAction("android.bluetooth.device.action.NAME_CHANGED");
                    filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                    this.owner.card.registerReceiver(this.owner.card.getAdapterStateReceiver(), filter);
                }
            } else {
                // The built-in printer path uses a fixed 384 px width with no density scaling.
                Bitmap bitmap = new ReceiptBitmapRenderer(this.owner.card).renderReceipt(this.owner.card.getCardList(), 384);
                Card card4 = this.owner.card;
                BitmapPrinter bitmapPrinter = new BitmapPrinter(card4);
                if (1 != 0) {
                    if (1 != 1) {
                        Toast.makeText(card4, "لم يتم التعرف علي طباعة", Toast.LENGTH_SHORT).show();
                    } else {
                        bitmapPrinter.printBitmap(bitmap);
                    }
                }
            }
        } catch (Exception e2) {
            // Any exception from rendering or printing is shown as its message after "e =>", and
            // the dialog is still dismissed below.
            Toast.makeText(this.owner.card, "e =>" + e2.getMessage(), Toast.LENGTH_LONG).show();
        }
        // The dialog is dismissed on every path, including when printing threw and the exception
        // was shown above.
        dialog.dismissWithAnimation();
    }
}
