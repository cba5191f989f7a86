/*
 * Turns the Payments screen's current filter state into an Intent and opens Payment_log_result
 * with it. On a click it copies the username, password, login session and date range from the
 * activity, adds the text of the p_id and customer fields, builds a service filter from the
 * multi-select spinner and maps the status spinner position to a status code. The services extra
 * is put on every click, even when empty, while status is put only for a non-zero spinner
 * position.
 */
package app.dialogs;

import android.content.Intent;
import android.view.View;

import com.jalrovel.engzcash.Query.Payment_log_result;
import com.jalrovel.engzcash.Query.Payments;

import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentLogClickListener implements View.OnClickListener {
    /**
     * Activity that supplies every extra and also serves as the Intent's context and the caller of
     * startActivity.
     */
    public final Payments payments;

    public PaymentLogClickListener(Payments payments) {
        this.payments = payments;
    }

    @Override
    public final void onClick(View v) {
        String key;
        Intent result = new Intent(this.payments, Payment_log_result.class);
        result.putExtra("u_username", payments.getUsername());
        result.putExtra("u_password", payments.getPassword());
        result.putExtra("login_session", payments.getLoginSession());
        result.putExtra("date_from", payments.getDateFrom());
        result.putExtra("date_to", payments.getDateTo());


        if (payments.getPIdEditText().getText().toString() != null) {
            result.putExtra("p_id", payments.getPIdEditText().getText().toString());
        }

        if (payments.getCustEditText().getText().toString() != null) {
            result.putExtra("cust", payments.getCustEditText().getText().toString());
        }

        // Status spinner position as text, for example position 2 becomes "2"; it is rewritten
        // below before being sent.
        key = String.valueOf(payments.getStatusSpinner().getSelectedItemPosition());
        String serviceFilter = "";
        // Each selected index maps to a service id appended as "&service[]=<id>". Two selections
        // give "&service[]=a&service[]=b"; with none selected, or "all services" (index 0, which
        // has no id), an empty string is sent.
        if (!payments.getServicesSpinner().getSelectedIndicies().isEmpty()) {
            int selectedCount = payments.getServicesSpinner().getSelectedIndicies().size();
            for(int i = 0; i < selectedCount; ++i) {
                // Selected indices count from 1 against getServiceIds, so index 3 reads
                // getServiceIds().get(2); ids are appended in the order the spinner returns its
                // indices.
                int index = payments.getServicesSpinner().getSelectedIndicies().get(i);
                if (index > 0) {
                    serviceFilter = StringUtils.concat(serviceFilter, "&service[]=").append(payments.getServiceIds().get(index - 1)).toString();
                }
            }
        }

        result.putExtra("services", serviceFilter);
        // Spinner positions 1..3 map to status codes 0..2; position 0 sends no status
        if (Intrinsics.areEqual(key, "0") ^ true) {
            // A position above 3 matches no case and is sent as its own number, for example "4".
            switch(key) {
                case "1":
                    key = "0";
                    break;
                case "2":
                    key = "1";
                    break;
                case "3":
                    key = "2";
                    break;
            }

            result.putExtra("status", key);
        }

        this.payments.startActivity(result);
    }
}
