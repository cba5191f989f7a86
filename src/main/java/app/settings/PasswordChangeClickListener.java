/*
 * Opens a password-change dialog for the Setting activity. Each click builds a fresh vertical
 * layout with three masked, single-line fields for the old, new and confirmed password, so no
 * earlier input survives. Each field is wrapped in its own ObjectRef. The three are handed, in
 * old, new, confirm order, to PasswordChangeListener, which reads them when the confirm button is
 * pressed.
 */
package app.settings;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrovel.engzcash.Setting;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class PasswordChangeClickListener implements View.OnClickListener {
    public final Setting setting;

    public PasswordChangeClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout linearLayout = new LinearLayout(this.setting);
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height sized to
        // the three fields.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // Orientation 1 is VERTICAL, which stacks the fields top to bottom.
        linearLayout.setOrientation(1);
        linearLayout.removeAllViews();
        ObjectRef objectRef = new ObjectRef();
        // Each field uses gravity 17, which is CENTER, and a red hint, since -65536 is 0xFFFF0000.
        // Input type 129 is text with the password variation, so typed characters are masked.
        objectRef.element = new EditText(this.setting);
        ((EditText) objectRef.element).setTextColor(Color.BLACK);
        ((EditText) objectRef.element).setMaxLines(1);
        ((EditText) objectRef.element).setGravity(17);
        ((EditText) objectRef.element).setHint("كلمة المرور القديمة");
        ((EditText) objectRef.element).setHintTextColor(-65536);
        ((EditText) objectRef.element).setInputType(129);
        ((EditText) objectRef.element).setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0f));
        linearLayout.addView((EditText) objectRef.element);
        ObjectRef objectRef2 = new ObjectRef();
        objectRef2.element = new EditText(this.setting);
        ((EditText) objectRef2.element).setTextColor(Color.BLACK);
        ((EditText) objectRef2.element).setMaxLines(1);
        ((EditText) objectRef2.element).setGravity(17);
        ((EditText) objectRef2.element).setHint("كلمة المرور الجديدة");
        ((EditText) objectRef2.element).setHintTextColor(-65536);
        ((EditText) objectRef2.element).setInputType(129);
        ((EditText) objectRef2.element).setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0f));
        linearLayout.addView((EditText) objectRef2.element);
        ObjectRef objectRef3 = new ObjectRef();
        objectRef3.element = new EditText(this.setting);
        ((EditText) objectRef3.element).setTextColor(Color.BLACK);
        ((EditText) objectRef3.element).setMaxLines(1);
        ((EditText) objectRef3.element).setGravity(17);
        ((EditText) objectRef3.element).setHint("نأكيد كلمة المرور الجديدة");
        ((EditText) objectRef3.element).setHintTextColor(-65536);
        ((EditText) objectRef3.element).setInputType(129);
        ((EditText) objectRef3.element).setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0f));
        linearLayout.addView((EditText) objectRef3.element);
        // The three references must be passed in the order the PasswordChangeListener constructor
        // expects, which is old, new, confirm. Swapping any two would check the wrong fields, for
        // example comparing the old password with the confirmation.
        new SweetAlertDialog(this.setting, SweetAlertDialog.NORMAL_TYPE).setTitleText("تغيير كلمة المرور").setCancelText("إلغاء").setConfirmText("تأكيد").setCustomView(linearLayout).setConfirmClickListener(new PasswordChangeListener(this, objectRef, objectRef2, objectRef3)).show();
    }
}
