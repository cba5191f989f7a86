/*
 * Lets code that expects a Kotlin Function0 get the Land screen's private "setting"
 * SharedPreferences on demand.
 */
package app.bluetooth.listeners;

import android.content.Context;
import com.jalrovel.engzcash.Services_act.Land;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument supplier of the "setting" preferences.
 */
public final class LandSettingsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
  public final Land screen;

  public LandSettingsProvider(Land screen) {
    // Arity 0 given to Lambda matches the no-argument invoke.
    super(0);
    this.screen = screen;
  }

  @Override
  public SharedPreferences invoke() {
    // Nothing is cached, so each call asks the screen again.
    return screen.getSharedPreferences("setting", Context.MODE_PRIVATE);
  }
}
