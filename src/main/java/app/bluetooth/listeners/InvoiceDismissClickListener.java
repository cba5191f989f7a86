/*
 * Holds the Invoice given at construction and, on every click, dismisses whatever dialog its
 * getContacts_dialog returns at that moment.
 */
package app.bluetooth.listeners;

import android.view.View;

import com.jalrovel.engzcash.Services_act.Invoice;

public final class InvoiceDismissClickListener implements View.OnClickListener {
    public final Invoice invoice;

    public InvoiceDismissClickListener(Invoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        // Closes the contacts dialog without changing the customer input.
        this.invoice.getContacts_dialog().dismiss();
    }
}
