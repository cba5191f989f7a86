/*
 * Launcher screen that checks the network, posts login credentials and acts on the server's JSON
 * reply. onCreate wires the two buttons and calls checkConnectionOf, which reveals the login form
 * only when a network is connected. LoginTask, ActivationTask and PasswordChangeTask each show a
 * progress dialog, post form fields off the main thread through post(), and branch on the reply; a
 * successful activation or password change starts a new LoginTask. The activation code, passwords
 * and updateUrl are set by dialog listeners or a reply and read later, and reg_id in the "setting"
 * preferences carries the device registration between runs.
 */
package com.jalrovel.engzcash;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import app.device.CryptoUtil;
import app.device.HttpHelper;
import app.device.KeyStringFactory;
import app.http.HttpUtils;
import app.http.client.params.HttpParams;
import app.settings.ActivationCodeConfirmListener;
import app.settings.DismissThenResetListener;
import app.settings.SplashActivationListener;
import app.settings.SplashPasswordConfirmListener;
import app.settings.SplashPrefsProvider;
import cn.pedant.SweetAlert.SweetAlertDialog;
import kotlin.Lazy;
import kotlin.jvm.internal.Ref.ObjectRef;
import unnamed.SplashClickListener;
import unnamed.SweetDialogClickListener;

/**
 * The launcher screen: checks the network, then logs the user in and opens Main. On the server's
 * word it asks for the device's activation code, a new password, or downloads an update.
 */
public final class Splash extends AppCompatActivity {
    /**
     * The preferences are opened through the provider on the first getPreferences call and reused
     * afterwards.
     */
    private final Lazy shared = HttpUtils.lazy(new SplashPrefsProvider(this));
    private EditText usernameInput;
    private EditText passwordInput;
    /**
     * Empty until the activation dialog's listener sets it. ActivationTask then sends it as code.
     */
    private String activationCode = "";
    private String oldPassword = "";
    private String newPassword = "";
    private String confirmPassword = "";
    /**
     * Filled from the reply's url when the server asks for an update, and read by startDownload.
     */
    private String updateUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        usernameInput = findViewById(R.id.txt_username);
        passwordInput = findViewById(R.id.txt_password);
        findViewById(R.id.btn_login).setOnClickListener(new SplashClickListener(0, this));
        findViewById(R.id.btn_reg).setOnClickListener(new SplashClickListener(1, this));
        // If the package lookup fails, the version text is left as laid out.
        try {
            ((TextView) findViewById(R.id.txt_ver)).setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
        checkConnectionOf(this);
    }

    /**
     * Strips one trailing slash. For example, a base ending in "/api/" becomes one ending in
     * "/api", and a base without a slash is returned unchanged.
     */
    public String getBaseUrl() {
        String base = HttpHelper.baseUrl();
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * Static so that the listeners and inner tasks reach the same lazily opened preferences.
     */
    public static SharedPreferences getPreferences(Splash splash) {
        return (SharedPreferences) splash.shared.getValue();
    }

    /**
     * A connected active network reveals the login form. Otherwise, a warning dialog offers two
     * buttons, handled by SweetDialogClickListener with codes 0 and 1.
     */
    public static void checkConnectionOf(Splash splash) {
        ConnectivityManager manager = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no default network, so both checks are needed before reading
        // isConnected.
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            splash.findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
            return;
        }
        new SweetAlertDialog(splash, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("لا يوجد اتصال بالإنترنت")
                .setConfirmText("إعادة المحاولة")
                .setCancelText("خروج")
                .setConfirmClickListener(new SweetDialogClickListener(0, splash))
                .setCancelClickListener(new SweetDialogClickListener(1, splash))
                .show();
    }

    /**
     * Every field is checked without stopping at the first, so each blank one gets its own error
     * mark. Whitespace-only input counts as blank.
     */
    public static boolean checkInputs(Splash splash) {
        boolean valid = true;
        for (EditText input : new EditText[]{splash.usernameInput, splash.passwordInput}) {
            if (input.getText().toString().trim().isEmpty()) {
                input.setError("هذا الحقل مطلوب");
                valid = false;
            }
        }
        return valid;
    }

    public EditText getUsernameInput() {
        return usernameInput;
    }

    public EditText getPasswordInput() {
        return passwordInput;
    }

    public void setActivationCode(String code) {
        this.activationCode = code;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String password) {
        this.newPassword = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    /** Downloads the update the server announced; Helper.DownloadReceiver installs it. */
    public void startDownload() {
        // The announced url goes through HttpHelper.resolve before parsing, so a value the server
        // sends relative to its base can be downloaded.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(HttpHelper.resolve(updateUrl)));
        request.setTitle(getString(R.string.app_name));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "engzcash.apk");
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * The shared login fields. id is the stored reg_id, which is 0 on a device that was never
     * registered, and dev_id is the Android build ID.
     */
    private HttpParams credentials() {
        HttpParams params = new HttpParams();
        params.put("username", usernameInput.getText().toString());
        params.put("password", passwordInput.getText().toString());
        params.put("id", String.valueOf(getPreferences(this).getLong("reg_id", 0L)));
        params.put("dev_id", Build.ID);
        return params;
    }

    /**
     * Returns the reply object only for status "200". Any other status, a thrown network error or
     * unparsable JSON all give null, which the tasks report as a connection error. It is called
     * only from doInBackground.
     */
    private JSONObject post(HttpParams params) {
        try {
            // The response array holds the status code as text at index 0 and the body at index 1.
            String[] response = new HttpHelper().postRequest(usernameInput.getText().toString(), params.toString());
            if (response[0].equals("200")) {
                return new JSONObject(response[1]);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Not cancelable, so only the task's onPostExecute dismisses it.
     */
    private SweetAlertDialog progress() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("جاري التحميل");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    private void showError(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("خطأ").setContentText(message).setConfirmText("إغلاق").show();
    }

    /**
     * Only password fields get masked input; the activation code field stays plain text.
     */
    private EditText field(String hint, boolean password) {
        EditText field = new EditText(this);
        field.setHint(hint);
        if (password) {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        return field;
    }

    /**
     * The new field is stored in code so that the confirm listener can read what was typed.
     */
    private void codeDialog(String message, SweetAlertDialog.OnSweetClickListener listener, ObjectRef code) {
        code.element = field("كود التفعيل", false);
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE).setTitleText("تفعيل الجهاز").setContentText(message)
                .setCustomView((View) code.element).setConfirmText("تفعيل").setConfirmClickListener(listener).show();
    }

    /**
     * Each field sits in its own ObjectRef so that SplashPasswordConfirmListener can read all
     * three when the save button is pressed.
     */
    private void passwordDialog(String message) {
        ObjectRef oldPass = new ObjectRef();
        ObjectRef pass = new ObjectRef();
        ObjectRef confirmPass = new ObjectRef();
        oldPass.element = field("كلمة المرور الحالية", true);
        pass.element = field("كلمة المرور الجديدة", true);
        confirmPass.element = field("تأكيد كلمة المرور الجديدة", true);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView((View) oldPass.element);
        layout.addView((View) pass.element);
        layout.addView((View) confirmPass.element);
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE).setTitleText("تغيير كلمة المرور").setContentText(message)
                .setCustomView(layout).setConfirmText("حفظ")
                .setConfirmClickListener(new SplashPasswordConfirmListener(this, oldPass, pass, confirmPass)).show();
    }

    /**
     * An inner class so it can reach Splash's fields and helpers. Each run needs a new instance,
     * because an AsyncTask executes only once.
     */
    public class LoginTask extends AsyncTask<String, String, String> {
        public final Splash splash = Splash.this;
        private SweetAlertDialog loading;
        /**
         * Written in doInBackground on the worker thread and read in onPostExecute, which
         * AsyncTask runs afterwards on the main thread.
         */
        private JSONObject data;

        @Override
        protected void onPreExecute() {
            loading = progress();
        }

        @Override
        protected String doInBackground(String... params) {
            data = post(credentials());
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            loading.dismissWithAnimation();
            if (data == null) {
                showError("خطأ في الإتصال");
                return;
            }
            // The action is checked first, and the result flag only when no known action matches.
            // For example, action "update" with result 1 only shows the update dialog, while an
            // empty action with result 1 logs in.
            String action = data.optString("action");
            String message = data.optString("msg");
            if (action.equals("activation")) {
                ObjectRef code = new ObjectRef();
                codeDialog(message, new SplashActivationListener(this, code), code);
            } else if (action.equals("update")) {
                // Kept in the field so that startDownload can fetch it after the user confirms.
                updateUrl = data.optString("url");
                new SweetAlertDialog(Splash.this, SweetAlertDialog.WARNING_TYPE).setTitleText("تحديث جديد").setContentText(message)
                        .setConfirmText("تحميل").setConfirmClickListener(new DismissThenResetListener(this)).show();
            } else if (action.equals("change_password")) {
                passwordDialog(message);
            } else if (data.optInt("result") == 1) {
                // reg_id keeps the stored value when the reply has none. user_id, shop and the
                // sync_data flag are saved for the later screens.
                getPreferences(Splash.this).edit()
                        .putLong("reg_id", data.optLong("reg_id", getPreferences(Splash.this).getLong("reg_id", 0L)))
                        .putString("user_id", data.optString("user_id"))
                        .putString("shop", data.optString("shop"))
                        .putBoolean("sync_data", true)
                        .apply();
                Intent intent = new Intent(Splash.this, Main.class);
                intent.putExtra("u_shop", data.optString("shop"));
                intent.putExtra("u_credit", data.optString("credit"));
                // Falls back to a single space when the reply has no login_session.
                intent.putExtra("login_session", data.optString("login_session", " "));
                startActivity(intent);
                // Splash is finished so that Back from Main does not return to the login form.
                finish();
            } else {
                showError(message);
            }
        }
    }

    public class ActivationTask extends AsyncTask<String, String, String> {
        public final Splash splash = Splash.this;
        private SweetAlertDialog loading;
        private JSONObject data;

        @Override
        protected void onPreExecute() {
            loading = progress();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpParams request = credentials();
            // Sends the code that the activation dialog's listener stored before starting this
            // task.
            request.put("code", activationCode);
            data = post(request);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            loading.dismissWithAnimation();
            // All three conditions must hold: a reply, result 1 and action activation_succ.
            // Anything else reopens the code dialog with the server's message or a connection
            // error.
            if (data != null && data.optInt("result") == 1 && data.optString("action").equals("activation_succ")) {
                // The new reg_id is saved before the login retry, so credentials() sends it as id.
                // A reply without reg_id stores 0.
                getPreferences(Splash.this).edit().putLong("reg_id", data.optLong("reg_id")).apply();
                new LoginTask().execute("");
                return;
            }
            ObjectRef code = new ObjectRef();
            codeDialog(data == null ? "خطأ في الإتصال" : data.optString("msg"), new ActivationCodeConfirmListener(this, code), code);
        }
    }

    public class PasswordChangeTask extends AsyncTask<String, String, String> {
        private SweetAlertDialog loading;
        private JSONObject data;

        @Override
        protected void onPreExecute() {
            loading = progress();
        }

        @Override
        protected String doInBackground(String... params) {
            // Unlike credentials(), this sends the old password typed in the dialog rather than
            // the password field, and adds no dev_id.
            HttpParams request = new HttpParams();
            request.put("username", usernameInput.getText().toString());
            request.put("password", getOldPassword());
            request.put("id", String.valueOf(getPreferences(Splash.this).getLong("reg_id", 0L)));
            request.put("new_password", getNewPassword());
            data = post(request);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            loading.dismissWithAnimation();
            if (data != null && data.optInt("result") == 1) {
                // The login field takes the new password so that the LoginTask started below posts
                // it.
                passwordInput.setText(getNewPassword());
                // The new password is stored encrypted with a key built by KeyStringFactory, not
                // as plain text.
                getPreferences(Splash.this).edit().putString("password", CryptoUtil.encrypt(new KeyStringFactory().buildKey(), getNewPassword())).apply();
                new LoginTask().execute("");
            } else {
                showError(data == null ? "خطأ في الإتصال" : data.optString("msg"));
            }
        }
    }
}
