package app.bluetooth.listeners;

import com.jalrovel.engzcash.Services_act.Land;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument supplier of the "setting" preferences.
 */
public final class SettingsProvider2 extends Lambda implements Function0 {
  public final Land screen;

  public SettingsProvider2(Land screen) {
    super(0);
    this.screen = screen;
  }

  @Override
  public Object invoke() {
    // Mode 0 is Context.MODE_PRIVATE.
    return screen.getSharedPreferences("setting", 0);
  }
}
