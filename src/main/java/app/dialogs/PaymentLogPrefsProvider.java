/*
 * Adapts a Payment_log_result activity to Kotlin's Function0, so code that takes a no-argument
 * function can fetch that activity's preferences.
 */
package app.dialogs;

import android.content.Context;
import com.jalrovel.engzcash.Query.Payment_log_result;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the "setting" preferences (private). super(0) declares a zero-argument
 * function.
 */
public final class PaymentLogPrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public final Payment_log_result activity;

    @Override
    public SharedPreferences invoke() {
        // Nothing is cached here; each invoke call goes back to the activity for the preferences.
        return activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public PaymentLogPrefsProvider(final Payment_log_result payment_log_result) {
        super(0);
        this.activity = payment_log_result;
    }
}
