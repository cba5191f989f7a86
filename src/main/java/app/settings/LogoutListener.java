/*
 * Handles the confirm button of the logout dialog. It dismisses the dialog, starts Splash and then
 * finishes Main, in that order.
 */
package app.settings;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Main;
import com.jalrovel.engzcash.Splash;

/**
 * Confirms the logout: back to the login screen, and Main is closed.
 */
public final class LogoutListener implements SweetAlertDialog.OnSweetClickListener {
    public final Main main;

    public LogoutListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        this.main.startActivity(new Intent(this.main, Splash.class));
        // Finishing Main after launching Splash removes it from the back stack, so Back from
        // Splash does not return to it.
        this.main.finish();
    }
}
