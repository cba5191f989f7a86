/*
 * Checks the three password fields of the dialog built by PasswordChangeClickListener. When they
 * pass, it closes the dialog and starts a new SaveSettingTask on the Setting with one empty-string
 * argument. Any failed check shows one long toast on the Setting and leaves the dialog open, so
 * the fields can be corrected.
 */
package app.settings;

import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Setting;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PasswordChangeListener implements SweetAlertDialog.OnSweetClickListener {
    public final ObjectRef confirmPasswordField;
    public final ObjectRef newPasswordField;
    public final ObjectRef oldPasswordField;
    public final PasswordChangeClickListener owner;

    public PasswordChangeListener(PasswordChangeClickListener passwordChangeClickListener, ObjectRef objectRef, ObjectRef objectRef2, ObjectRef objectRef3) {
        this.owner = passwordChangeClickListener;
        this.oldPasswordField = objectRef;
        this.newPasswordField = objectRef2;
        this.confirmPasswordField = objectRef3;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Setting setting;
        String str;
        // The texts are copied into the Setting before any check, so its current, new and confirm
        // values are overwritten even when validation then fails.
        this.owner.setting.setCurrentPassword(((EditText) this.oldPasswordField.element).getText().toString());
        this.owner.setting.setNewPassword(((EditText) this.newPasswordField.element).getText().toString());
        this.owner.setting.setConfirmPassword(((EditText) this.confirmPasswordField.element).getText().toString());
        // The flag records an empty current password, and the next condition joins it with the
        // empty checks for confirm and new.
        int i = 0;
        if (this.owner.setting.getCurrentPassword().length() == 0) {
            i = 1;
        }
        if ((i == 0 ? 0 : 1) != 0 || this.owner.setting.getConfirmPassword().length() == 0 || this.owner.setting.getNewPassword().length() == 0) {
            setting = this.owner.setting;
            str = "تأكد من ملئ كل الحقول";
        } else if (this.owner.setting.getCurrentPassword().length() < 6 || this.owner.setting.getConfirmPassword().length() < 6 || this.owner.setting.getNewPassword().length() < 6) {
            setting = this.owner.setting;
            str = "كلمة المرور لابد أن تكون أكثر من 6 حروف أو أرقام";
        } else {
            // Only an exact, case-sensitive match of confirm and new gets past this check. For
            // example, new abc123 with confirm abc124 falls to the mismatch toast.
            if (Intrinsics.areEqual((Object) this.owner.setting.getConfirmPassword(), (Object) this.owner.setting.getNewPassword())) {
                sweetAlertDialog.dismissWithAnimation();
                this.owner.setting.new SaveSettingTask().execute(new String[]{""});
                return;
            } else {
                setting = this.owner.setting;
                str = "تأكيد كلمة المرور الجديدة غير مطابق";
            }
        }
        Toast.makeText(setting, str, Toast.LENGTH_LONG).show();
    }
}
