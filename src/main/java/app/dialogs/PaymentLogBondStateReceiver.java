/*
 * Broadcast receiver that follows the pairing of the Bluetooth device the Payment_log_result
 * activity is waiting on. Bond events for any other device are dropped. For that device it toasts
 * while bonding, and once bonded it unregisters itself and passes the device to connectPrinter.
 * When bonding ends unbonded, it retries pairing once if rePair is set and otherwise unregisters
 * itself. The activity's receiverRegistered flag is cleared after each unregister call.
 */
package app.dialogs;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalrovel.engzcash.Query.Payment_log_result;

import kotlin.jvm.internal.Intrinsics;

public final class  PaymentLogBondStateReceiver extends BroadcastReceiver {
    public final Payment_log_result activity;

    public PaymentLogBondStateReceiver(Payment_log_result activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context == null) {
            Intrinsics.throwJavaNpe("context");
            throw null;
        }

        if (intent == null) {
            Intrinsics.throwJavaNpe("intent");
            throw null;
        }

        if (Intrinsics.areEqual("android.bluetooth.device.action.BOND_STATE_CHANGED", (Object)intent.getAction())) {
            final BluetoothDevice bluetoothDevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            Payment_log_result payment_log_result2 = this.activity;

            // A null pendingDevice leaves equals as null, which throws NullPointerException
            // instead of returning.
            final BluetoothDevice pendingDevice = payment_log_result2.pendingDevice;
            Boolean equals = null;
            if (pendingDevice != null) {
                equals = pendingDevice.equals(bluetoothDevice);
            }
            if (equals == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (!equals) {
                return;
            }
            // 10, 11 and 12 are BluetoothDevice.BOND_NONE, BOND_BONDING and BOND_BONDED; any other
            // value returns with no action.
            final int bondState = bluetoothDevice.getBondState();
            if (bondState != 10) {
                if (bondState == 11) {
                    Toast.makeText(this.activity, "جاري الربط", Toast.LENGTH_LONG).show();
                    return;
                }
                if (bondState != 12) {
                    return;
                }
                Toast.makeText(this.activity, "تم التوصيل بنجاح", Toast.LENGTH_LONG).show();
                // The flag guard keeps unregisterReceiver from being called on a receiver that is
                // no longer registered, which would throw IllegalArgumentException.
                if (this.activity.receiverRegistered) {
                    this.activity.unregisterReceiver((BroadcastReceiver)this);
                    this.activity.receiverRegistered = false;
                }
                this.activity.connectPrinter(bluetoothDevice);
                return;
            }

            // rePair is cleared before bondDevice is called, so an unbonded result retries pairing
            // only once, and the receiver stays registered for that retry.
            if (payment_log_result2.rePair) {
                payment_log_result2.rePair = false;
                payment_log_result2.bondDevice(false, bluetoothDevice);
                return;
            }

            if (!payment_log_result2.receiverRegistered) {
                return;
            }
            payment_log_result2.unregisterReceiver((BroadcastReceiver)this);
            payment_log_result2.receiverRegistered = false;
            return;
        }
        return;
    }
}
