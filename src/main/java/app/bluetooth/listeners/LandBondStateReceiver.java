/*
 * Follows bond-state broadcasts for the device that Land is pairing with, and ignores every other
 * device. While bonding, it shows a toast. Once bonded, it stops listening and passes the device
 * to connectPrinter. When the bond is removed, it either starts a requested re-pair through
 * bondOrUnbond or, if no re-pair is pending, unregisters itself.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalrovel.engzcash.Services_act.Land;

import kotlin.jvm.internal.Intrinsics;

public final class LandBondStateReceiver extends BroadcastReceiver {
  public final Land screen;

  public LandBondStateReceiver(Land screen) {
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
    if (Intrinsics.areEqual("android.bluetooth.device.action.BOND_STATE_CHANGED", (Object) action)) {
      BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
      BluetoothDevice pendingDevice = screen.getPendingDevice();
      // The comparison needs a pending device: if none is set, equals is null and a
      // NullPointerException is thrown, even for broadcasts about other devices.
      Boolean equals = pendingDevice != null ? pendingDevice.equals(device) : null;
      if (equals == null) {
        Intrinsics.throwNpe();
        throw null;
      }
      if (equals) {
        Object obj = device;
        Intrinsics.checkNotNullExpressionValue(obj, "device");
        switch (device.getBondState()) {
          case 10:
            // BOND_NONE (10): the re-pair flag is cleared before bondOrUnbond is called, so the
            // next BOND_NONE for this device unregisters the receiver instead of requesting
            // another re-pair.
            if (screen.isRePairRequested()) {
              screen.setRePairRequested(false);
              screen.bondOrUnbond(false, device);
              break;
            }
            if (screen.isReceiverRegistered()) {
              screen.unregisterReceiver(this);
              screen.setReceiverRegistered(false);
              break;
            } else {
              break;
            }
          case 11:
            Toast.makeText(screen, "جاري الربط", Toast.LENGTH_LONG).show();
            break;
          case 12:
            Toast.makeText(screen, "تم التوصيل بنجاح", Toast.LENGTH_LONG).show();
            // The registered flag guards unregisterReceiver, which throws IllegalArgumentException
            // for a receiver that is not registered, and resetting the flag keeps later paths from
            // unregistering twice.
            if (screen.isReceiverRegistered()) {
              screen.unregisterReceiver(this);
              screen.setReceiverRegistered(false);
            }
            screen.connectPrinter((BluetoothDevice) obj);
            break;
          default:
            break;
        }
      }
    }
  }
}
