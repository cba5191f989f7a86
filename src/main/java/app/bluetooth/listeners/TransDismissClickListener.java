/*
 * Click handler that closes the transaction screen's contacts dialog without changing the customer
 * field.
 */
package app.bluetooth.listeners;

import android.view.View;

import com.jalrovel.engzcash.Services_act.Trans;

public final class TransDismissClickListener implements View.OnClickListener {

    public final Trans trans;

    @Override
    public final void onClick(View it) {
        trans.getContacts_dialog().dismiss();
    }

    public TransDismissClickListener(Trans trans) {
        this.trans = trans;
    }
}
