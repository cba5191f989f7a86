/*
 * Confirm handler for a password-change dialog on the Splash screen. It copies the old, new and
 * confirmation texts into the Splash and checks them. On success it dismisses the dialog and
 * starts a new PasswordChangeTask with one empty-string argument. Every failure shows one long
 * toast on the Splash and keeps the dialog open.
 */
package app.settings;

import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Splash;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Same checks as PasswordChangeListener, but writing into Splash: in the same old, new, confirm order.
 */
public final class SplashPasswordConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final ObjectRef confirmPasswordField;
    public final ObjectRef oldPasswordField;
    public final ObjectRef newPasswordField;
    public final Splash splash;

    public SplashPasswordConfirmListener(Splash splash, ObjectRef objectRef, ObjectRef objectRef2, ObjectRef objectRef3) {
        this.splash = splash;
        this.oldPasswordField = objectRef;
        this.newPasswordField = objectRef2;
        this.confirmPasswordField = objectRef3;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Splash splash;
        String str;
        // Values are written before any check, so the Splash holds them even when a check below
        // rejects the input.
        this.splash.setOldPassword(((EditText) this.oldPasswordField.element).getText().toString());
        this.splash.setNewPassword(((EditText) this.newPasswordField.element).getText().toString());
        this.splash.setConfirmPassword(((EditText) this.confirmPasswordField.element).getText().toString());
        // The flag marks an empty old password and is combined with the empty checks for new and
        // confirm.
        int i = 0;
        if (this.splash.getOldPassword().length() == 0) {
            i = 1;
        }
        // Checks run in this order: empty fields, then length under 6 (6 itself passes), then
        // the new password must equal its confirmation.
        if ((i == 0 ? 0 : 1) != 0 || (this.splash.getNewPassword().length() == 0) || (this.splash.getConfirmPassword().length() == 0)) {
            splash = this.splash;
            str = "تأكد من ملئ كل الحقول";
        } else if ((this.splash.getOldPassword().length() < 6) || (this.splash.getNewPassword().length() < 6) || (this.splash.getConfirmPassword().length() < 6)) {
            splash = this.splash;
            str = "كلمة المرور لابد أن تكون أكثر من 6 حروف أو أرقام";
        } else if (!Intrinsics.areEqual(this.splash.getNewPassword(), this.splash.getConfirmPassword())) {
            splash = this.splash;
            str = "تأكيد كلمة المرور الجديدة غير مطابق";
        } else {
            sweetAlertDialog.dismissWithAnimation();
            this.splash.new PasswordChangeTask().execute(new String[]{""});
            return;
        }
        // Only the three failure branches reach this toast, because the success branch returns
        // before it.
        Toast.makeText(splash, str, Toast.LENGTH_LONG).show();
    }
}
