/*
 * Submits a credit request only when the activity's isValueValid passes. It starts the activity's
 * inner CreditSubmitTask and then disables the submit button, so later taps do nothing while the
 * button stays disabled.
 */
package app.settings;

import android.view.View;

import com.dd.processbutton.FlatButton;
import com.jalrovel.engzcash.Request_credit;
import kotlin.jvm.internal.Intrinsics;

public final class SubmitClickListener implements View.OnClickListener {
    public final Request_credit activity;

    public SubmitClickListener(Request_credit request_credit) {
        this.activity = request_credit;
    }

    @Override
    public final void onClick(View view) {
        // An invalid value does nothing here, and this listener shows no message.
        if (this.activity.isValueValid()) {
            this.activity.new CreditSubmitTask().execute(new String[]{""});
            FlatButton flatButton = (FlatButton) this.activity.findCachedView(ViewIds.btn_submit);
            Intrinsics.checkNotNullExpressionValue(flatButton, "btn_submit");
            flatButton.setEnabled(false);
        }
    }
}
