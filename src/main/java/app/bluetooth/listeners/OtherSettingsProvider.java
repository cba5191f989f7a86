/*
 * Lets code that expects a Kotlin Function0 get the Other screen's settings store lazily, through
 * invoke, instead of holding the SharedPreferences object itself.
 */
package app.bluetooth.listeners;

import android.content.Context;
import com.jalrovel.engzcash.Services_act.Other;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument function that returns other's "setting" SharedPreferences, opened private.
 */
public final class OtherSettingsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public final Other other;

    public OtherSettingsProvider(Other other) {
        // Passes arity 0 to Lambda, matching the no-argument invoke.
        super(0);
        this.other = other;
    }

    @Override
    public SharedPreferences invoke() {
        return this.other.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
