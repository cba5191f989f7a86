package app.settings;

import android.text.Editable;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Splash;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;

public final class ActivationCodeConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final ObjectRef $code;
    public final Splash.ActivationTask this$0;

    public ActivationCodeConfirmListener(Splash.ActivationTask activationTask, ObjectRef objectRef) {
        this.this$0 = activationTask;
        this.$code = objectRef;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Editable text = ((EditText) this.$code.element).getText();
        // A null or blank text sets a field error and keeps the dialog
        // open.
        boolean z = text == null || StringsKt.isBlank(text);
        if (!z) {
            // The code is stored on the Splash activity before the new ActivationTask starts. Each
            // valid confirm starts another task.
            this.this$0.this$0.setActivationCode(((EditText) this.$code.element).getText().toString());
            this.this$0.this$0.new ActivationTask().execute(new String[]{""});
            sweetAlertDialog.dismissWithAnimation();
        } else {
            ((EditText) this.$code.element).setError("أدخل كود التفعيل");
        }
    }
}
