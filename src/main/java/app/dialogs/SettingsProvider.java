package app.dialogs;

import com.jalrovel.engzcash.Query.Treatments;

public final class SettingsProvider extends f.b.b.f_2 implements f.b.a.a_2 {

    public final Treatments treatments;

    public SettingsProvider(Treatments treatments) {
        super(0);
        this.treatments = treatments;
    }



    // Returns the "setting" shared preferences of the activity
    @Override
    public Object a() {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        return treatments.getSharedPreferences("setting", 0);
    }
}
