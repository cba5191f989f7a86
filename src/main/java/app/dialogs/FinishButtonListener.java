/*
 * Click listener that closes the Payment_log_result activity it was built with by calling finish()
 * on it each time the view is tapped.
 */
package app.dialogs;

import android.view.View;

import com.jalrovel.engzcash.Query.Payment_log_result;

public final class FinishButtonListener implements View.OnClickListener {
    public final Payment_log_result activity;

    public FinishButtonListener(final Payment_log_result payment_log_result) {
        this.activity = payment_log_result;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
