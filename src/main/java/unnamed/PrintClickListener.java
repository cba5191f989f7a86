/*
 * Handles the two buttons of the print screen. Index 0 starts DeviceListActivity for a result,
 * using the request code that Print_act supplies. Index 1 renders the activity's print lines into
 * a bitmap, sends it over the activity's current printer connection, and then sends that
 * connection a command with the arguments 1 and 2.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Print_act;

import app.device.ReceiptBitmapRenderer;

import app.printer.bluetooth.device.PrinterConnection;

import app.model.StringPaint;

import java.util.List;

public final class PrintClickListener implements View.OnClickListener {
    public final Print_act activity;
    public final int action;

    public PrintClickListener(int index, Print_act thisActivity) {
        this.action = index;
        this.activity = thisActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                startConnectionActivity();
                break;
            case 1:
                startPrinterConnection();
                break;
            default:
                throw null;
        }
    }

    private void startConnectionActivity() {
        // Launch DeviceListActivity to pick a device
        Intent serverIntent = new Intent(activity, DeviceListActivity.class);
        // The request code comes from Print_act, so the activity's result callback can match this
        // launch.
        activity.startActivityForResult(serverIntent, Print_act.getConnectRequestCode(activity));
    }


    private void startPrinterConnection() {
        PrinterConnection mPrinterConnection = activity.getPrinterConnection();
        // With no printer connection yet, throw null raises a NullPointerException before anything
        // is rendered or sent.
        if (mPrinterConnection == null) {
            throw null;
        }
        ReceiptBitmapRenderer renderer = new ReceiptBitmapRenderer(activity);
        List<StringPaint> printLines = activity.getPrintLines();
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        // The bitmap width is 384 times the display density, truncated to int; at a density of 2.0
        // that gives 768 pixels.
        mPrinterConnection.printBitmap(renderer.renderReceipt(printLines, (int) (384.0f * density)));
        // The connection is fetched again instead of being reused and is null-checked again before
        // the follow-up command, so a missing connection here also ends in a NullPointerException.
        PrinterConnection mPrinterConnection2 = activity.getPrinterConnection();
        if (mPrinterConnection2 == null) {
            throw null;
        }
        mPrinterConnection2.sendCommand(1, 2);
    }
}
