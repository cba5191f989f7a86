/*
 * On confirm, closes the dialog with its animation and then calls startDownload on the Splash
 * behind the given LoginTask; no input is read or checked.
 */
package app.settings;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Splash;

public final class DismissThenResetListener implements SweetAlertDialog.OnSweetClickListener {
    public final Splash.LoginTask loginTask;

    public DismissThenResetListener(Splash.LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        this.loginTask.splash.startDownload();
    }
}
