package app.settings;

import com.jalrovel.engzcash.Setting;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the private "setting" preferences file (mode 0), the same file SplashPrefsProvider
 * opens.
 */
public final class SettingsPrefsProvider2 extends Lambda implements Function0 {
    public final Setting $this_with;

    public SettingsPrefsProvider2(Setting setting) {
        super(0);
        this.$this_with = setting;
    }

    @Override
    public Object invoke() {
        return this.$this_with.getSharedPreferences("setting", 0);
    }
}
