/*
 * Covers printing: the device list of paired and discovered Bluetooth devices, the size and top of
 * a rendered receipt bitmap, Print_act connecting to a picked printer, a built-in printer chosen
 * by device model, and Print_act's request to turn Bluetooth on. Native graphics mode is on so the
 * rendered bitmap has real pixels to read.
 */
package com.jalrovel.engzcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import app.device.ReceiptBitmapRenderer;
import app.model.StringPaint;
import app.printer.bluetooth.device.PrinterConnection;
import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Card;
import com.jalrovel.engzcash.Services_act.Print_act;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintingTest extends AppTest {

    @Test
    public void deviceListShowsPairedPrintersReturnsATappedOneAndAddsFoundOnes() {
        pairedPrinter();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ListView paired = list.findViewById(R.id.paired_devices);
        // A paired row is the device name, a paired marker, a newline and the address.
        assertEquals("Printer ( مقترن )\n" + PRINTER, paired.getAdapter().getItem(0));

        click(list.findViewById(R.id.button_scan));
        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(found).setName("Nearby");
        // Discovery is simulated by broadcasting ACTION_FOUND with the device as its extra.
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        idle();
        ListView nearby = list.findViewById(R.id.new_devices);
        assertEquals("Nearby ( غير مقترن )\n66:77:88:99:AA:BB", nearby.getAdapter().getItem(0));

        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(PRINTER, shadowOf(list).getResultIntent().getStringExtra("device_address"));
        // The default is true, so the check passes only if the extra is present and false.
        assertFalse(shadowOf(list).getResultIntent().getBooleanExtra("re_pair", true));
    }

    @Test
    public void receiptIs384DotsWideWithTheLogoOnTop() {
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // The requested width is 384 times the display density, yet the bitmap is expected to be
        // 384 pixels wide.
        Bitmap receipt = new ReceiptBitmapRenderer(RuntimeEnvironment.getApplication()).renderReceipt(Arrays.asList(
                new StringPaint("سطر أول", Color.WHITE, Color.BLACK, 18f, Paint.Align.RIGHT, 25f),
                new StringPaint("سطر ثان", Color.WHITE, Color.BLACK, 18f, Paint.Align.CENTER, 25f)), (int) (384 * density));
        assertEquals(384, receipt.getWidth());
        // Expected height for two lines: 100 + 27 + 27 + 10 = 164 pixels.
        assertEquals(100 + 27 + 27 + 10, receipt.getHeight());
        // OR-ing in a full alpha byte compares only the RGB values. The pixel at y 30 is expected
        // to be dark grey, and the one at y 90 white.
        assertEquals(Color.rgb(40, 40, 40), receipt.getPixel(192, 30) | 0xff000000);
        assertEquals(Color.WHITE, receipt.getPixel(192, 90));
    }

    @Test
    public void printActConnectsToThePickedPrinterAndPrintsTheReceipt() {
        pairedPrinter();
        Print_act print = Robolectric.buildActivity(Print_act.class).setup().get();
        click(print.findViewById(R.id.img));
        pickPrinter(print);
        assertTrue(print.getReady());
        assertFalse(print.getBondBusy());
        // Connecting already records one print; the print button adds a second, a bitmap 384
        // pixels wide.
        assertEquals(1, PrinterConnection.PRINTED.size());

        click(print.findViewById(R.id.btn_print));
        assertEquals(2, PrinterConnection.PRINTED.size());
        assertEquals(384, printedBitmap().getWidth());
    }

    @Test
    public void builtInPrinterPrintsWithoutBluetooth() {
        // The model name is expected to select the built-in printer, so this test does no
        // Bluetooth setup.
        ShadowBuild.setModel("MobiPrint");
        Main main = openMain("ahmed", "123456");
        Card card = (Card) openService(main, 0, 1);
        ((Spinner) card.findViewById(R.id.sp_card)).setSelection(0);
        click(card.findViewById(R.id.btn_submit));
        confirm(dialog());
        // Drains every activity the card has started so far, so the check after the second confirm
        // sees only what that confirm started.
        while (shadowOf(card).getNextStartedActivity() != null) {
        }
        confirm(dialog());
        // No printer picker may be started.
        assertNull(shadowOf(card).getNextStartedActivity());
        assertEquals(384, printedBitmap().getWidth());
    }

    @Test
    public void printActDoesNotAskAgainRightAfterBluetoothIsRefused() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        org.robolectric.android.controller.ActivityController<Print_act> controller = Robolectric.buildActivity(Print_act.class).setup();
        Print_act print = controller.get();
        Intent request = shadowOf(print).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // After enabling is refused, the next resume must not ask again, but the resume after that
        // must ask.
        shadowOf(print).receiveResult(request, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        assertNull(shadowOf(print).getNextStartedActivityForResult());
        controller.pause().resume();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(print).getNextStartedActivityForResult().intent.getAction());
    }
}
