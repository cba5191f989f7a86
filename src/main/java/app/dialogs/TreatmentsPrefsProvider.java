package app.dialogs;

import android.content.Context;
import com.jalrovel.engzcash.Query.Treatments;

public final class TreatmentsPrefsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final Treatments treatments;

    public TreatmentsPrefsProvider(Treatments treatments) {
        super(0);
        this.treatments = treatments;
    }



    // Returns the "setting" shared preferences of the activity
    @Override
    public Object invoke() {
        // Private, so only this app can read the file.
        return treatments.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
