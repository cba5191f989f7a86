/*
 * Handles the confirm button of an activation-code dialog reached from a Splash ActivationTask.
 * Valid input is stored on the Splash as its activation code, a new ActivationTask is started with
 * one empty-string argument, and the dialog is dismissed. The EditText arrives wrapped in an
 * ObjectRef and is read through its element field at click time.
 */
package app.settings;

import android.text.Editable;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Splash;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;

public final class ActivationCodeConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final ObjectRef codeField;
    public final Splash.ActivationTask activationTask;

    public ActivationCodeConfirmListener(Splash.ActivationTask activationTask, ObjectRef objectRef) {
        this.activationTask = activationTask;
        this.codeField = objectRef;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Editable text = ((EditText) this.codeField.element).getText();
        // A null or blank text sets a field error and keeps the dialog
        // open.
        boolean z = text == null || StringsKt.isBlank(text);
        if (!z) {
            // Whitespace-only input counts as blank, so any text reaching here has a non-space
            // character. It is stored as typed, untrimmed.
            this.activationTask.splash.setActivationCode(((EditText) this.codeField.element).getText().toString());
            this.activationTask.splash.new ActivationTask().execute(new String[]{""});
            sweetAlertDialog.dismissWithAnimation();
        } else {
            ((EditText) this.codeField.element).setError("أدخل كود التفعيل");
        }
    }
}
