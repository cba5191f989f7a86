/*
 * Runs purchases through three service screens against the StubServer and the paired fake printer.
 * Each test opens a service by category and position, fills the form, confirms the summary dialog
 * and checks the balance the server now holds. It then confirms the success dialog, answers the
 * printer picker, and checks the receipt lines and that a bitmap was printed. A last test deletes
 * a cached category file while that category's service list is open.
 */
package com.jalrovel.engzcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import com.jalrovel.engzcash.Services_act.Multi_opts;
import com.jalrovel.engzcash.Services_act.Other;
import com.jalrovel.engzcash.Services_act.Trans;

public class PaymentsTest extends AppTest {

    @Test
    public void transChecksTheInputsThenSendsTheBalanceAndPrintsTheFooter() throws Exception {
        pairedPrinter();
        Main main = openMain("ahmed", "123456");
        Trans trans = (Trans) openService(main, 0, 0);
        EditText customer = trans.findViewById(R.id.et_cust);
        EditText value = trans.findViewById(R.id.et_value);
        // A value of 2000 is expected to be rejected with an error on the field.
        value.setText("2000");
        assertNotNull(value.getError());
        java.util.Locale locale = java.util.Locale.getDefault();
        // The default locale is Arabic (Egypt) only while the value is typed, and the finally
        // block restores it so later tests keep their locale.
        java.util.Locale.setDefault(new java.util.Locale("ar", "EG"));
        try {
            value.setText("100");
        } finally {
            java.util.Locale.setDefault(locale);
        }
        assertEquals("سيصل للعميل رصيد بقيمة 87.0", ((TextView) trans.findViewById(R.id.txt_cust_credit)).getText().toString());

        customer.setText("0109876543");
        // The request count is taken before a submit with a 10-digit number; it must not change,
        // so the input check has to happen before any request is sent.
        int sent = server.requests.size();
        click(trans.findViewById(R.id.btn_submit));
        assertEquals("مدخلات غير صحيحة", dialog().getContentText());
        assertEquals(sent, server.requests.size());

        customer.setText("01098765432");
        click(trans.findViewById(R.id.btn_submit));
        assertTrue(texts(dialog()).contains("القيمة :100\nالتكلفة :1\nالعمولة :0.20\nالاجمالي :101.0"));
        confirm(dialog());
        assertEquals("عملية ناجحة", dialog().getTitleText());
        assertEquals("", customer.getText().toString());
        // Every expected balance in these tests equals 500.00 less the confirmed total: 500.00 -
        // 101.0 = 399.00 here, 500.00 - 91.0 = 409.00 and 500.00 - 60 = 440.00 below.
        assertEquals("399.00", server.user("ahmed").getString("credit"));

        confirm(dialog());
        pickPrinter(trans);
        // receipt joins the lines with newlines, so two adjacent footer lines are matched as one
        // string.
        assertTrue(receipt(trans.getContacts()).contains("شكرا لتعاملكم معنا\nخدمة العملاء 19000"));
        assertNotNull(printedBitmap());
    }

    @Test
    public void multiOptionsSellsTheChosenOptionToTheCustomer() throws Exception {
        pairedPrinter();
        Main main = openMain("ahmed", "123456");
        Multi_opts multi = (Multi_opts) openService(main, 0, 2);
        ((Spinner) multi.findViewById(R.id.sp_card)).setSelection(1);
        ((EditText) multi.findViewById(R.id.et_cust)).setText("01098765432");
        click(multi.findViewById(R.id.btn_submit));
        // Spinner position 1 is expected to be the 90 option, with 91.0 as the total.
        assertTrue(texts(dialog()).contains("العميل :01098765432\nالقيمة :90\nالاجمالي :91.0"));
        confirm(dialog());
        assertEquals("عملية ناجحة", dialog().getTitleText());
        assertEquals("409.00", server.user("ahmed").getString("credit"));

        confirm(dialog());
        pickPrinter(multi);
        assertTrue(receipt(multi.getServiceItems()).contains("01098765432"));
        assertNotNull(printedBitmap());
    }

    @Test
    public void otherPaysAFreeAmountAndARefusalLeavesTheCredit() throws Exception {
        pairedPrinter();
        Main main = openMain("ahmed", "123456");
        Other other = (Other) openService(main, 1, 2);
        ((EditText) other.findViewById(R.id.et_cust)).setText("01098765432");
        ((EditText) other.findViewById(R.id.et_value)).setText("60");
        click(other.findViewById(R.id.btn_submit));
        assertTrue(texts(dialog()).contains("العميل :01098765432\nالقيمة :60"));
        confirm(dialog());
        assertEquals("440.00", server.user("ahmed").getString("credit"));
        confirm(dialog());
        pickPrinter(other);
        assertTrue(receipt(other.getBluetoothDevices()).contains("رقم العميل : 01098765432"));
        assertNotNull(printedBitmap());

        // The balance is lowered below 60 so the server refuses the same purchase.
        server.user("ahmed").put("credit", "20.00");
        ((EditText) other.findViewById(R.id.et_cust)).setText("01098765432");
        ((EditText) other.findViewById(R.id.et_value)).setText("60");
        click(other.findViewById(R.id.btn_submit));
        confirm(dialog());
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog().getAlertType());
        assertEquals("رصيدك غير كاف لإتمام العملية", dialog().getContentText());
        // A refused purchase must leave the balance untouched.
        assertEquals("20.00", server.user("ahmed").getString("credit"));
    }

    @Test
    public void aServiceStillOpensWhenASyncHasClearedItsCategory() {
        Main main = openMain("ahmed", "123456");
        Services_cats cats = openFromMain(main, R.id.M_services, Services_cats.class);
        GridView grid = cats.findViewById(R.id.gv_cats);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Services services = Robolectric.buildActivity(Services.class, shadowOf(cats).getNextStartedActivity()).setup().get();
        ListView list = services.findViewById(R.id.services_list);
        // The cached file c_2 is removed after the list is shown but before the tap, so Other has
        // to open without it.
        main.deleteFile("c_2");
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Other other = Robolectric.buildActivity(Other.class, shadowOf(services).getNextStartedActivity()).setup().get();
        assertFalse(other.isFinishing());
    }
}
