/*
 * When a row in the contacts dialog is tapped, the digits of that row's entry are copied into the
 * customer field and the dialog closes.
 */
package app.bluetooth.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalrovel.engzcash.Services_act.Invoice;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class NumberItemClickListener implements AdapterView.OnItemClickListener {
    public final Invoice invoice;

    public NumberItemClickListener(Invoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "view");
        view.setSelected(true);
        // The position indexes getDeviceList, so that list must line up with the adapter's rows.
        // Every non-digit is removed, so "+20 100-123" becomes "20100123".
        this.invoice.getEt_cust().setText(Pattern.compile("[^0-9]").matcher((CharSequence) this.invoice.getDeviceList().get(position)).replaceAll("").toString());
        this.invoice.getContacts_dialog().dismiss();
    }
}
