/*
 * Builds a printed receipt for a finished payment when the dialog's confirm button is pressed,
 * then sends it to a printer. The payment task supplies the amounts, customer data and footer
 * text, and its activity `land` holds the shared list of receipt records. The list is cleared and
 * refilled as `StringPaint` lines, which are then rendered to one bitmap. Devices with the
 * MobiPrint model or the MobiWire brand print on a built-in printer. Other devices print over an
 * existing Bluetooth connection, or start the enable or pairing flow if there is none.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.device.ReceiptBitmapRenderer;
import app.model.StringPaint;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Land;

import app.printer.bluetooth.device.PrinterConnection;

import printer.builtin.BitmapPrinter;

public final class PrintOrderHolder implements SweetAlertDialog.OnSweetClickListener {

    /**
     * Payment task that supplies the cost, date, operation number, customer number, footer text
     * and the activity `land` used for every lookup below.
     */
    public final Land.PaymentTask host;

    @Override
    public final void onClick(final SweetAlertDialog sweetAlertDialog) {
        // Swapped in before any work, so later confirm taps on this dialog go to
        // `PrintAlreadySentListener` and not back into this method.
        sweetAlertDialog.setConfirmClickListener(new PrintAlreadySentListener(this));
        // The records list lives on the activity and is reused across receipts, so it is emptied
        // first to hold only this receipt's lines.
        host.land.getRecords().clear();
        // The value and cost are added as floats and turned back into text, so "100" and "5" give
        // "105.0". A non-numeric value throws here, before the try, so no Toast is shown and the
        // dialog stays open.
        String totalValue = String.valueOf(Float.parseFloat(host.cost) + Float.parseFloat(host.land.getValue()));

        // Shop and user id come from shared preferences, each defaulting to a single space, and
        // are joined with no separator between them.
        host.land.getRecords().add(new StringPaint("المنفذ :" + host.land.getSharedPrefs().getString("shop", " ") + host.land.getSharedPrefs().getString("user_id", " "), Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
        host.land.getRecords().add(new StringPaint("تاريخ العملية :" + host.createdAt, Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
        host.land.getRecords().add(new StringPaint("رقم العملية : " + host.paymentValue + " ", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
        // Divider rows use the smaller 14/18 sizes. Detail rows use 18/25.
        host.land.getRecords().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 18f));
        // The service name is read from the screen's view text at print time and set centred at
        // size 25.
        host.land.getRecords().add(new StringPaint(host.land.getServiceNameView().getText().toString(), Color.WHITE, Color.BLACK, 25f, Paint.Align.CENTER, 25f));
        host.land.getRecords().add(new StringPaint("عملية ناجحة", Color.WHITE, Color.BLACK, 18f, Paint.Align.CENTER, 25f));
        host.land.getRecords().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 18f));
        host.land.getRecords().add(new StringPaint("رقم العميل : " + host.customerNumber + " ", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
        host.land.getRecords().add(new StringPaint("العميل:" + host.land.getCustomerName() + " ", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
        host.land.getRecords().add(new StringPaint("فترة:" + host.land.getBillDate() + " ", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));

        host.land.getRecords().add(new StringPaint("القيمة : " + host.land.getValue() + " ", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
        host.land.getRecords().add(new StringPaint("التكلفة : " + host.cost + " ", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));
        host.land.getRecords().add(new StringPaint("الاجمالي : " + totalValue + " ", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f));

        host.land.getRecords().add(new StringPaint("---------------------------------------------------------------------------------------------", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 18f));
        // One centered record per footer line, with runs of spaces collapsed
        String[] footerLines = host.printerFooter.split("\\r\\n|\\n|\\r", -1);
        // The split limit -1 keeps trailing empty strings, so blank lines at the end of the footer
        // still become empty records. "\r\n" is matched first, so a CRLF break counts as one
        // break.
        for (String footerLine : footerLines) {
            // Each replace pass roughly halves every run of spaces. Eight spaces go 8→4→2→1, but
            // nine go 9→5→3→2, so runs longer than eight keep more than one space.
            host.land.getRecords().add(new StringPaint(footerLine.replace("  ", " ").replace("  ", " ").replace("  ", " "), Color.WHITE, Color.BLACK, 18f, Paint.Align.CENTER, 22f));
        }
        // A blank record after the footer.
        host.land.getRecords().add(new StringPaint(" ", Color.WHITE, Color.BLACK, 14f, Paint.Align.RIGHT, 25f));
        try {
            // Either the MobiPrint model or the MobiWire brand selects the built-in printer in the
            // else branch. All other devices go through Bluetooth.
            if (!"MobiPrint".equals(Build.MODEL) && !"MobiWire".equals(Build.BRAND)) {
                // When this flag is true, the activity's existing `PrinterConnection` is used.
                // When it is false, the pairing flow below starts and nothing is printed on this
                // tap.
                if (host.land.isBondInProgress()) {
                    PrinterConnection printer = host.land.getPrinter();
                    if (printer != null) {
                        ReceiptBitmapRenderer receiptBitmapRenderer = new ReceiptBitmapRenderer(host.land);

                        // The 384 width is scaled by screen density, so a density of 2.0 gives a
                        // 768-pixel bitmap. The built-in path uses a plain 384.
                        Bitmap bitmap = receiptBitmapRenderer.renderReceipt(host.land.getRecords(), (int) (384 * host.land.getResources().getDisplayMetrics().density));


                        printer.printBitmap(bitmap);

                    } else {
                        // An explicitly constructed NPE has a null message, so the catch below
                        // shows "e =>null".
                        throw new NullPointerException();
                    }
                } else {
                    // The default adapter is stored on the activity, and the code below reads it
                    // back through `getBluetoothAdapter`.
                    host.land.setBluetoothAdapter(BluetoothAdapter.getDefaultAdapter());
                    if (host.land.getBluetoothAdapter() == null) {
                        // A null adapter only shows a Toast and does not stop the flow. The
                        // `isEnabled` call then throws, the empty catch swallows it, and the
                        // receiver is still registered.
                        Toast.makeText(host.land, "البلوتوث غير مفعل", Toast.LENGTH_LONG).show();
                    }

                    try {
                        // A disabled adapter triggers the system enable request. An enabled one
                        // opens `DeviceListActivity`. The two request codes let the activity tell
                        // the two results apart.
                        if (!host.land.getBluetoothAdapter().isEnabled()) {
                            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            host.land.startActivityForResult(enableIntent, host.land.getRequestEnable());
                        } else {
                            Intent serverIntent = new Intent(host.land, DeviceListActivity.class);
                            host.land.startActivityForResult(serverIntent, host.land.getRequestPair());
                        }
                    } catch (Exception ex) {
                    }

                    // The receiver hears adapter state, ACL connect and disconnect, bond state,
                    // discovery, class and name changes. It is registered on each tap that reaches
                    // this branch.
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                    intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                    intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
                    intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                    intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                    intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
                    intentFilter.addAction(BluetoothDevice.ACTION_CLASS_CHANGED);
                    intentFilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
                    intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                    host.land.registerReceiver(host.land.getBondReceiver(), intentFilter);
                }
            } else {
                ReceiptBitmapRenderer receiptBitmapRenderer = new ReceiptBitmapRenderer(host.land);
                // The built-in printer path renders at a fixed 384 pixels, with no density
                // scaling.
                Bitmap bitmap = receiptBitmapRenderer.renderReceipt(host.land.getRecords(), 384);

                BitmapPrinter printer = new BitmapPrinter(host.land);

                printer.printBitmap(bitmap);

            }
        } catch (Exception e) {
            // Any failure in rendering, printing or pairing is shown as a Toast with the prefix "e
            // =>".
            Toast.makeText(host.land, "e =>" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Runs after both success and a caught failure, so the dialog closes once printing has
        // been attempted.
        sweetAlertDialog.dismissWithAnimation();
    }

    public PrintOrderHolder(Land.PaymentTask paymentTask) {
        this.host = paymentTask;
    }
}
