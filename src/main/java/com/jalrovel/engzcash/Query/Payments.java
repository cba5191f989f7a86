/*
 * Builds a payments query screen. onCreate binds the date buttons, the service and status
 * spinners, the customer and id fields and the submit button, and sets both date bounds to today
 * at midnight. It copies username, password and session from the launching intent's extras and
 * attaches click listeners that receive this activity. It then scans the app's files directory for
 * names starting with "c_", parses the first line of each as a JSON array of id/name objects, and
 * loads the names into the service spinner. Listeners read this state back through the getters and
 * the static submitted accessors.
 */
package com.jalrovel.engzcash.Query;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dd.processbutton.FlatButton;
import com.jalrovel.engzcash.Base_activity;
import com.jalrovel.engzcash.R;
import com.jalrovel.engzcash.View.MultiSelectionSpinner;

import app.dialogs.PaymentLogClickListener;
import app.dialogs.PaymentsDateFromClickListener;
import app.dialogs.PaymentsDateToClickListener;
import app.dialogs.PaymentsPrefsProvider;

import app.http.HttpUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Payments extends Base_activity {

    /**
     * Starts as a single space from the constructor and is replaced only when the intent carries
     * login_session.
     */
    public String loginSession;
    public boolean submitted;
    public Intent intent;
    public String username;
    public String password;
    /**
     * Parallel to serviceNames but shifted by one: serviceNames holds a fixed label at index 0
     * with no id, so the id at index k belongs to the name at index k + 1.
     */
    public List<Integer> serviceIds;
    public List<String> serviceNames = new ArrayList<String>();
    public Spinner statusSpinner;
    public EditText custEditText;
    public EditText pIdEditText;
    public FlatButton submitButton;
    public Button dateFromButton;
    public Button dateToButton;
    /**
     * Epoch milliseconds as a decimal string, written by resetDates and the setters; empty until
     * onCreate runs.
     */
    public String dateFrom;
    public String dateTo;
    public MultiSelectionSpinner servicesSpinner;


    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle ev) {

        int i, length;

        super.onCreate(ev);
        setContentView(R.layout.payments);

        // initiate the widgets

        View findViewById = findViewById(R.id.btn_date_from);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.btn_date_from)");
        dateFromButton = (Button) findViewById;
        View findViewById2 = findViewById(R.id.btn_date_to);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.btn_date_to)");
        dateToButton = (Button) findViewById2;
        View findViewById3 = findViewById(R.id.sp_service);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.sp_service)");
        servicesSpinner = (MultiSelectionSpinner) findViewById3;
        View findViewById4 = findViewById(R.id.btn_submit);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.btn_submit)");
        submitButton = (FlatButton) findViewById4;
        View findViewById5 = findViewById(R.id.sp_status);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "findViewById(R.id.sp_status)");
        statusSpinner = (Spinner) findViewById5;
        View findViewById6 = findViewById(R.id.et_p_id);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "findViewById(R.id.et_p_id)");
        pIdEditText = (EditText) findViewById6;
        View findViewById7 = findViewById(R.id.et_cust);
        Intrinsics.checkExpressionValueIsNotNull(findViewById7, "findViewById(R.id.et_cust)");
        custEditText = (EditText) findViewById7;


        // Must follow the lookups above, because resetDates throws if either date button field is
        // still null.
        resetDates();

        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "this.intent");
        this.intent = intent;

        // Each key is read only if present; a missing key leaves username and password null and
        // loginSession at its single-space default.
        Bundle data = this.intent.getExtras();

        if (data.containsKey("u_username")) {
            username = data.getString("u_username").toString();
        }

        if (data.containsKey("u_password")) {
            password = data.getString("u_password").toString();
        }

        if (data.containsKey("login_session")) {
            loginSession = data.getString("login_session").toString();
        }


        Button button = dateFromButton;
        button.setOnClickListener(new PaymentsDateFromClickListener(this));

        Button button2 = dateToButton;
        button2.setOnClickListener(new PaymentsDateToClickListener(this));

        FlatButton flatButton = submitButton;
        flatButton.setOnClickListener(new PaymentLogClickListener(this));


        // Empties both lists before the scan, then puts the fixed leading label at names index 0,
        // which has no matching id.
        serviceIds.clear();
        serviceNames.clear();
        serviceNames.add("كل الخدمات");


        // here we first make sure that we get the files list
        // 1- run this loop and when find name starting with c_ start there

        File file2 = getFilesDir();
        Intrinsics.checkExpressionValueIsNotNull(file2, "this@Payments.filesDir");

        // The directory is built as the parent of getFilesDir plus "files", while readFile opens
        // names through openFileInput, which resolves against the app's private files directory.
        File dir = new File(file2.getParent() + File.separator + "files");

        try {
            if (dir.isDirectory()) {
                String[] children = dir.list();

                for (i = 0, length = children.length; i < length; i++) {

                    String subst = new File(dir, children[i]).getName();

                    Intrinsics.checkExpressionValueIsNotNull(subst, "(File(dir1, children[i]).name)");
                    int startIndex = 0;
                    int endIndex = 2;
                    // Takes the first two characters, so every listed name must be at least two
                    // characters long, or substring throws and the catch below rethrows it out of
                    // onCreate.
                    String substring = subst.substring(startIndex, endIndex);

                    Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");

                    if ((Intrinsics.areEqual((Object) substring, (Object) "c_"))) {
                        // start parsing
                        String treat = children[i];


                        String name = new File(dir, treat).getName();

                        // Only the first line of the file is read, so the whole JSON array must
                        // sit on that one line.
                        treat = readFile(this, name);
                        // An empty or unreadable file adds no services.
                        if (treat == null) {
                            continue;
                        }
                        // services
                        JSONArray array = new JSONArray(treat);
                        int len = array.length();

                        for (int j = 0; j < len; j++) {

                            // Each element needs an int "id" and a string "name", or a
                            // JSONException is thrown and rethrown below. Example:
                            // [{"id":5,"name":"A"}] adds 5 at ids index 0 and "A" at names index
                            // 1, after the label.
                            JSONObject json = array.getJSONObject(j);

                            serviceIds.add(json.getInt("id"));
                            serviceNames.add(json.getString("name"));
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Any failure in the scan, including a checked JSONException, leaves onCreate through
            // rethrow without a throws clause.
            throw rethrow(thrown);
        }

        // With no ids found, the spinner is left untouched and the lone label is never set as an
        // item.
        if (serviceIds.size() > 0) {
            MultiSelectionSpinner multiSelectionSpinner = servicesSpinner;
            if (multiSelectionSpinner != null) {
                multiSelectionSpinner.setItems(serviceNames);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sp_services");
            throw null;
        }
    }


    /**
     * Takes the current time with hour, minute and second zeroed but milliseconds kept. Both
     * bounds therefore get the same value, today's midnight plus the current millisecond part, and
     * both buttons show that date as year/month/day.
     */
    public final void resetDates() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        Button button = dateFromButton;
        if (button != null) {
            // MONTH is zero-based, hence the +1, so index 0 shows as 1 and index 11 as 12.
            button.setText(String.valueOf(calendar.get(Calendar.YEAR)) + "/" + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar_date");
            this.dateFrom = String.valueOf(calendar.getTimeInMillis());
            Button button2 = this.dateToButton;
            if (button2 != null) {
                button2.setText(String.valueOf(calendar.get(Calendar.YEAR)) + "/" + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                this.dateTo = String.valueOf(calendar.getTimeInMillis());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("btn_date_to");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btn_date_from");
        throw null;
    }

    /**
     * Returns the first line of the named private file, or null when the file is empty. An
     * IOException, such as a missing file, is printed and also yields null. Try-with-resources
     * closes the reader either way.
     */
    public final String readFile(Context context, String file_name) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(file_name, "file_name");

        String outStr = null;

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(file_name)))) {
            outStr = reader.readLine();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return outStr;
    }

    /**
     * Runs before onCreate, so it only sets defaults: the session placeholder, a fresh serviceIds
     * list for onCreate to clear and fill, and empty date strings.
     */
    public Payments() {

        // creates the lazy "shared" preferences delegate
        HttpUtils.lazy(new PaymentsPrefsProvider(this));
        loginSession = " ";
        serviceIds = new ArrayList<>();


        dateFrom = "";
        dateTo = "";

    }

    /**
     * Throws an uninitialized-property exception if called before onCreate has bound the button;
     * the other view getters below follow the same rule.
     */
    public final Button getDateFromButton() {
        Button button = dateFromButton;
        if (button != null) {
            return button;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btn_date_from");
        throw null;
    }

    public final Button getDateToButton() {
        Button button = dateToButton;
        if (button != null) {
            return button;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btn_date_to");
        throw null;
    }

    public final String getDateFrom() {
        return dateFrom;
    }

    /**
     * Rejects null through the Intrinsics check, so dateFrom stays non-null once set.
     */
    public final void setDateFrom(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.dateFrom = value;
    }

    public final String getDateTo() {
        return dateTo;
    }

    public final void setDateTo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.dateTo = value;
    }

    public final EditText getCustEditText() {
        EditText editText = custEditText;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_cust");
        throw null;
    }

    public final EditText getPIdEditText() {
        EditText editText = pIdEditText;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_p_id");
        throw null;
    }

    /**
     * Returns the live list, not a copy, so callers see and share onCreate's contents.
     */
    public final List<Integer> getServiceIds() {
        return serviceIds;
    }

    public final String getLoginSession() {
        return loginSession;
    }

    public final String getPassword() {
        return password;
    }

    public final MultiSelectionSpinner getServicesSpinner() {
        MultiSelectionSpinner multiSelectionSpinner = servicesSpinner;
        if (multiSelectionSpinner != null) {
            return multiSelectionSpinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sp_services");
        throw null;
    }

    public final Spinner getStatusSpinner() {
        Spinner spinner = statusSpinner;
        if (spinner != null) {
            return spinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sp_status");
        throw null;
    }

    public final String getUsername() {
        return username;
    }

    /**
     * Static and taking the activity explicitly, so code holding a Payments reference can set and
     * check the submitted flag.
     */
    public static final void setSubmitted(Payments payments, boolean value) {
        payments.submitted = value;
    }

    public static final boolean isSubmitted(Payments payments) {
        return payments.submitted;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
