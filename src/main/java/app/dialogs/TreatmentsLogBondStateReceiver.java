/*
 * Broadcast receiver that follows bonding of the device the log activity is waiting to pair with,
 * ignoring events for other devices. Bonding shows a progress toast, and a finished bond
 * unregisters the receiver and connects the printer. A lost bond either restarts pairing once,
 * when the activity asks for a re-pair, or unregisters the receiver. The activity's registered
 * flag is read and cleared here, so both sides must keep it in step with the real registration.
 */
package app.dialogs;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalrovel.engzcash.Query.Treatments_log_result;

public final class TreatmentsLogBondStateReceiver extends BroadcastReceiver {

    public final Treatments_log_result logActivity;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe( "context" );
            throw null;
        }
        if (intent == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe( "intent" );
            throw null;
        }

        if ( kotlin.jvm.internal.Intrinsics.areEqual( "android.bluetooth.device.action.BOND_STATE_CHANGED", (Object) intent.getAction() ) ) {
            BluetoothDevice eventDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            BluetoothDevice bondDevice = this.logActivity.getPendingDevice();
            Boolean sameDevice;
            if (bondDevice != null) {
                sameDevice = bondDevice.equals(eventDevice);
            } else {
                sameDevice = null;
            }

            // With no pending device sameDevice stays null, and the receiver throws a
            // NullPointerException instead of ignoring the event.
            if (sameDevice==null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw  null;
            }

            if ( !sameDevice ) {
                return;
            }

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( eventDevice, "device" );
            switch (eventDevice.getBondState()) {

                case BluetoothDevice.BOND_NONE:

                    // The flag is cleared before pairDevice, so a later BOND_NONE for the same
                    // device unregisters instead of re-pairing again.
                    if ( this.logActivity.getRePair() ) {
                        this.logActivity.setRePair(false);
                        this.logActivity.pairDevice(false, eventDevice);

                    } else if ( this.logActivity.getReceiverRegistered()) {
                        this.logActivity.unregisterReceiver(this);
                        this.logActivity.setReceiverRegistered(false);
                    }
                    break;
                case BluetoothDevice.BOND_BONDING:
                    Toast.makeText(this.logActivity,  "جاري الربط" , Toast.LENGTH_LONG).show();
                    break;
                case BluetoothDevice.BOND_BONDED:
                    Toast.makeText(this.logActivity,   "تم التوصيل بنجاح", Toast.LENGTH_LONG).show();
                    // The flag check guards unregisterReceiver, which throws
                    // IllegalArgumentException for a receiver that is not registered.
                    if ( this.logActivity.getReceiverRegistered() ) {
                        this.logActivity.unregisterReceiver(this);
                        this.logActivity.setReceiverRegistered(false);
                    }

                    // connectPrinter runs even when the receiver had already been unregistered.
                    this.logActivity.connectPrinter(eventDevice);

                    break;
            }
        }

    }

    public TreatmentsLogBondStateReceiver(Treatments_log_result logActivity) {
        super();
        this.logActivity = logActivity;
    }
}
