/*
 * Start-up step for the Services activity, run as a Runnable. It stores the launching Intent,
 * copies its cat_id extra into the cache key, and copies the optional u_username, u_password and
 * login_session extras into the service key, url and title. It then loads the service list, which
 * ServiceItemClickListener later uses to forward these values.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;

import com.jalrovel.engzcash.Services;
import kotlin.jvm.internal.Intrinsics;

public final class ServicesIntentInit implements Runnable {
    public final Services services;

    public ServicesIntentInit(Services services) {
        this.services = services;
    }

    @Override
    public final void run() {
        Services services = this.services;
        Intent intent = services.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "this.intent");
        services.setData(intent);
        Bundle extras = this.services.getData().getExtras();
        Services services2 = this.services;
        // cat_id is required, and a missing value makes the not-null check throw. The three other
        // extras are copied only when present.
        String string = extras.getString("cat_id");
        Intrinsics.checkNotNullExpressionValue(string, "extras.getString(\"cat_id\")");
        services2.setCacheKey(string);
        if (extras.containsKey("u_username")) {
            this.services.setServiceKey(extras.getString("u_username").toString());
        }
        if (extras.containsKey("u_password")) {
            this.services.setServiceUrl(extras.getString("u_password").toString());
        }
        if (extras.containsKey("login_session")) {
            this.services.setServiceTitle(extras.getString("login_session").toString());
        }
        this.services.loadServices();
    }
}
