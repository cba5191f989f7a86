/*
 * Drives the payments and movements query screens end to end. Each test opens a form from Main,
 * fills both date buttons through their date picker dialogs and submits, then builds the result
 * activity from the intent the form started. The helpers chain in that order: query calls pick
 * once per date and then reads the form's next started activity, so submitting must have started
 * the result screen. Result screens are checked through their list rows, page spinner, detail
 * dialog and printed receipt, and the server's recorded requests show which filters were sent.
 */
package com.jalrovel.engzcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.function.Supplier;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.jalrovel.engzcash.Query.Payment_log_result;
import com.jalrovel.engzcash.Query.Payments;
import com.jalrovel.engzcash.Query.Treatments;
import com.jalrovel.engzcash.Query.Treatments_log_result;
import com.jalrovel.engzcash.View.MultiSelectionSpinner;

public class QueryTest extends AppTest {

    /**
     * Opens the picker by clicking the button, sets the date on the most recent dialog and presses
     * its positive button; the month is 0-based as in Calendar, so 11 means December.
     */
    private static void pick(View button, int year, int month, int day) {
        click(button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Fills a query form's dates (days of December 2026; a negative from is a day of November), submits it and opens the result. */
    private static <T extends Activity> T query(Activity form, int from, int to, Class<T> result) {
        // Month 10 is November and 11 is December, so from = -30 picks 30 November 2026; a range
        // can start in the previous month, while to always stays in December.
        pick(form.findViewById(R.id.btn_date_from), 2026, from < 0 ? 10 : 11, Math.abs(from));
        pick(form.findViewById(R.id.btn_date_to), 2026, 11, to);
        click(form.findViewById(R.id.btn_submit));
        // The result screen is built from the intent the form started on submit, so it receives
        // whatever extras the form put on that intent.
        T log = Robolectric.buildActivity(result, shadowOf(form).getNextStartedActivity()).setup().get();
        idle();
        return log;
    }

    /** Picks the same day a month back on a date button (which shows today), then today again; both are taken. */
    private static void pickAMonthBackThenToday(TextView button, Supplier<String> stored) {
        // The button text is read as year/month/day with a 1-based month, hence the -1 below.
        // Example: "2026/3/31" gives 31 March, and one month back GregorianCalendar clamps the day
        // to 28 February 2026.
        String today = button.getText().toString();
        String[] ymd = today.split("/");
        Calendar back = new GregorianCalendar(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        back.add(Calendar.MONTH, -1);
        pick(button, back.get(Calendar.YEAR), back.get(Calendar.MONTH), back.get(Calendar.DAY_OF_MONTH));
        // The shown text has no zero padding, as in 2026/2/28.
        assertEquals(back.get(Calendar.YEAR) + "/" + (back.get(Calendar.MONTH) + 1) + "/" + back.get(Calendar.DAY_OF_MONTH), button.getText().toString());
        // The stored value is in milliseconds; comparing whole seconds requires it to be the local
        // midnight of the picked day, which is what the calendar built above holds.
        assertEquals(back.getTimeInMillis() / 1000, Long.parseLong(stored.get()) / 1000);
        // Picks today again, and the text must return to exactly what it showed before.
        pick(button, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        assertEquals(today, button.getText().toString());
    }

    private static ListView rows(Activity log) {
        return log.findViewById(R.id.lv_log);
    }

    @Test
    public void paymentsOfOneServiceInARangeArePagedAndNarrowedByStatus() {
        Main main = openMain("ahmed", "123456");
        Payments form = openFromMain(main, R.id.M_payments, Payments.class);
        ((MultiSelectionSpinner) form.findViewById(R.id.sp_service)).onClick(null, 1, true);
        Payment_log_result log = query(form, 1, 7, Payment_log_result.class);
        assertTrue(server.requests.get(server.requests.size() - 1).endsWith("&service[]=11"));
        // Ten rows on the first page and 4 on the second means 14 payments fall within 1–7
        // December.
        assertEquals(10, rows(log).getAdapter().getCount());
        Spinner pages = log.findViewById(R.id.sp_pages);
        assertEquals(2, pages.getCount());
        // Selecting without animation and then idling lets the page change finish loading before
        // the rows are counted.
        pages.setSelection(1, false);
        idle();
        assertEquals(4, rows(log).getAdapter().getCount());

        ((Spinner) form.findViewById(R.id.sp_status)).setSelection(2);
        log = query(form, 1, 7, Payment_log_result.class);
        pages = log.findViewById(R.id.sp_pages);
        pages.setSelection(1, false);
        idle();
        assertEquals(2, rows(log).getAdapter().getCount());
    }

    @Test
    public void aPaymentShowsItsDetailsAndPrintsTheServersReceipt() {
        pairedPrinter();
        Main main = openMain("ahmed", "123456");
        Payments form = openFromMain(main, R.id.M_payments, Payments.class);
        // A one-day range on 2 December holds a single payment.
        Payment_log_result log = query(form, 2, 2, Payment_log_result.class);
        ListView list = rows(log);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the row opens a detail dialog; confirming it leads to the printer choice.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(texts(dialog()).contains("عملية ناجحة\nرقم العملية :502\nتاريخ العملية :2026-12-02 11:00:00\nالعميل :01012345678\nالقيمة :150"));
        confirm(dialog());
        pickPrinter(log);
        // The receipt comes from the server by payment id, so the last request must carry
        // p_id=502.
        assertTrue(server.requests.get(server.requests.size() - 1).contains("p_id=502"));
        assertTrue(receipt(log.receiptLines).contains("شكرا لتعاملكم معنا\nخدمة العملاء 19000"));
        assertNotNull(printedBitmap());
    }

    @Test
    public void noPaymentInTheRangeSaysSoAndCloses() {
        Main main = openMain("ahmed", "123456");
        Payments form = openFromMain(main, R.id.M_payments, Payments.class);
        // No payments fall within 10–12 December; confirming the message must finish the result
        // screen.
        Payment_log_result log = query(form, 10, 12, Payment_log_result.class);
        assertEquals("لاتوجد نتائج", dialog().getContentText());
        confirm(dialog());
        assertTrue(log.isFinishing());
    }

    @Test
    public void movementsAreFilteredByTypeAndPrintWithTheServersFooter() {
        pairedPrinter();
        Main main = openMain("ahmed", "123456");
        Treatments form = openFromMain(main, R.id.M_treatments, Treatments.class);
        ((Spinner) form.findViewById(R.id.sp_treat_type)).setSelection(2);
        Treatments_log_result log = query(form, 1, 3, Treatments_log_result.class);
        assertEquals(3, rows(log).getAdapter().getCount());
        TextView type = rows(log).getAdapter().getView(0, null, rows(log)).findViewById(R.id.Item_type);
        assertEquals("خصم", type.getText().toString());
        assertEquals(Color.RED, type.getCurrentTextColor());

        ((Spinner) form.findViewById(R.id.sp_treat_type)).setSelection(1);
        log = query(form, 1, 3, Treatments_log_result.class);
        assertEquals("لاتوجد نتائج", dialog().getContentText());

        // A from of -30 means 30 November to 1 December; the first row's label is green.
        log = query(form, -30, 1, Treatments_log_result.class);
        View row = rows(log).getAdapter().getView(0, null, rows(log));
        assertEquals("إضافة", ((TextView) row.findViewById(R.id.Item_type)).getText().toString());
        assertEquals(Color.GREEN, ((TextView) row.findViewById(R.id.Item_type)).getCurrentTextColor());
        rows(log).performItemClick(row, 0, 0);
        confirm(dialog());
        pickPrinter(log);
        // The total line ends with a space, and the check matches it including that space.
        assertTrue(receipt(log.getReceipts()).contains("الاجمالي : 1000 "));
        assertTrue(receipt(log.getReceipts()).contains("شكرا لتعاملكم معنا\nخدمة العملاء 19000"));
        assertNotNull(printedBitmap());
    }

    @Test
    public void everyDateButtonTakesAnyPickedDay() {
        Main main = openMain("ahmed", "123456");
        Payments payments = openFromMain(main, R.id.M_payments, Payments.class);
        // Each date button is paired with the getter for its stored millisecond value.
        pickAMonthBackThenToday(payments.getDateFromButton(), payments::getDateFrom);
        pickAMonthBackThenToday(payments.getDateToButton(), payments::getDateTo);
        Treatments treatments = openFromMain(main, R.id.M_treatments, Treatments.class);
        pickAMonthBackThenToday(treatments.getDateFromButton(), treatments::getDateFrom);
        pickAMonthBackThenToday(treatments.getDateToButton(), treatments::getDateTo);
    }

    @Test
    public void anEmptyCategoryCacheLeavesTheOtherServicesInThePaymentsFilter() throws Exception {
        Main main = openMain("ahmed", "123456");
        // Mode 0 creates an empty private file named c_9, so that category's cache holds nothing,
        // yet the form must still list nine service names.
        main.openFileOutput("c_9", 0).close();
        Payments form = openFromMain(main, R.id.M_payments, Payments.class);
        assertEquals(1 + 8, form.serviceNames.size());
    }

    @Test
    public void aMovementsQueryThatCannotReachTheServerSaysSo() {
        Main main = openMain("ahmed", "123456");
        Treatments form = openFromMain(main, R.id.M_treatments, Treatments.class);
        // Stopping the server before submitting makes the movements request fail, which must end
        // in the connection error dialog.
        server.stop();
        query(form, 1, 3, Treatments_log_result.class);
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog().getAlertType());
        assertEquals("خطأ في الإتصال", dialog().getContentText());
    }
}
