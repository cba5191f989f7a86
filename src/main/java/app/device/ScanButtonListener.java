/*
 * Starts Bluetooth discovery through DeviceListActivity when the scan button is clicked, then
 * disables the clicked view. DeviceFoundReceiver re-enables the scan button once discovery
 * finishes.
 */
package app.device;

import android.view.View;

import com.jalrovel.engzcash.Helper.DeviceListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScanButtonListener implements View.OnClickListener {
    public final DeviceListActivity activity;

    public ScanButtonListener(DeviceListActivity deviceListActivity) {
        this.activity = deviceListActivity;
    }

    @Override
    public final void onClick(View view) {
        DeviceListActivity.startDiscovery(this.activity);
        Intrinsics.checkNotNullExpressionValue(view, "v");
        view.setEnabled(false);
    }
}
