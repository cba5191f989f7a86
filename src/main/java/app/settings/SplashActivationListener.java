/*
 * Confirm handler for the activation-code dialog shown from a Splash LoginTask. It works the same
 * way as ActivationCodeConfirmListener, but reaches the Splash through the LoginTask.
 */
package app.settings;

import android.text.Editable;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Splash;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;

public final class SplashActivationListener implements SweetAlertDialog.OnSweetClickListener {
    public final ObjectRef codeField;
    public final Splash.LoginTask loginTask;

    public SplashActivationListener(Splash.LoginTask loginTask, ObjectRef objectRef) {
        this.loginTask = loginTask;
        this.codeField = objectRef;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Editable text = ((EditText) this.codeField.element).getText();
        // Null or blank text sets a field error and leaves the dialog open.
        boolean z = text == null || StringsKt.isBlank(text);
        if (!z) {
            // Input reaching here is stored as typed, with surrounding spaces kept. A fresh
            // ActivationTask is then started with one empty-string argument, before the dialog
            // closes.
            this.loginTask.splash.setActivationCode(((EditText) this.codeField.element).getText().toString());
            this.loginTask.splash.new ActivationTask().execute(new String[]{""});
            sweetAlertDialog.dismissWithAnimation();
        } else {
            ((EditText) this.codeField.element).setError("أدخل كود التفعيل");
        }
    }
}
