/*
 * Checks a numeric entry field as the user types and flags values outside a range read from the
 * Other screen. The before-change and after-change hooks only null-check their argument.
 */
package app.bluetooth.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrovel.engzcash.Services_act.Other;

import kotlin.jvm.internal.Intrinsics;

public final class PriceRangeWatcher implements TextWatcher {
    public final Other other;

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkParameterIsNotNull(editable, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkParameterIsNotNull(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkParameterIsNotNull(charSequence, "s");
        // Min and max are read on every keystroke, so a change to the range takes effect at once.
        // For example, with a range of 5 to 500, "600" is flagged and "50" is not. Text that is
        // not a float, such as ".", throws and is ignored, so no error appears.
        try {
            if (charSequence.toString().length() > 0) {
                float minValue = this.other.getMinValue();
                float maxValue = this.other.getMaxValue();
                float value = Float.parseFloat(charSequence.toString());
                if (!(value >= minValue) || !(value <= maxValue)) {
                    this.other.getEt_value().setError("القيمة غير مقبولة");
                }
            }
        } catch (Exception ignored) {
        }
    }

    public PriceRangeWatcher(Other other) {
        this.other = other;
    }
}
