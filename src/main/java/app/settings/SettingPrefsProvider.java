/*
 * A Kotlin Function0 that looks up the Setting screen's private "setting" preferences on each
 * invoke. The result is typed Object for the raw interface.
 */
package app.settings;

import android.content.Context;
import com.jalrovel.engzcash.Setting;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the private "setting" preferences file, the same file SplashPrefsProvider
 * opens.
 */
public final class SettingPrefsProvider extends Lambda implements Function0 {
    public final Setting setting;

    public SettingPrefsProvider(Setting setting) {
        super(0);
        this.setting = setting;
    }

    @Override
    public Object invoke() {
        // Every invoke returns the process-wide instance for this name, so edits made elsewhere
        // are visible here.
        return this.setting.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
