/*
 * A Kotlin zero-argument function, given arity 0 through super(0), that holds a Splash. Each
 * invoke asks that Splash for its preferences again and keeps nothing between calls.
 */
package app.settings;

import android.content.Context;
import com.jalrovel.engzcash.Splash;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily yields the private "setting" preferences, the same file SettingPrefsProvider
 * opens.
 */
public final class SplashPrefsProvider extends Lambda implements Function0 {
    public final Splash splash;

    public SplashPrefsProvider(Splash splash) {
        super(0);
        this.splash = splash;
    }

    @Override
    public Object invoke() {
        return this.splash.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
