/*
 * Exercises the service categories and each service screen against the server used by the tests.
 * openService(main, category, service) maps grid positions to screens. The payment tests follow
 * one order: submit, read the confirmation dialog, confirm, read the result dialog, confirm again,
 * pick a printer, then check the credit held by the server and by the app and the lines of the
 * printed receipt.
 */
package com.jalrovel.engzcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.jalrovel.engzcash.Services_act.Card;
import com.jalrovel.engzcash.Services_act.Invoice;
import com.jalrovel.engzcash.Services_act.Land;
import com.jalrovel.engzcash.Services_act.Multi_opts;
import com.jalrovel.engzcash.Services_act.Other;
import com.jalrovel.engzcash.Services_act.Trans;

public class ServicesTest extends AppTest {

    @Test
    public void categoriesAndServicesComeFromTheSyncAndOpenTheScreenOfTheirType() {
        Main main = openMain("ahmed", "123456");
        Services_cats cats = openFromMain(main, R.id.M_services, Services_cats.class);
        GridView grid = cats.findViewById(R.id.gv_cats);
        assertEquals(2, grid.getAdapter().getCount());
        // The caption of position 1 is checked, and position 0 is the one opened next.
        assertEquals("فواتير", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.caption)).getText().toString());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Services services = Robolectric.buildActivity(Services.class, shadowOf(cats).getNextStartedActivity()).setup().get();
        ListView list = services.findViewById(R.id.services_list);
        assertEquals(4, list.getAdapter().getCount());
        // Fetching row 1 with row 0 passed as the recycled view checks that a reused row is
        // rebound to the new service's name.
        android.view.View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("كروت أورنج", ((TextView) recycled.findViewById(R.id.Itemname)).getText().toString());

        // The expected screen class per [category][service]; null marks a service that opens no
        // screen, and Land serves two different services in category 1.
        Class<?>[][] screens = {{Trans.class, Card.class, Multi_opts.class, null}, {Land.class, Invoice.class, Other.class, Land.class}};
        for (int c = 0; c < 2; c++) {
            for (int s = 0; s < 4; s++) {
                android.app.Activity screen = openService(main, c, s);
                assertEquals(screens[c][s], screen == null ? null : screen.getClass());
            }
        }
    }

    @Test
    public void cardBuysTheChosenOptionAndPrintsItsNumberAndSerial() throws Exception {
        pairedPrinter();
        Main main = openMain("ahmed", "123456");
        Card card = (Card) openService(main, 0, 1);
        ((Spinner) card.findViewById(R.id.sp_card)).setSelection(1);
        click(card.findViewById(R.id.btn_submit));
        assertTrue(texts(dialog()).contains("كارت 25 جنيه\nالاجمالي :25.5"));
        confirm(dialog());
        assertTrue(texts(dialog()).contains("9876543210987\nsn:SN-122-0001"));
        // 500.00 − 25.50 = 474.50, and the result must be held both on the server and in the app's
        // "setting" preferences.
        assertEquals("474.50", server.user("ahmed").getString("credit"));
        assertEquals("474.50", main.getSharedPreferences("setting", 0).getString("credit", ""));

        confirm(dialog());
        pickPrinter(card);
        assertTrue(receipt(card.getCardList()).contains("9876543210987\nالمسلسل:SN-122-0001"));
        assertNotNull(printedBitmap());
    }

    @Test
    public void invoicePaysTheBillOfAnElevenDigitCustomer() throws Exception {
        pairedPrinter();
        Main main = openMain("ahmed", "123456");
        Invoice invoice = (Invoice) openService(main, 1, 1);
        EditText customer = invoice.findViewById(R.id.et_cust);
        // A ten-digit customer number is refused before any request is made, so the recorded
        // request count stays the same.
        customer.setText("0101234567");
        int sent = server.requests.size();
        click(invoice.findViewById(R.id.btn_submit));
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog().getAlertType());
        assertEquals(sent, server.requests.size());

        customer.setText("01012345678");
        click(invoice.findViewById(R.id.btn_submit));
        // The total is value plus cost, 150 + 1.5 = 151.5; the 0.75 commission is not added to it.
        assertTrue(texts(dialog()).contains("القيمة :150\nالتكلفة :1.5\nالعمولة :0.75\nالاجمالي :151.5"));
        confirm(dialog());
        assertEquals("عملية ناجحة", dialog().getTitleText());
        // 500.00 − 151.50 = 348.50.
        assertEquals("348.50", server.user("ahmed").getString("credit"));

        confirm(dialog());
        pickPrinter(invoice);
        assertTrue(receipt(invoice.getItems()).contains("رقم العميل : 01012345678"));
        assertTrue(receipt(invoice.getItems()).contains("خدمة العملاء 19000"));
        assertNotNull(printedBitmap());
    }

    @Test
    public void landShowsTheBillAndAnOpenAmountServiceSendsTheTypedValue() throws Exception {
        pairedPrinter();
        Main main = openMain("ahmed", "123456");
        Land land = (Land) openService(main, 1, 3);
        ((EditText) land.findViewById(R.id.et_cust)).setText("5551234");
        ((EditText) land.findViewById(R.id.et_value)).setText("42");
        click(land.findViewById(R.id.btn_submit));
        // The typed amount must be sent as value=42, and the bill dialog shows the customer's name
        // and a billing month taken from the server's answer.
        assertTrue(server.requests.get(server.requests.size() - 1).contains("value=42"));
        assertTrue(texts(dialog()).contains("العميل :Karim Adel\n2026-11\nالقيمة :42"));
        confirm(dialog());
        assertEquals("456.00", server.user("ahmed").getString("credit"));

        confirm(dialog());
        pickPrinter(land);
        assertTrue(receipt(land.getRecords()).contains("رقم العميل : 5551234"));
        assertNotNull(printedBitmap());
    }

    @Test
    public void refusedPaymentsShowTheServersMessageAndLeaveTheCredit() throws Exception {
        Main main = openMain("ahmed", "123456");
        Land land = (Land) openService(main, 1, 0);
        ((EditText) land.findViewById(R.id.et_cust)).setText("0200000000");
        click(land.findViewById(R.id.btn_submit));
        assertEquals("رقم العميل غير صحيح", dialog().getContentText());

        // The server's credit is set below the 151.5 total, so the invoice is refused after
        // confirmation and the balance stays at 10.00.
        server.user("ahmed").put("credit", "10.00");
        Invoice invoice = (Invoice) openService(main, 1, 1);
        ((EditText) invoice.findViewById(R.id.et_cust)).setText("01012345678");
        click(invoice.findViewById(R.id.btn_submit));
        confirm(dialog());
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog().getAlertType());
        assertEquals("رصيدك غير كاف لإتمام العملية", dialog().getContentText());
        assertEquals("10.00", server.user("ahmed").getString("credit"));
    }
}
