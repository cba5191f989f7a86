package app.bluetooth.listeners;

import com.jalrovel.engzcash.Services_act.Other;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument function that returns other's "setting" SharedPreferences, opened with mode 0.
 */
public final class SettingsPrefsProvider extends Lambda implements Function0 {
    public final Other other;

    public SettingsPrefsProvider(Other other) {
        super(0);
        this.other = other;
    }

    @Override
    public Object invoke() {
        return this.other.getSharedPreferences("setting", 0);
    }
}
