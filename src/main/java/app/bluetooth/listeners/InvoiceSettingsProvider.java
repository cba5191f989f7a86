package app.bluetooth.listeners;

import android.content.Context;
import com.jalrovel.engzcash.Services_act.Invoice;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the "setting" shared preferences of the invoice screen.
public final class InvoiceSettingsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {

    public final Invoice invoice;

    @Override
    public SharedPreferences invoke() {
        // The preferences are looked up on each invoke.
        return this.invoice.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public InvoiceSettingsProvider(Invoice invoice) {
        super(0);
        this.invoice = invoice;
    }
}
