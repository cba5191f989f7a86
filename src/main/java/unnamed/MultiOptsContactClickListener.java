/*
 * Serves the two buttons of the Multi_opts screen, choosing the click's effect from the index
 * fixed at construction. Index 0 opens the system contact list with ACTION_PICK under request code
 * 99. Index 1 starts a QueryTask on the activity and hides the keyboard.
 */
package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.jalrovel.engzcash.Services_act.Multi_opts;

/**
 * Action 0 opens the contact picker and 1 submits. Any other index throws NullPointerException.
 */
public final class MultiOptsContactClickListener implements View.OnClickListener {
    public final Multi_opts activity;
    public final int action;

    public MultiOptsContactClickListener(int index, Multi_opts thisActivity) {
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
        activity.new QueryTask().execute("");
        activity.hideKeyboard();
    }

    private void launchContactPicker() {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Unlike the submit path, and unlike the sibling listeners, this picker path does not hide
        // the keyboard.
        activity.startActivityForResult(contactPickerIntent, 99);
    }
}
