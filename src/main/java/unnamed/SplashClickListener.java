/*
 * Handles the login screen's two buttons. Index 0 checks the inputs with Splash.checkInputs,
 * stores the username and password encrypted in the activity's preferences, and then starts a
 * LoginTask. Index 1 opens the base URL with "/reg" appended in a browser through an ACTION_VIEW
 * intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalrovel.engzcash.Splash;

import app.device.CryptoUtil;
import app.device.KeyStringFactory;

public final class SplashClickListener implements View.OnClickListener {
    public final int action;
    public final Splash activity;

    public SplashClickListener(int index, Splash theActivity) {
        this.action = index;
        this.activity = theActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                onSubmitCredentials();
                break;
            case 1:
                goToBrowser();
                break;
            default:
                throw null;
        }
    }

    private void goToBrowser() {
        // If getBaseUrl returns, for example, a value ending in a slash, the result holds a double
        // slash, because no separator is trimmed.
        String x = activity.getBaseUrl() + "/reg";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(x));
        activity.startActivity(intent);
    }

    private void onSubmitCredentials() {
        // When checkInputs returns false, nothing is stored and no login starts.
        if (Splash.checkInputs(activity)) {
            String enctypted = CryptoUtil.encrypt(new KeyStringFactory().buildKey(), activity.getUsernameInput().getText().toString());
            // Each value is written through its own editor and apply call, and both writes are
            // queued before LoginTask starts. Every encryption call builds a fresh key from a new
            // KeyStringFactory.
            Splash.getPreferences(activity).edit().putString("username", enctypted).apply();
            Splash.getPreferences(activity).edit().putString("password", CryptoUtil.encrypt(new KeyStringFactory().buildKey(), activity.getPasswordInput().getText().toString())).apply();
            activity.new LoginTask().execute("");
        }
    }

}
