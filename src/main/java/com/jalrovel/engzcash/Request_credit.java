/*
 * Lets a signed-in user pick a wallet and request credit for an entered value. onCreate copies the
 * username, password and session from the launching intent's extras, then starts
 * CreditOptionsTask. That task posts the credentials, fills creditOptions and creditNames from a
 * JSON array reply, and binds the names to the spinner. Listeners from another package handle
 * value edits, spinner selection and submit. CreditSubmitTask posts walletId and the value, then
 * shows a success or error dialog built from the reply. Both tasks replace the shared httpParams
 * and syncDialog fields in turn.
 */
package com.jalrovel.engzcash;

import app.http.client.params.HttpParams;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dd.processbutton.FlatButton;

import app.util.StringUtils;
import app.settings.CreditValueWatcher;
import app.settings.DismissClickListener;
import app.settings.ServiceSelectListener;
import app.settings.RequestCreditPrefsProvider;
import app.settings.SubmitClickListener;
import app.model.Wallet;
import app.device.HttpHelper;
import app.http.HttpUtils;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Request_credit extends Base_activity {

    public Intent intent;
    public Spinner spinner;
    public TextView walletInfoView;
    public SweetAlertDialog syncDialog;
    public String password;
    public String username;
    /**
     * Rebuilt by each task's doInBackground before use; it is shared activity state, not per-task
     * state.
     */
    public HttpParams httpParams = new HttpParams();
    /**
     * Request URLs are apiPrefix + apiEndpoint + username for the options task and apiPrefix +
     * apiSuffix + username for submit; onCreate overwrites all three parts using
     * StringUtils.build.
     */
    public String apiPrefix = " ";
    public String loginSession = " ";
    public String apiEndpoint = "";
    public String apiSuffix = "";
    /**
     * Sent as "wallet_id" on submit; it stays empty until setWalletId is called.
     */
    public String walletId = "";
    /**
     * Filled by CreditOptionsTask in step with creditNames, so spinner position i corresponds to
     * creditOptions.get(i).
     */
    public List<Wallet> creditOptions = new ArrayList<>();
    public List<String> creditNames = new ArrayList<>();
    /**
     * Created on first use by findCachedView; maps view ids to views.
     */
    public HashMap viewCache;
    public static final KProperty[] sharedPropertyRefs;
    /**
     * Separate from Base_activity's sharedLazy; the inner tasks read it through sharedPrefsOf.
     */
    public final Lazy sharedLazy = HttpUtils.lazy(new RequestCreditPrefsProvider(this));

    /**
     * Static accessor the inner task classes use to read "reg_id" from this activity's
     * preferences.
     */
    public static final SharedPreferences sharedPrefsOf(Request_credit requestCredit) {
        Lazy lazy = requestCredit.sharedLazy;
        return (SharedPreferences) lazy.getValue();
    }

    public final HttpParams getHttpParams() { return this.httpParams; }
    /**
     * Rejects null; each task calls this with a fresh HttpParams.
     */
    public final void setHttpParams(HttpParams params) { if (params != null) { this.httpParams = params; } else { Intrinsics.throwJavaNpe("<set-?>"); throw null; } }
    public final String getLoginSession() { return this.loginSession; }
    public final String getPassword() { return this.password; }
    public final String getApiEndpoint() { return this.apiEndpoint; }
    public final String getApiPrefix() { return this.apiPrefix; }
    public final List<String> getCreditNames() { return this.creditNames; }
    /**
     * getSyncDialog throws until a task's onPreExecute has stored a dialog, and getWalletInfoView
     * throws until onCreate has bound the view.
     */
    public final SweetAlertDialog getSyncDialog() { SweetAlertDialog dialog = this.syncDialog; if (dialog != null) { return dialog; } Intrinsics.throwUninitializedPropertyAccessException("sync_loding"); throw null; } public final void setSyncDialog(SweetAlertDialog dialog) { if (dialog != null) { this.syncDialog = dialog; } else { Intrinsics.throwJavaNpe("<set-?>"); throw null; } } public final TextView getWalletInfoView() { TextView view = this.walletInfoView; if (view != null) { return view; } Intrinsics.throwUninitializedPropertyAccessException("txt_info_wallet"); throw null; }

    public final String getUsername() { return this.username; }

    public final String getApiSuffix() { return this.apiSuffix; }
    /**
     * setWalletId rejects null, which keeps the "wallet_id" parameter a non-null string.
     */
    public final String getWalletId() { return this.walletId; } public final void setWalletId(String id) { if (id != null) { this.walletId = id; } else { Intrinsics.throwJavaNpe("<set-?>"); throw null; } } public final List<Wallet> getCreditOptions() { return this.creditOptions; }

    /**
     * Throws until onCreate has bound the spinner, so the options task's onPostExecute relies on
     * onCreate having run first.
     */
    public final Spinner getSpinner() {
        Spinner view = this.spinner;
        if (view != null) { return view; }
        Intrinsics.throwUninitializedPropertyAccessException("creidt_req_sp");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate starts Base_activity's finish timer before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_credit);
        Intent startIntent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(startIntent, "this.intent");
        this.intent = startIntent;
        // Each credential below is copied only when its key is present. A missing username or
        // password leaves that field null, and a missing session keeps the single-space default.
        Bundle data = this.intent.getExtras();
        View view = this.findViewById(R.id.creidt_req_sp);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.creidt_req_sp)");
        this.spinner = (Spinner)view;
        view = this.findViewById(R.id.txt_info_wallet);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.txt_info_wallet)");
        this.walletInfoView = (TextView)view;
        if (data.containsKey("u_username")) {
            this.username = data.getString("u_username").toString();
        }

        if (data.containsKey("u_password")) {
            this.password = data.getString("u_password").toString();
        }

        if (data.containsKey("login_session")) {
            this.loginSession = data.getString("login_session").toString();
        }

        // These three replace the " " and "" defaults before any task builds a URL from them.
        this.apiPrefix = StringUtils.build("");
        this.apiEndpoint = StringUtils.build("");
        this.apiSuffix = StringUtils.build("");
        (new CreditOptionsTask()).execute(new String[]{""});
        ((EditText)this.findCachedView(R.id.creidt_req_value)).addTextChangedListener(new CreditValueWatcher(this));
        // The options task started above runs asynchronously, so these listeners are attached
        // before its reply arrives. The spinner stays empty until that task's onPostExecute sets
        // an adapter. The task's single empty-string argument only satisfies the non-null params
        // check.
        Spinner spinnerView = this.spinner;
        if (spinnerView != null) {
            spinnerView.setOnItemSelectedListener(new ServiceSelectListener(this));
            ((FlatButton)this.findCachedView(R.id.btn_submit)).setOnClickListener(new SubmitClickListener(this));
        } else { Intrinsics.throwUninitializedPropertyAccessException("creidt_req_sp"); throw null; }
    }

    /**
     * Returns true exactly when the value field holds at least one character. For empty text it
     * first sets an error message on the field, so the user sees why; for example, "" sets the
     * error and returns false, while "50" returns true and leaves the error untouched.
     */
    public final boolean isValueValid() {
        EditText valueField = (EditText)this.findCachedView(R.id.creidt_req_value);
        Intrinsics.checkNotNullExpressionValue(valueField, "creidt_req_value");
        CharSequence text = valueField.getText();
        Intrinsics.checkNotNullExpressionValue(text, "creidt_req_value.text");
        boolean empty = text.length() == 0;
        if (empty) {
            EditText errorField = (EditText)this.findCachedView(R.id.creidt_req_value);
            Intrinsics.checkNotNullExpressionValue(errorField, "creidt_req_value");
            errorField.setError((CharSequence)"القيمة غير صالحة");
        }

        // The text is read again after any error was set; setError leaves the text unchanged, so
        // this gives the same emptiness answer as the check above.
        valueField = (EditText)this.findCachedView(R.id.creidt_req_value);
        Intrinsics.checkNotNullExpressionValue(valueField, "creidt_req_value");
        CharSequence currentText = valueField.getText();
        Intrinsics.checkNotNullExpressionValue(currentText, "creidt_req_value.text");
        return currentText.length() > 0;
    }

    // Looks views up by id once and keeps them for later calls.
    public View findCachedView(int id) {
        // The map is created on first use, so no setup is needed before the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        // A missing view is stored as null, and because get then returns null again, the lookup is
        // repeated on later calls instead of being served from the cache.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    static {
        // Registers this class's own "shared" property reference, separate from the one in
        // Base_activity.
        KProperty[] properties = new KProperty[1];
        properties[0] = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Request_credit.class), "shared", "getShared()Landroid/content/SharedPreferences;");
        Reflection.property1((PropertyReference1Impl) properties[0]);
        sharedPropertyRefs = properties;
    }

    /**
     * Posts one credit request and reports the reply in a dialog. The constructor copies the value
     * field's text when the task is created, so edits made afterwards do not change what is sent.
     */
    public final class CreditSubmitTask extends AsyncTask {
        public String message = "";
        /**
         * Stays 0 unless a 200 reply is a JSON object with an integer "result"; onPostExecute
         * shows a dialog only for 1 and 0, so any other value shows nothing.
         */
        public int result;
        public JSONObject data;
        /**
         * "reg_id" defaults to 0, which gives "0" when no id has been saved.
         */
        public String userId = String.valueOf(sharedPrefsOf(Request_credit.this).getLong("reg_id", 0L));
        public String value;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the user waits for the reply; it is
            // stored on the activity so onPostExecute can dismiss it.
            Request_credit.this.setSyncDialog(new SweetAlertDialog(Request_credit.this, SweetAlertDialog.PROGRESS_TYPE));
            Request_credit.this.getSyncDialog().setTitleText("تأكيد الطلب");
            Request_credit.this.getSyncDialog().showCancelButton(false);
            Request_credit.this.getSyncDialog().setCancelable(false);
            Request_credit.this.getSyncDialog().show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // params must be non-null but its contents are never read; every input comes from the
            // activity or this task.
            if (params != null) {
                // Replacing the shared params object drops any keys left by CreditOptionsTask
                // before the five submit keys are added.
                Request_credit.this.setHttpParams(new HttpParams());
                Request_credit.this.getHttpParams().put("password", Request_credit.this.getPassword());
                Request_credit.this.getHttpParams().put("id", this.userId);
                Request_credit.this.getHttpParams().put("login_session", Request_credit.this.getLoginSession());
                Request_credit.this.getHttpParams().put("wallet_id", Request_credit.this.getWalletId());
                Request_credit.this.getHttpParams().put("value", this.value);

                JSONObject json;
                try {
                    // postRequest returns the status code as a string in element 0 and the body in
                    // element 1, and the code is compared to "200" as text.
                    String[] response = (new HttpHelper()).postRequest(Request_credit.this.getApiPrefix() + Request_credit.this.getApiSuffix() + Request_credit.this.getUsername(), Request_credit.this.getHttpParams().toString());
                    if (Intrinsics.areEqual((Object)response[0], (Object)"200")) {
                        System.out.println((Object)(new StringBuilder()).append("").append(response[1]).toString());
                        // A 200 body must be a JSON object; an array or plain text throws
                        // JSONException, which the catch below turns into the fallback message.
                        this.data = new JSONObject(response[1]);
                        json = this.data;
                        if (json != null) {
                            int count = json.length();
                            int index = 0;

                            // Runs once per top-level key and reads the same "result" and "msg"
                            // keys on every pass. For example, {"result":1,"msg":"Done"} sets
                            // result to 1 and message to "Done". {"result":0,"msg":"x"} sets
                            // result to 0 and leaves message empty, because "msg" is read only
                            // when result is 1. An empty object {} returns at once with result 0.
                            while (true) {
                                if (index >= count) {
                                    return null;
                                }

                                json = this.data;
                                if (json == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("data");
                                    throw null;
                                }

                                if (json.has("result")) {
                                    json = this.data;
                                    if (json == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("data");
                                        throw null;
                                    }

                                    this.result = json.getInt("result");
                                    if (this.result == 1) {
                                        json = this.data;
                                        if (json == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("data");
                                            throw null;
                                        }

                                        if (json.has("action")) {
                                            JSONObject actionData = this.data;
                                            if (actionData == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("data");
                                                throw null;
                                            }

                                            String action = actionData.getString("action");
                                        }

                                        json = this.data;
                                        if (json == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("data");
                                            throw null;
                                        }

                                        if (json.has("msg")) {
                                            json = this.data;
                                            if (json == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("data");
                                                throw null;
                                            }

                                            String msg = json.getString("msg");
                                            Intrinsics.checkNotNullExpressionValue(msg, "data.getString(\"msg\")");
                                            this.message = msg;
                                        }
                                    }
                                }

                                ++index;
                            }
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                    // For a non-200 reply the body itself becomes the message and result stays 0,
                    // so the error dialog shows the server's text.
                    this.message = response[1];
                } catch (Exception e) {
                    // Any network or parsing failure replaces the message with a fixed
                    // connection-error text; result keeps whatever value had already been parsed.
                    this.message = "غير قادر علي الاتصال";
                }

                return null;
            } else {
                Intrinsics.throwJavaNpe("params");
                throw null;
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // doInBackground always returns null, so the String cast passes.
            super.onPostExecute((String)result);
            Request_credit.this.getSyncDialog().dismissWithAnimation();
            // On success the reply's message is shown and the submit button is enabled again.
            if (this.result == 1) {
                (new SweetAlertDialog(Request_credit.this, SweetAlertDialog.NORMAL_TYPE)).setTitleText("طلب ناجح").setConfirmText("إغلاق").setContentText(this.message).setConfirmClickListener(DismissClickListener.instance).show();
                FlatButton submitButton = (FlatButton)Request_credit.this.findCachedView(R.id.btn_submit);
                Intrinsics.checkNotNullExpressionValue(submitButton, "btn_submit");
                submitButton.setEnabled(true);
            }

            // The failure path hands the error dialog and message to StringUtils.showMessage; like
            // the success path, it re-enables submit.
            if (this.result == 0) {
                SweetAlertDialog errorDialog = (new SweetAlertDialog(Request_credit.this, SweetAlertDialog.ERROR_TYPE)).setTitleText("خطأ").setConfirmText("إغلاق");
                StringUtils.showMessage(errorDialog, this.message, false);
                FlatButton submitButton = (FlatButton)Request_credit.this.findCachedView(R.id.btn_submit);
                Intrinsics.checkNotNullExpressionValue(submitButton, "btn_submit");
                submitButton.setEnabled(true);
            }

        }

        /**
         * Runs on the thread that constructs the task and reads the field through the activity's
         * view cache.
         */
        public CreditSubmitTask() {
            EditText valueField = (EditText)Request_credit.this.findCachedView(R.id.creidt_req_value);
            Intrinsics.checkNotNullExpressionValue(valueField, "creidt_req_value");
            this.value = valueField.getText().toString();
        }
    }

    /**
     * Loads the wallets the user can request credit for and fills the spinner. Results are added
     * to the activity's lists, which are not cleared first, so running the task twice appends a
     * second copy of every entry.
     */
    public final class CreditOptionsTask extends AsyncTask {
        /**
         * Set to 1 as soon as a 200 body parses as a JSON array, even if a later item fails; the
         * spinner is filled only when it is 1.
         */
        public int status;
        public String userId = String.valueOf(sharedPrefsOf(Request_credit.this).getLong("reg_id", 0L));

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Request_credit.this.setSyncDialog(new SweetAlertDialog(Request_credit.this, SweetAlertDialog.PROGRESS_TYPE));
            Request_credit.this.getSyncDialog().setTitleText("مزامنة الحسابات");
            Request_credit.this.getSyncDialog().showCancelButton(false);
            Request_credit.this.getSyncDialog().setCancelable(false);
            Request_credit.this.getSyncDialog().show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            if (params != null) {
                // Only the credentials and id are sent for this request, with no wallet or value
                // keys.
                Request_credit.this.setHttpParams(new HttpParams());
                Request_credit.this.getHttpParams().put("password", Request_credit.this.getPassword());
                Request_credit.this.getHttpParams().put("id", this.userId);
                Request_credit.this.getHttpParams().put("login_session", Request_credit.this.getLoginSession());

                try {
                    String[] response = (new HttpHelper()).postRequest(Request_credit.this.getApiPrefix() + Request_credit.this.getApiEndpoint() + Request_credit.this.getUsername(), Request_credit.this.getHttpParams().toString());
                    if (Intrinsics.areEqual((Object)response[0], (Object)"200")) {
                        // status is set before the items are read. If item k throws, for example
                        // when a "user_cost_value" of "abc" fails Integer.parseInt, items 0 to k-1
                        // stay in both lists and are still shown.
                        JSONArray items = new JSONArray(response[1]);
                        this.status = 1;
                        int count = items.length();

                        for(int i = 0; i < count; ++i) {
                            JSONObject item = items.getJSONObject(i);
                            List targetList = Request_credit.this.getCreditOptions();
                            int id = item.getInt("id");
                            String name = item.getString("name");
                            String field = item.getString("user_cost_value");
                            Intrinsics.checkNotNullExpressionValue(field, "e.getString(\"user_cost_value\")");
                            // Each Wallet and the name added to creditNames come from the same
                            // item, which keeps the two lists index-aligned.
                            targetList.add(new Wallet(id, name, Integer.parseInt(field), item.getString("user_info")));
                            targetList = Request_credit.this.getCreditNames();
                            field = item.getString("name");
                            Intrinsics.checkNotNullExpressionValue(field, "e.getString(\"name\")");
                            targetList.add(field);
                        }
                    }
                } catch (Exception e) {
                }

                // Exceptions are swallowed above, so a failed load only leaves status at 0 and the
                // spinner empty, with no message to the user.
                return null;
            } else {
                Intrinsics.throwJavaNpe("params");
                throw null;
            }
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String)result);
            Request_credit.this.getSyncDialog().dismissWithAnimation();
            if (this.status == 1) {
                // The adapter uses creditNames itself, so later changes to that list appear only
                // after notifyDataSetChanged.
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(Request_credit.this, android.R.layout.simple_spinner_dropdown_item, Request_credit.this.getCreditNames());
                Request_credit.this.getSpinner().setAdapter(spinnerArrayAdapter);
            }

        }

    }
}
