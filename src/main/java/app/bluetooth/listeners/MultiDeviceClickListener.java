/*
 * Handles a tap in the Multi_opts contacts list: it marks the row selected, writes the tapped
 * phone number into the customer input, and closes the contacts dialog.
 */
package app.bluetooth.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalrovel.engzcash.Services_act.Multi_opts;

import java.util.regex.Pattern;

public final class MultiDeviceClickListener implements AdapterView.OnItemClickListener {
    public final Multi_opts activity;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        view.setSelected(true);
        // Every non-digit is removed, so "+20 10-1234" becomes "20101234". Position i must be a
        // valid index into getPhoneNumbers.
        this.activity.getCustInput().setText(Pattern.compile("[^0-9]").matcher((CharSequence) this.activity.getPhoneNumbers().get(i)).replaceAll("").toString());
        this.activity.getContactsDialog().dismiss();
    }

    public MultiDeviceClickListener(Multi_opts multi_opts) {
        this.activity = multi_opts;
    }
}
