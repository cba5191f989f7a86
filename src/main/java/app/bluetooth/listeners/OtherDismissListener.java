/*
 * Click handler that dismisses the contacts dialog of its Other screen.
 */
package app.bluetooth.listeners;

import android.view.View;

import com.jalrovel.engzcash.Services_act.Other;

public final class OtherDismissListener implements View.OnClickListener {
    public final Other activity;

    @Override
    public final void onClick(View view) {
        this.activity.getContacts_dialog().dismiss();
    }

    public OtherDismissListener(Other other) {
        this.activity = other;
    }
}
