/*
 * Checks the credit amount field of the Request_credit activity as the user types, and puts an
 * error message on that field whenever its text becomes empty. Only onTextChanged does any work.
 * The before and after callbacks only reject a null argument, the same way Kotlin parameter checks
 * do.
 */
package app.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalrovel.engzcash.Request_credit;
import kotlin.jvm.internal.Intrinsics;

public final class CreditValueWatcher implements TextWatcher {
    public final Request_credit activity;

    @Override
    public void afterTextChanged(Editable editable) {
        // A null argument raises a NullPointerException that names the parameter s. The throw null
        // after it is never reached, because throwJavaNpe always throws.
        if (editable == null) {
            Intrinsics.throwJavaNpe("s");
            throw null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s == null) {
            Intrinsics.throwJavaNpe("s");
            throw null;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence == null) {
            Intrinsics.throwJavaNpe("s");
            throw null;
        }
        // Any exception raised while looking up or updating the field is caught and dropped, so
        // the watcher never throws out of onTextChanged.
        try {
            // An empty value is flagged on the input field
            if (!(charSequence.toString().length() > 0)) {
                // The field is found through the activity's findCachedView using the ViewIds
                // constant, which holds the same number as R.id.creidt_req_value.
                EditText editText = (EditText) this.activity.findCachedView(ViewIds.creidt_req_value);
                Intrinsics.checkNotNullExpressionValue(editText, "creidt_req_value");
                editText.setError("القيمة غير مقبولة");
            }
        } catch (Exception unused) {
        }
    }

    public CreditValueWatcher(Request_credit request_credit) {
        this.activity = request_credit;
    }
}
