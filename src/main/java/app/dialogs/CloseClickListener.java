/*
 * Click handler that ends the log activity it was built with, calling finish whenever its view is
 * tapped.
 */
package app.dialogs;

import android.view.View;

import com.jalrovel.engzcash.Query.Treatments_log_result;

public final class CloseClickListener implements View.OnClickListener {

    public final Treatments_log_result activity;


    @Override
    public final void onClick(View it) {
        this.activity.finish();

    }

    public CloseClickListener(Treatments_log_result logActivity) {
        activity = logActivity;
    }
}
