/*
 * Checks an amount typed into a field against the transaction screen's minimum and maximum and, if
 * it fits, refreshes the balance message on that screen. Only onTextChanged does any work; the
 * other two callbacks just reject a null sequence. Parse failures, such as non-numeric text, are
 * swallowed so typing never crashes the screen.
 */
package app.bluetooth.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrovel.engzcash.Services_act.Trans;

import kotlin.jvm.internal.Intrinsics;

public final class AmountTextWatcher implements TextWatcher {

    public final Trans trans;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s == null) {
            Intrinsics.throwJavaNpe("s");
            throw null;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            Intrinsics.throwJavaNpe("s");
            throw null;
        }
        try {
            // Empty text skips the check entirely, so clearing the field leaves any earlier error
            // and message in place.
            if (s.toString().length() > 0) {
                float min = trans.getMinValue();
                float max = trans.getMaxValue();
                float value = Float.parseFloat(s.toString());
                // Both bounds are inclusive: with min 10 and max 500, the values 10 and 500 pass,
                // while 9.5 sets an error on the field.
                if ((value >= min) && (value <= max)) {
                    if (s.length() != 0) {
                        // The message is built by parsing the field's text again and parsing the
                        // screen's option as a float. If the option is not numeric, the exception
                        // is swallowed and the message stays unchanged.
                        trans.getTxt_cust_credit().setText(trans.buildBalanceMessage(Float.parseFloat(trans.getEt_value().getText().toString()), Float.parseFloat(trans.getOption())));
                    }
                } else {
                    trans.getEt_value().setError("القيمة غير مقبولة");
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            Intrinsics.throwJavaNpe("s");
            throw null;
        }
    }

    public AmountTextWatcher(Trans trans) {
        this.trans = trans;
    }
}
