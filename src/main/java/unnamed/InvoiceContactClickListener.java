/*
 * Serves the two buttons of the Invoice screen, choosing the click's effect from the index fixed
 * at construction. Index 0 opens the system contact list with ACTION_PICK under request code 99,
 * so the pick is delivered to the activity's result callback. Index 1 starts an InquiryTask on the
 * activity. Both paths then hide the keyboard.
 */
package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.jalrovel.engzcash.Services_act.Invoice;

/**
 * Action 0 opens the contact picker and 1 submits. Any other index throws NullPointerException.
 */
public final class InvoiceContactClickListener implements View.OnClickListener {
    public final Invoice activity;
    public final int action;

    public InvoiceContactClickListener(int index, Invoice thisActivity) {
        this.action = index;
        this.activity = thisActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                launchContactPicker();
                break;
            case 1:
                onSubmitPhone();
                break;
            default:
                throw null;
        }
    }


    private void onSubmitPhone() {
        // A new inner task object is made on every click and run with one empty-string argument.
        activity.new InquiryTask().execute("");
        activity.hideKeyboard();
    }

    private void launchContactPicker() {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(contactPickerIntent, 99);
        activity.hideKeyboard();
    }
}
