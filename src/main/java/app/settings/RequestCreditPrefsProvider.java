package app.settings;

import android.content.Context;
import com.jalrovel.engzcash.Request_credit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the "setting" shared preferences of the activity
public final class RequestCreditPrefsProvider extends Lambda implements Function0 {
    public final Request_credit activity;

    @Override
    public Object invoke() {
        // Each invoke asks the activity again instead of keeping the result.
        return this.activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public RequestCreditPrefsProvider(Request_credit request_credit) {
        super(0);
        this.activity = request_credit;
    }
}
