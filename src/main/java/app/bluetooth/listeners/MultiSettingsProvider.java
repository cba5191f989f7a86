/*
 * Adapts a Multi_opts activity to a Kotlin Function0, so callers can fetch its private "setting"
 * SharedPreferences lazily, through invoke, instead of holding the object.
 */
package app.bluetooth.listeners;

import android.content.Context;
import com.jalrovel.engzcash.Services_act.Multi_opts;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the "setting" preferences, private to the app; arity 0 matches Function0.
 */
public final class MultiSettingsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public final Multi_opts activity;

    @Override
    public SharedPreferences invoke() {
        // No copy is kept, so every invoke asks the activity again for the store.
        return activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public MultiSettingsProvider(Multi_opts multi_opts) {
        super(0);
        activity = multi_opts;
    }
}
