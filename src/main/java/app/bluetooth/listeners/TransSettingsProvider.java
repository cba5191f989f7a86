/*
 * Kotlin zero-argument function that returns the transaction screen's private shared preferences
 * file named "setting" each time it is invoked. Its result is typed as SharedPreferences, so
 * callers need no cast.
 */
package app.bluetooth.listeners;

import com.jalrovel.engzcash.Services_act.Trans;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransSettingsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {

    @Override
    public SharedPreferences invoke() {
        return trans.getSharedPreferences("setting", Trans.MODE_PRIVATE);
    }

    public final Trans trans;

    public TransSettingsProvider(Trans trans) {
        // Arity 0 matches Function0.
        super(0);
        this.trans = trans;
    }
}
