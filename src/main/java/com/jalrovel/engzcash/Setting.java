/*
 * Lets the user view a finish-time value and post a form that includes a new password to a server.
 * onCreate binds the picker and two buttons, seeds the picker from lazily created preferences,
 * copies optional login values from the launch extras and attaches the click listeners.
 * SaveSettingTask shows a blocking progress dialog, posts username, current password, stored
 * reg_id, login session and new password through HttpHelper, and then either reopens Splash or
 * shows an error. The current password must be set before the task is constructed, because the
 * constructor snapshots it; the new password is read only when the request is built.
 */
package com.jalrovel.engzcash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dd.processbutton.FlatButton;

import app.util.StringUtils;
import app.settings.PasswordChangeClickListener;
import app.settings.SaveSettingClickListener;
import app.settings.SettingPrefsProvider;
import app.device.HttpHelper;
import app.http.HttpUtils;
import app.http.client.params.HttpParams;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import me.angrybyte.numberpicker.view.ActualNumberPicker;

import org.json.JSONObject;

public final class Setting extends Base_activity {
    /**
     * getShared reads this Lazy through getValue; under the Kotlin Lazy contract the preferences
     * are created on first access and reused afterwards.
     */
    public final Lazy sharedPrefs$delegate = HttpUtils.lazy(new SettingPrefsProvider(this));
    public Intent intent;
    public SweetAlertDialog loadingDialog;
    public String username;
    public String password;
    /**
     * These start as a single space rather than null, so their getters return a non-null string
     * before anything assigns them.
     */
    public String loginSession = " ";
    public String encodedUsername = " ";
    public String encodedPassword = " ";
    public String currentPassword = " ";
    public String confirmPassword = " ";
    public String newPassword = " ";
    /**
     * These three views are bound in onCreate; their getters and null checks throw an
     * uninitialized-property exception if that has not happened.
     */
    public ActualNumberPicker finishTimePicker;
    public FlatButton saveButton;
    public FlatButton changePasswordButton;
    /**
     * Holds a reflective reference to the "shared" property, filled once in the static
     * initializer.
     */
    public static final KProperty[] $$delegatedProperties;

    // Reads the lazily created preferences behind the "shared" property.
    public static final SharedPreferences getShared(Setting setting) {
        return (SharedPreferences) ((Lazy) setting.sharedPrefs$delegate).getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting);
        View view = this.findViewById(R.id.np_finish_time);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.np_finish_time)");
        this.finishTimePicker = (ActualNumberPicker) view;
        view = this.findViewById(R.id.btn_save_setting);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.btn_save_setting)");
        this.saveButton = (FlatButton) view;
        view = this.findViewById(R.id.btn_change_password);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.btn_change_password)");
        this.changePasswordButton = (FlatButton) view;
        ActualNumberPicker picker = this.finishTimePicker;
        if (picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("np_finish_time");
        }

        // Shows the stored finish_time, or 15 when no value has been saved.
        picker.setValue(getShared(this).getInt("finish_time", 15));
        Intent launchIntent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(launchIntent, "this.intent");
        this.intent = launchIntent;
        if (this.intent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
        }

        Bundle extras = this.intent.getExtras();
        if (extras.containsKey("u_username")) {
            this.username = extras.getString("u_username").toString();
        }

        if (extras.containsKey("u_password")) {
            this.password = extras.getString("u_password").toString();
        }

        if (extras.containsKey("login_session")) {
            this.loginSession = extras.getString("login_session").toString();
        }

        // Both values are computed once here and later concatenated, with the username, into the
        // first argument of postRequest.
        this.encodedUsername = StringUtils.a("");
        this.encodedPassword = StringUtils.a("");
        FlatButton button = this.saveButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_save_setting");
        }

        // Listeners are attached after the extras are copied, so a click cannot arrive before
        // those fields are set.
        button.setOnClickListener(new SaveSettingClickListener(this));
        button = this.changePasswordButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_change_password");
        }

        button.setOnClickListener(new PasswordChangeClickListener(this));
    }

    /**
     * Throws if read before setLoadingDialog. onPreExecute sets the dialog first, and the dismiss
     * in onPostExecute depends on that order.
     */
    public final SweetAlertDialog getLoadingDialog() {
        SweetAlertDialog dialog = this.loadingDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loading_dialog");
        }

        return dialog;
    }

    public final void setLoadingDialog(SweetAlertDialog dialog) {
        Intrinsics.checkNotNullExpressionValue(dialog, "<set-?>");
        this.loadingDialog = dialog;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getLoginSession() {
        return this.loginSession;
    }

    public final String getEncodedUsername() {
        return this.encodedUsername;
    }

    public final String getEncodedPassword() {
        return this.encodedPassword;
    }

    public final String getCurrentPassword() {
        return this.currentPassword;
    }

    /**
     * Each of these setters rejects a null value with a NullPointerException from the Kotlin
     * intrinsic.
     */
    public final void setCurrentPassword(String value) {
        Intrinsics.checkNotNullExpressionValue(value, "<set-?>");
        this.currentPassword = value;
    }

    public final String getConfirmPassword() {
        return this.confirmPassword;
    }

    public final void setConfirmPassword(String value) {
        Intrinsics.checkNotNullExpressionValue(value, "<set-?>");
        this.confirmPassword = value;
    }

    public final String getNewPassword() {
        return this.newPassword;
    }

    public final void setNewPassword(String value) {
        Intrinsics.checkNotNullExpressionValue(value, "<set-?>");
        this.newPassword = value;
    }

    public final ActualNumberPicker getFinishTimePicker() {
        ActualNumberPicker picker = this.finishTimePicker;
        if (picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("np_finish_time");
        }

        return picker;
    }

    static {
        // Describes the property by its name and getter signature so the array below can refer to
        // it.
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Setting.class), "shared", "getShared()Landroid/content/SharedPreferences;");
        Reflection.property1(property);
        KProperty[] properties = new KProperty[]{property};
        $$delegatedProperties = properties;
    }

    /**
     * Must be created from a Setting instance, because its constructor and callbacks read the
     * enclosing activity's fields and dialog.
     */
    public final class SaveSettingTask extends AsyncTask{
        public JSONObject response;
        /**
         * Defaults to 0, which onPostExecute treats as failure, when no result was read from the
         * server.
         */
        public int resultCode;
        public String message;
        public String username;
        public String password;
        public String userId;

        /**
         * Posts the form fields and leaves the outcome in resultCode and message for
         * onPostExecute; it always returns null.
         */
        @Override
        public Object doInBackground(Object[] params) {
            try {
                Intrinsics.checkNotNullExpressionValue(params, "params");
                HttpParams httpParams = new HttpParams();
                httpParams.put("username", this.username);
                httpParams.put("password", this.password);
                httpParams.put("id", this.userId.toString());
                httpParams.put("login_session", Setting.this.getLoginSession());
                httpParams.put("new_password", Setting.this.getNewPassword());
                // postRequest yields a status string at index 0 and the response body at index 1;
                // only status "200" is parsed.
                String[] response = (new HttpHelper()).postRequest(Setting.this.getEncodedUsername() + Setting.this.getEncodedPassword() + this.username, httpParams.toString());
                if (Intrinsics.areEqual((Object) response[0], (Object) "200")) {
                    this.response = new JSONObject(response[1]);
                    JSONObject data = this.response;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                    }

                    int i = 0;

                    // Loops once per key in the object but rereads the same keys on each pass, so
                    // the fields end as after a single pass. An empty object skips the loop and
                    // leaves message empty and resultCode 0. Example: {"result":0,"msg":"bad"} has
                    // two keys and ends with resultCode 0 and message "bad", which onPostExecute
                    // then shows.
                    for(int length = data.length(); i < length; ++i) {
                        data = this.response;
                        if (data == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("data");
                        }

                        if (data.has("result")) {
                            data = this.response;
                            if (data == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("data");
                            }

                            this.resultCode = data.getInt("result");
                            data = this.response;
                            if (data == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("data");
                            }

                            data.getInt("result");
                            this.message = "";
                            data = this.response;
                            if (data == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("data");
                            }

                            // Without a msg key, message stays empty.
                            if (!data.has("msg")) {
                                continue;
                            }

                            data = this.response;
                            if (data == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("data");
                            }

                            String msg = data.getString("msg");
                            Intrinsics.checkNotNullExpressionValue(msg, "data.getString(\"msg\")");
                            this.message = msg;
                        } else {
                            // A body without a result key keeps the current code and gets the
                            // fixed error text.
                            this.message = "غير قادر علي الاتصال";
                        }
                    }
                } else {
                    this.message = "غير قادر علي الاتصال";
                }

                return null;
            } catch (Throwable throwable) {
                // Any exception, such as a body that is not JSON, also ends with the fixed text;
                // resultCode keeps any value read before the failure.
                this.message = "غير قادر علي الاتصال";
                return null;
            }
        }

        /**
         * The dialog is created on the UI thread and made non-cancelable, so it stays up until
         * onPostExecute dismisses it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Setting.this.setLoadingDialog(new SweetAlertDialog(Setting.this, SweetAlertDialog.PROGRESS_TYPE));
            Setting.this.getLoadingDialog().setTitleText("جاري الطلب");
            Setting.this.getLoadingDialog().showCancelButton(false);
            Setting.this.getLoadingDialog().setCancelable(false);
            Setting.this.getLoadingDialog().show();
        }

        /**
         * Result 1 closes this screen and opens Splash, and result 0 shows message in an error
         * dialog. Any other code only dismisses the progress dialog.
         */
        @Override
        public void onPostExecute(Object result) {
            // The null returned by doInBackground casts to String without error.
            super.onPostExecute((String)result);
            Setting.this.getLoadingDialog().dismissWithAnimation();
            if (resultCode == 1) {
                Setting.this.finish();
                Intent intent = new Intent(
                        Setting.this,
                        Splash.class);
                Setting.this.startActivity(intent);
            }

            if (resultCode == 0) {
                String message = this.message;
                StringUtils.showMessage(( new SweetAlertDialog(Setting.this, SweetAlertDialog.ERROR_TYPE)).setTitleText("خطأ في التنفيذ").setConfirmText("إغلاق"),message, false);
            }

        }

        /**
         * Captures username, current password and stored reg_id when the task is built, so later
         * setter calls do not change an existing task. A missing reg_id becomes "0".
         */
        public SaveSettingTask() {
            this.message = "";
            this.username = Setting.this.getUsername();
            this.password = Setting.this.getCurrentPassword();
            this.userId = String.valueOf(Setting.getShared(Setting.this).getLong("reg_id", 0L));
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
