/*
 * Broadcast receiver that keeps the log activity in step with Bluetooth. Adapter state changes
 * update its pairing state, and once the adapter is on it opens DeviceListActivity for a device
 * choice. A dropped ACL link disconnects the current printer and marks the connection lost.
 */
package app.dialogs;

import app.printer.bluetooth.device.PrinterConnection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Query.Treatments_log_result;

public final class TreatmentsLogBluetoothStateReceiver extends BroadcastReceiver {

    public final Treatments_log_result activity;

    @Override
    public void onReceive(Context context, Intent intent) {


        // A null context or intent throws a NullPointerException naming the argument.
        if ( context == null ) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe( "context" );
            throw null;
        }

        if ( intent == null ) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe( "intent" );
            throw null;
        }

        String action = intent.getAction();

        // This key is the value of BluetoothAdapter.EXTRA_STATE; a missing extra yields
        // BluetoothAdapter.ERROR, which matches no case.
        String androidString = "android.bluetooth.adapter.extra.STATE";
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // Transitional states such as turning on or off are ignored; only the fully on and
            // fully off states are acted on.
            switch ( intent.getIntExtra(androidString, BluetoothAdapter.ERROR) ) {
                case BluetoothAdapter.STATE_ON:
                    this.activity.onPairingState( true );

                    Intent test = new Intent(this.activity, DeviceListActivity.class);
                    // The chosen device comes back to the activity under its own select-device
                    // request code.
                    this.activity.startActivityForResult(test, this.activity.getRequestSelectDevice());

                    break;
                case BluetoothAdapter.STATE_OFF:
                    this.activity.onPairingState( false );
                    break;

            }
        }

        // An intent carries one action, so this branch and the state branch never both run for the
        // same broadcast.
        if ( kotlin.jvm.internal.Intrinsics.areEqual( (Object) action, (Object) BluetoothDevice.ACTION_ACL_DISCONNECTED ) ) {

            if ( this.activity.getPrinter() != null ) {
                PrinterConnection printer = this.activity.getPrinter();
                if ( printer != null ) {
                    printer.disconnect();
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            }

            this.activity.onConnectionChanged( false );
            return;
        }

    }



    public TreatmentsLogBluetoothStateReceiver(Treatments_log_result activity) {
        super();
        this.activity = activity;
    }
}
