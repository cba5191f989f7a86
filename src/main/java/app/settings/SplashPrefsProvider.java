package app.settings;

import com.jalrovel.engzcash.Splash;

import f.b.a.Function0;
import f.b.b.Lambda;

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
