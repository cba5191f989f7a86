/*
 * Checks that picking a phone book contact fills the Invoice customer field. PhoneBook is
 * registered under the contacts authority and answers every query: a contact lookup returns one
 * row with the picked id, and a phone lookup returns one number, or two for contact 2. pickContact
 * taps the contact button and feeds a contact URI back as the picker's result.
 */
package com.jalrovel.engzcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.jalrovel.engzcash.Services_act.Invoice;

public class ContactsTest extends AppTest {

    /** The phone book: contact 1 has one number, contact 2 has two. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Paths under /contacts/ are the lookup of the picked contact; any other path is
            // treated as the phone-number query.
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor contact = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                contact.addRow(new Object[]{uri.getLastPathSegment(), "Contact", "1"});
                return contact;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            phones.addRow(new Object[]{"010-1234-5678"});
            // The phone query's selection is matched only by its ending, so only a selection
            // ending in "= 2" yields the second number.
            if (selection.endsWith("= 2")) {
                phones.addRow(new Object[]{"+20 111 222 33 444"});
            }
            return phones;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void pickContact(Activity screen, int contact) {
        click(screen.findViewById(R.id.btn_get_contact));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The result URI is the Contacts content URI with the contact id appended, for example
        // .../contacts/2.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact))));
        idle();
    }

    @Test
    public void oneNumberFillsTheFieldAndSeveralOpenTheChooser() {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Main main = openMain("ahmed", "123456");
        // Category 1, service 1 is expected to be an Invoice screen.
        Invoice invoice = (Invoice) openService(main, 1, 1);
        EditText customer = invoice.findViewById(R.id.et_cust);
        pickContact(invoice, 1);
        // The dashes of 010-1234-5678 are expected to be dropped.
        assertEquals("01012345678", customer.getText().toString());

        pickContact(invoice, 2);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView numbers = chooser.findViewById(R.id.num_list);
        assertEquals(2, numbers.getAdapter().getCount());
        numbers.performItemClick(numbers.getAdapter().getView(1, null, numbers), 1, 1);
        // Row 1 is +20 111 222 33 444; the plus sign and the spaces are expected to be dropped,
        // and choosing a number closes the chooser.
        assertEquals("2011122233444", customer.getText().toString());
        assertFalse(chooser.isShowing());
    }
}
