package app.settings;

import com.jalrovel.engzcash.Splash;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily yields the private "setting" preferences (mode 0), the same file SettingsPrefsProvider2
 * opens.
 */
public final class SplashPrefsProvider extends Lambda implements Function0 {
    public final Splash $this_with;

    public SplashPrefsProvider(Splash splash) {
        super(0);
        this.$this_with = splash;
    }

    @Override
    public Object invoke() {
        return this.$this_with.getSharedPreferences("setting", 0);
    }
}
