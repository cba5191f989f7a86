/*
 * A Kotlin Function0 returning the screen's private "setting" preferences. Through the raw
 * interface the result is typed Object, and callers must cast it.
 */
package app.main.ui;

import android.content.Context;
import com.jalrovel.engzcash.Base_activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily yields the private "setting" preferences of the screen.
 */
public final class SharedPrefsProvider extends Lambda implements Function0 {
    public final Base_activity activity;

    public SharedPrefsProvider(Base_activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // The lookup is repeated on every invoke, and any caching is left to the caller.
        return this.activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
