/*
 * Tests the login screen against the server's user records. The cases are: a device on record
 * reaches Main, a wrong password or empty field is stopped, an unknown device is asked for an
 * activation code, and a forced password change runs before Main. Two more cover an announced
 * update being downloaded and installed, and a missing network offering to exit. login builds a
 * fresh Splash and clicks login; field reads the inputs of a dialog's custom view.
 */
package com.jalrovel.engzcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.jalrovel.engzcash.Helper.DownloadReceiver;

public class SplashTest extends AppTest {

    private Splash login(String username, String password) {
        // A new Splash is built on every call, so one test can log in twice on separate screens.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.getUsernameInput().setText(username);
        splash.getPasswordInput().setText(password);
        click(splash.findViewById(R.id.btn_login));
        return splash;
    }

    private static EditText field(SweetAlertDialog dialog, int index) {
        ViewGroup custom = dialog.findViewById(cn.pedant.SweetAlert.R.id.custom_view_container);
        android.view.View view = custom.getChildAt(0);
        // The custom view is either a group of fields or a single field; in the single case the
        // index is ignored, so index 0 reaches the code field.
        return (EditText) (view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(index) : view);
    }

    @Test
    public void deviceOnRecordLogsInAndMainShowsShopAndCredit() {
        Splash splash = login("ahmed", "123456");
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The registration id returned by the server must be kept in the preferences.
        assertEquals(7001L, Splash.getPreferences(splash).getLong("reg_id", 0));

        Main main = Robolectric.buildActivity(Main.class, started).setup().get();
        assertEquals("سوبر ماركت النور", ((TextView) main.findViewById(R.id.txt_shop)).getText().toString());
        // The credit is shown with two decimals.
        assertEquals("500.00", main.txt_credit.getText().toString());
        assertEquals("ahmed", main.getUsername());
        assertEquals("123456", main.getPassword());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldSendsNothing() {
        login("ahmed", "wrong1");
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog().getAlertType());
        assertEquals("اسم المستخدم أو كلمة المرور غير صحيحة", dialog().getContentText());

        int sent = server.requests.size();
        // With only the username empty, the error lands on the username field, the password field
        // has none, and no request is recorded.
        Splash splash = login("", "123456");
        assertNotNull(splash.getUsernameInput().getError());
        assertNull(splash.getPasswordInput().getError());
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void unknownDeviceAsksForCodeAndEveryCodeIsRefused() {
        login("sara", "654321");
        SweetAlertDialog codeDialog = dialog();
        assertEquals("هذا الجهاز غير مفعل، أدخل كود التفعيل", codeDialog.getContentText());

        // Confirming with an empty code sets an error on the field and leaves the dialog open.
        confirm(codeDialog);
        assertNotNull(field(codeDialog, 0).getError());
        assertTrue(codeDialog.isShowing());

        field(codeDialog, 0).setText("123456");
        confirm(codeDialog);
        SweetAlertDialog again = dialog();
        // A wrong code opens a new dialog rather than reusing the code dialog.
        assertTrue(again != codeDialog && again.isShowing());
        assertEquals("كود التفعيل غير صحيح", again.getContentText());
        assertTrue(server.requests.get(server.requests.size() - 1).contains("code=123456"));
    }

    @Test
    public void registerOpensTheBrowserAtTheServer() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        click(splash.findViewById(R.id.btn_reg));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.baseUrl() + "reg", intent.getDataString());
    }

    @Test
    public void passwordThatMustChangeIsCheckedChangedAndLoginGoesOn() throws Exception {
        Splash splash = login("omar", "111111");
        SweetAlertDialog dialog = dialog();
        // The same checks as in the settings screen; each try leaves the dialog open with its
        // toast, and the first try also has an empty current password.
        String[][] tries = {{"", "", ""}, {"111111", "abc", "abc"}, {"111111", "abcdefg", "abcdefh"}};
        String[] toasts = {"تأكد من ملئ كل الحقول", "كلمة المرور لابد أن تكون أكثر من 6 حروف أو أرقام", "تأكيد كلمة المرور الجديدة غير مطابق"};
        for (int i = 0; i < tries.length; i++) {
            for (int f = 0; f < 3; f++) {
                field(dialog, f).setText(tries[i][f]);
            }
            confirm(dialog);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Field 0 keeps 111111 from the last try, so only the new and confirmation fields are set
        // here.
        field(dialog, 1).setText("abcdefg");
        field(dialog, 2).setText("abcdefg");
        confirm(dialog);
        assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("abcdefg", server.user("omar").getString("password"));
    }

    @Test
    public void announcedUpdateIsDownloadedAndItsCompletionOpensTheInstaller() {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // An unrelated download is queued first, so the app's update sits at request index 1 and
        // the completion intent must carry id 1.
        manager.enqueue(new DownloadManager.Request(android.net.Uri.parse(server.baseUrl() + "other.pdf"))
                .setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, "other.pdf"));
        login("hany", "222222");
        // Confirming the update dialog queues the download of the apk.
        confirm(dialog());
        assertEquals(2, shadowOf(manager).getRequestCount());
        assertEquals(server.baseUrl() + "engzcash.apk", shadowOf(shadowOf(manager).getRequest(1)).getUri().toString());

        // The download is marked successful before the broadcast; the receiver must then start the
        // installer with the content URI that the manager gives for id 1.
        shadowOf(shadowOf(manager).getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L);
        new DownloadReceiver().onReceive(RuntimeEnvironment.getApplication(), done);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
        assertEquals(manager.getUriForDownloadedFile(1), installer.getData());
        assertEquals("content", installer.getData().getScheme());
    }

    @Test
    public void offlineStartOffersRetryAndExit() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Splash shows a warning at start; cancelling it must finish the
        // screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        SweetAlertDialog offline = dialog();
        assertEquals(SweetAlertDialog.WARNING_TYPE, offline.getAlertType());
        cancel(offline);
        assertTrue(splash.isFinishing());
    }
}
