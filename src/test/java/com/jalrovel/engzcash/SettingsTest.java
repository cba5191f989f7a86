/*
 * Covers the settings, credit request, contact and activation screens reached from Main. The
 * finish time saved in the "setting" preferences is shown in the picker, saved back, and then used
 * by Main's timer once Main resumes. Password changes are validated in a dialog before the server
 * is asked; a successful change closes settings and starts the login screen, where only the new
 * password works. The credit request screen checks the amount locally before sending it with the
 * chosen wallet.
 */
package com.jalrovel.engzcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;

import me.angrybyte.numberpicker.view.ActualNumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    @Test
    public void settingShowsTheSavedTimeAndSavingFeedsTheTimer() {
        Main main = openMain("ahmed", "123456");
        // Written before Setting opens, so the picker must start at 7.
        main.getSharedPreferences("setting", 0).edit().putInt("finish_time", 7).apply();
        Setting setting = openFromMain(main, R.id.M_setting, Setting.class);
        ActualNumberPicker picker = setting.findViewById(R.id.np_finish_time);
        assertEquals(7, picker.getValue());

        picker.setValue(3);
        click(setting.findViewById(R.id.btn_save_setting));
        assertEquals("تم الحفظ ", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        // Resuming Main restarts its timer with the saved value. With 3, Main is still running at
        // 170 s and has finished by 190 s, a window that brackets 180 s.
        main.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(170));
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(main.isFinishing());
    }

    @Test
    public void passwordChangeIsCheckedThenOnlyTheNewPasswordLogsIn() throws Exception {
        Main main = openMain("ahmed", "123456");
        Setting setting = openFromMain(main, R.id.M_setting, Setting.class);
        click(setting.findViewById(R.id.btn_change_password));
        SweetAlertDialog dialog = dialog();
        // The dialog's custom view holds one group of three fields: the current, new and
        // confirmation passwords.
        ViewGroup fields = (ViewGroup) ((ViewGroup) dialog.findViewById(cn.pedant.SweetAlert.R.id.custom_view_container)).getChildAt(0);
        // A wrong current password passes the local checks and reaches the server, which refuses
        // it and leaves the password at 123456.
        String[] wrongOld = {"654321", "abcdefg", "abcdefg"};
        for (int f = 0; f < 3; f++) {
            ((EditText) fields.getChildAt(f)).setText(wrongOld[f]);
        }
        confirm(dialog);
        assertEquals("كلمة المرور الحالية غير صحيحة", dialog().getContentText());
        assertEquals("123456", server.user("ahmed").getString("password"));

        click(setting.findViewById(R.id.btn_change_password));
        dialog = dialog();
        fields = (ViewGroup) ((ViewGroup) dialog.findViewById(cn.pedant.SweetAlert.R.id.custom_view_container)).getChildAt(0);
        // Each failed try keeps the same dialog open and shows a toast: empty new fields, a
        // 3-character new password, and a confirmation differing in its last letter. The fourth
        // try is valid, so it has no toast to check.
        String[][] tries = {{"123456", "", ""}, {"123456", "abc", "abc"}, {"123456", "abcdefg", "abcdefh"}, {"123456", "abcdefg", "abcdefg"}};
        String[] toasts = {"تأكد من ملئ كل الحقول", "كلمة المرور لابد أن تكون أكثر من 6 حروف أو أرقام", "تأكيد كلمة المرور الجديدة غير مطابق"};
        for (int i = 0; i < tries.length; i++) {
            for (int f = 0; f < 3; f++) {
                ((EditText) fields.getChildAt(f)).setText(tries[i][f]);
            }
            confirm(dialog);
            if (i < toasts.length) {
                assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            }
        }
        // After a valid change, the settings screen closes and the login screen is started.
        assertTrue(setting.isFinishing());
        assertEquals(Splash.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.getUsernameInput().setText("ahmed");
        splash.getPasswordInput().setText("123456");
        click(splash.findViewById(R.id.btn_login));
        // The old password is refused once the change is done.
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog().getAlertType());
        splash.getPasswordInput().setText("abcdefg");
        click(splash.findViewById(R.id.btn_login));
        assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creditRequestListsWalletsChecksTheAmountAndSendsIt() throws Exception {
        Main main = openMain("ahmed", "123456");
        Request_credit request = openFromMain(main, R.id.M_request, Request_credit.class);
        Spinner wallets = request.findViewById(R.id.creidt_req_sp);
        assertEquals(2, wallets.getCount());
        assertEquals("حساب بنكي", wallets.getItemAtPosition(1));
        // Choosing position 1 must show that wallet's account details in the info text.
        wallets.setSelection(1, false);
        idle();
        assertTrue(((TextView) request.findViewById(R.id.txt_info_wallet)).getText().toString().contains("رقم الحساب 1234567890"));

        EditText value = request.findViewById(R.id.creidt_req_value);
        int sent = server.requests.size();
        click(request.findViewById(R.id.btn_submit));
        // An empty value marks the field with an error and sends no request.
        assertNotNull(value.getError());
        assertEquals(sent, server.requests.size());

        value.setText("250");
        click(request.findViewById(R.id.btn_submit));
        assertEquals("طلب ناجح", dialog().getTitleText());
        assertEquals("تم استلام طلبك رقم 1 بقيمة 250 عبر حساب بنكي", dialog().getContentText());
        assertTrue(request.findViewById(R.id.btn_submit).isEnabled());
        // Position 1 in the spinner is stored on the server as wallet id 2.
        assertEquals("2", String.valueOf(server.data.getJSONArray("credit_requests").getJSONObject(0).getInt("wallet_id")));

        // A value of 0 ends in an error dialog, and the submit button must be enabled again
        // afterwards.
        value.setText("0");
        click(request.findViewById(R.id.btn_submit));
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog().getAlertType());
        assertTrue(request.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void contactAndActivationScreensOpen() {
        Main main = openMain("ahmed", "123456");
        Contact_us contact = openFromMain(main, R.id.M_cs, Contact_us.class);
        // A child under the content root shows that the screen set its layout.
        assertNotNull(((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0));
        Activation activation = Robolectric.buildActivity(Activation.class).setup().get();
        assertNotNull(((ViewGroup) activation.findViewById(android.R.id.content)).getChildAt(0));
    }
}
