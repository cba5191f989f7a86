/*
 * Click handler that opens the treatment log screen. It copies credentials, session, date range,
 * treatment type, p_id and a mapped status from the Treatments screen into Intent extras, then
 * starts Treatments_log_result with them.
 */
package app.dialogs;

import android.content.Intent;
import android.view.View;

import com.jalrovel.engzcash.Query.Treatments;
import com.jalrovel.engzcash.Query.Treatments_log_result;

public final class LogButtonListener implements View.OnClickListener {

    public final Treatments treatments;

    public LogButtonListener(Treatments treatments) {
        this.treatments = treatments;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.treatments, Treatments_log_result.class);
        intent.putExtra("u_username", this.treatments.getUsername());
        intent.putExtra("u_password", this.treatments.getPassword());
        intent.putExtra("login_session", this.treatments.getLoginSession());
        intent.putExtra("date_from", this.treatments.getDateFrom());
        intent.putExtra("date_to", this.treatments.getDateTo());
        // The type extra is the raw spinner position as text, for example "2" for the third entry.
        intent.putExtra("type", String.valueOf(this.treatments.getTreatTypeSpinner().getSelectedItemPosition()));
        if (this.treatments.getPIdEditText().getText().toString() != null) {
            intent.putExtra("p_id", this.treatments.getPIdEditText().getText().toString());
        }

        String poisitionStatus = String.valueOf(this.treatments.getStatusSpinner().getSelectedItemPosition());

        // services is always sent empty, while status is added only when the status spinner is
        // past its first entry.
        intent.putExtra("services", "");
        // Position 0 sends no status filter; positions 1..3 map to status codes 0..2
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) poisitionStatus, (Object) "0")) {
            // Any position outside "1" to "3" falls through unchanged and is sent as is.
            switch (poisitionStatus) {
                case "1":
                    poisitionStatus = "0";
                    break;
                case "2":
                    poisitionStatus = "1";
                    break;
                case "3":
                    poisitionStatus = "2";
                    break;
            }
            intent.putExtra("status", poisitionStatus);
        }
        this.treatments.startActivity(intent);
    }


}
