/*
 * When a contact row is picked, marks it selected, puts that contact's number into the customer
 * field with every non-digit removed, and closes the contacts dialog.
 */
package app.bluetooth.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalrovel.engzcash.Services_act.Trans;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class TransItemClickListener implements AdapterView.OnItemClickListener {

    public final Trans trans;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intrinsics.checkNotNullExpressionValue(view, "view");
        view.setSelected(true);
        // The row position indexes the phone-number list directly, so the list and the rows must
        // share one order. For example, "+20 100-123" becomes "20100123".
        trans.getEt_cust().setText(Pattern.compile("[^0-9]").matcher(trans.getPhoneNumbers().get(i)).replaceAll(""));
        trans.getContacts_dialog().dismiss();
    }

    public TransItemClickListener(Trans trans) {
        this.trans = trans;
    }
}
