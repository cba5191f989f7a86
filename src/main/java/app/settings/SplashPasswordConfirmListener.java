package app.settings;

import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Splash;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Same checks as PasswordChangeListener, but writing into Splash: old goes to ActionCode, new to
 * MessageText and confirm to NewPassword.
 */
public final class SplashPasswordConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final ObjectRef $actionPass;
    public final ObjectRef $oldPass;
    public final ObjectRef $pass;
    public final Splash this$0;

    public SplashPasswordConfirmListener(Splash splash, ObjectRef objectRef, ObjectRef objectRef2, ObjectRef objectRef3) {
        this.this$0 = splash;
        this.$oldPass = objectRef;
        this.$pass = objectRef2;
        this.$actionPass = objectRef3;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Splash splash;
        String str;
        this.this$0.setActionCode(((EditText) this.$oldPass.element).getText().toString());
        this.this$0.setMessageText(((EditText) this.$pass.element).getText().toString());
        this.this$0.setNewPassword(((EditText) this.$actionPass.element).getText().toString());
        int i = 0;
        if (this.this$0.getActionCode().length() == 0) {
            i = 1;
        }
        // Checks run in this order: empty fields, then length under 6 (6 itself passes), then
        // MessageText must equal NewPassword.
        if ((i == 0 ? 0 : 1) != 0 || (this.this$0.getMessageText().length() == 0) || (this.this$0.getNewPassword().length() == 0)) {
            splash = this.this$0;
            str = "تأكد من ملئ كل الحقول";
        } else if ((this.this$0.getActionCode().length() < 6) || (this.this$0.getMessageText().length() < 6) || (this.this$0.getNewPassword().length() < 6)) {
            splash = this.this$0;
            str = "كلمة المرور لابد أن تكون أكثر من 6 حروف أو أرقام";
        } else if (!Intrinsics.areEqual(this.this$0.getMessageText(), this.this$0.getNewPassword())) {
            splash = this.this$0;
            str = "تأكيد كلمة المرور الجديدة غير مطابق";
        } else {
            // Only this branch closes the dialog; the other three branches show a long toast and
            // leave it open.
            sweetAlertDialog.dismissWithAnimation();
            this.this$0.new PasswordChangeTask().execute(new String[]{""});
            return;
        }
        Toast.makeText(splash, str, 1).show();
    }
}
