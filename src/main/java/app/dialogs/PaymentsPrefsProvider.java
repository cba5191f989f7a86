/*
 * Binds a Payments activity into a Kotlin no-argument function. Because the raw Lambda and
 * Function0 types are used, invoke returns Object, and callers must cast it to SharedPreferences.
 */
package app.dialogs;

import android.content.Context;
import com.jalrovel.engzcash.Query.Payments;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function that returns the "setting" preferences of the Payments screen.
 */
public final class PaymentsPrefsProvider extends Lambda implements Function0 {
    public final Payments payments;

    public PaymentsPrefsProvider(Payments payments) {
        super(0);
        this.payments = payments;
    }

    @Override
    public final Object invoke() {
        return payments.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
