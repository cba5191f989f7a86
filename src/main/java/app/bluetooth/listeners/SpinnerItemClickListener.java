/*
 * Fills the customer field from a chosen contact's phone number, then closes the contacts dialog.
 */
package app.bluetooth.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.jalrovel.engzcash.Services_act.Other;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final Other other;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        view.setSelected(true);
        EditText customerInput = this.other.getEt_cust();
        // keep only the digits of the chosen phone number
        Pattern pattern = Pattern.compile("[^0-9]");
        // The click position indexes getPhoneNumbers, so that list must follow the list view's
        // item order. Every non-digit is removed; for example, "+20 100-123 4" becomes
        // "201001234".
        customerInput.setText(pattern.matcher((CharSequence) this.other.getPhoneNumbers().get(i)).replaceAll("").toString());
        this.other.getContacts_dialog().dismiss();
    }

    public SpinnerItemClickListener(Other other) {
        this.other = other;
    }
}
