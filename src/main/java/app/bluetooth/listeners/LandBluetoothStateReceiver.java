/*
 * Reacts to Bluetooth broadcasts for the Land screen. When the adapter turns on, it reports
 * pairing as available and opens DeviceListActivity for a result using the screen's pair request
 * code. When the adapter turns off, it reports pairing as unavailable. On an ACL disconnect, it
 * closes any open printer connection and reports the link as down.
 */
package app.bluetooth.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Land;

import app.printer.bluetooth.device.PrinterConnection;
import kotlin.jvm.internal.Intrinsics;

public final class LandBluetoothStateReceiver extends BroadcastReceiver {
  public final Land screen;

  public LandBluetoothStateReceiver(Land screen) {
    this.screen = screen;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (context == null) {
      Intrinsics.throwJavaNpe("context");
      throw null;
    }
    if (intent == null) {
      Intrinsics.throwJavaNpe("intent");
      throw null;
    }
    String action = intent.getAction();
    if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
      // A missing extra yields Integer.MIN_VALUE, which matches neither 10 (STATE_OFF) nor 12
      // (STATE_ON), so it is ignored in the same way as the turning-on and turning-off states.
      int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
      if (state != 10) {
        if (state == 12) {
          screen.notifyPairChanged(true);
          screen.startActivityForResult(new Intent(screen, DeviceListActivity.class), screen.getRequestPair());
        }
      } else {
        screen.notifyPairChanged(false);
      }
    }
    // The disconnect check runs independently of the state check, so every broadcast is tested
    // against both actions.
    if (Intrinsics.areEqual((Object) action, (Object) "android.bluetooth.device.action.ACL_DISCONNECTED")) {
      if (screen.getPrinter() != null) {
        PrinterConnection printer = screen.getPrinter();
        if (printer == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        printer.disconnect();
      }
      screen.notifyConnectChanged(false);
    }
  }
}
