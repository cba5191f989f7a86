/*
 * Click handler that closes the contacts dialog of its Multi_opts screen; the clicked view is not
 * used.
 */
package app.bluetooth.listeners;

import android.view.View;

import com.jalrovel.engzcash.Services_act.Multi_opts;

public final class MultiDismissListener implements View.OnClickListener {
    public final Multi_opts activity;

    @Override
    public final void onClick(View view) {
        this.activity.getContactsDialog().dismiss();
    }

    public MultiDismissListener(Multi_opts multi_opts) {
        this.activity = multi_opts;
    }
}
