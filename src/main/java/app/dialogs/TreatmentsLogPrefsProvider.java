/*
 * Wraps a lookup of the activity's private "setting" preferences as a Kotlin zero-argument
 * function. Each invoke asks the activity again instead of caching the result.
 */
package app.dialogs;

import android.content.Context;
import com.jalrovel.engzcash.Query.Treatments_log_result;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the "setting" preferences (private). super(0) declares a zero-argument
 * function.
 */
public final class TreatmentsLogPrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public final Treatments_log_result activity;

    @Override
    public SharedPreferences invoke() {
        // Android returns the same SharedPreferences instance for a given name within a process,
        // so repeated invokes share one object.
        return activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public TreatmentsLogPrefsProvider(final Treatments_log_result treatments_log_result) {
        super(0);
        this.activity = treatments_log_result;
    }
}
