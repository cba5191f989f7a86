package app.settings;

import android.text.Editable;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Splash;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;

/**
 * Same as ActivationCodeConfirmListener but reached from LoginTask; it still starts an
 * ActivationTask on the Splash activity.
 */
public final class SplashActivationListener implements SweetAlertDialog.OnSweetClickListener {
    public final ObjectRef $code;
    public final Splash.LoginTask this$0;

    public SplashActivationListener(Splash.LoginTask loginTask, ObjectRef objectRef) {
        this.this$0 = loginTask;
        this.$code = objectRef;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Editable text = ((EditText) this.$code.element).getText();
        // Null or blank text sets a field error and leaves the dialog open.
        boolean z = text == null || StringsKt.isBlank(text);
        if (!z) {
            this.this$0.this$0.setActivationCode(((EditText) this.$code.element).getText().toString());
            this.this$0.this$0.new ActivationTask().execute(new String[]{""});
            sweetAlertDialog.dismissWithAnimation();
        } else {
            ((EditText) this.$code.element).setError("أدخل كود التفعيل");
        }
    }
}
