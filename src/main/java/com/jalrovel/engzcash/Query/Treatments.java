/*
 * Builds a treatments query screen. onCreate binds two date buttons, the treatment-type and status
 * spinners, the id field and the submit button, and sets both date bounds to today at midnight. It
 * copies username, password and session from the intent extras and attaches click listeners that
 * receive this activity. Those listeners read the fields back through the getters and the static
 * submitted accessors, and replace the date strings through the setters. Unlike the payments
 * screen, it scans no files and keeps no service list.
 */
package com.jalrovel.engzcash.Query;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dd.processbutton.FlatButton;
import com.jalrovel.engzcash.Base_activity;
import com.jalrovel.engzcash.R;

import app.dialogs.TreatmentsDateToClickListener;
import app.dialogs.LogButtonListener;
import app.dialogs.TreatmentsPrefsProvider;
import app.dialogs.TreatmentsDateFromClickListener;

import app.http.HttpUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;

public final class Treatments extends Base_activity {

    /**
     * Starts as a single space and is replaced only when the intent carries login_session.
     */
    public String loginSession;
    public boolean submitted;
    public Intent intent;
    public String username;
    public String password;
    public Spinner statusSpinner;
    public EditText pIdEditText;
    public FlatButton submitButton;
    public Button dateFromButton;
    public Button dateToButton;
    public Spinner treatTypeSpinner;
    /**
     * Epoch milliseconds as a decimal string, written by resetDates and the setters; empty until
     * onCreate runs.
     */
    public String dateFrom;
    public String dateTo;

    /**
     * Runs before onCreate, so it only sets defaults: the session placeholder and empty date
     * strings.
     */
    public Treatments() {
        // creates the lazy "shared" preferences delegate
        HttpUtils.lazy(new TreatmentsPrefsProvider(this));
        loginSession = " ";
        new ArrayList<>();
        dateFrom = "";
        dateTo = "";
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle ev) {

        super.onCreate(ev);
        setContentView(R.layout.activity_treatments);

        // initiate the widgets

        View findViewById = findViewById(R.id.btn_date_from);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.btn_date_from)");
        dateFromButton = (Button) findViewById;
        View findViewById2 = findViewById(R.id.btn_date_to);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.btn_date_to)");
        dateToButton = (Button) findViewById2;

        View findViewById3 = findViewById(R.id.sp_treat_type);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.sp_treat_type)");
        treatTypeSpinner = (Spinner) findViewById3;
        View findViewById4 = findViewById(R.id.btn_submit);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.btn_submit)");
        submitButton = (FlatButton) findViewById4;
        View findViewById5 = findViewById(R.id.sp_status);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "findViewById(R.id.sp_status)");
        statusSpinner = (Spinner) findViewById5;
        View findViewById6 = findViewById(R.id.et_p_id);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "findViewById(R.id.et_p_id)");
        pIdEditText = (EditText) findViewById6;

        // Must follow the view lookups, because resetDates throws if either date button field is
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


        // Listeners are attached last, after every field they could read through the getters has
        // been assigned.
        Button button = dateFromButton;
        button.setOnClickListener(new TreatmentsDateFromClickListener(this));


        Button button2 = dateToButton;
        button2.setOnClickListener(new TreatmentsDateToClickListener(this));

        FlatButton submitButton = this.submitButton;
        submitButton.setOnClickListener(new LogButtonListener(this));
    }

    /**
     * Zeroes hour, minute and second but keeps milliseconds, so both bounds get today's midnight
     * plus the current millisecond part. Both buttons show that date as year/month/day.
     */
    public final void resetDates() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        Button button = dateFromButton;
        if (button != null) {
            // MONTH is zero-based, hence the +1: index 0 shows as 1 and index 11 as 12.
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

    /**
     * Same null check as setDateFrom, keeping dateTo non-null.
     */
    public final void setDateTo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.dateTo = value;
    }

    public final EditText getPIdEditText() {
        EditText editText = pIdEditText;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_p_id");
        throw null;
    }

    public final String getLoginSession() {
        return loginSession;
    }

    public final String getPassword() {
        return password;
    }

    public final Spinner getStatusSpinner() {
        Spinner spinner = statusSpinner;
        if (spinner != null) {
            return spinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sp_status");
        throw null;
    }

    public final Spinner getTreatTypeSpinner() {
        Spinner spinner = treatTypeSpinner;
        if (spinner != null) {
            return spinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sp_treat_type");
        throw null;
    }

    public final String getUsername() {
        return username;
    }

    /**
     * Static and taking the activity explicitly, so code holding a Treatments reference can set
     * and check the submitted flag.
     */
    public static final void setSubmitted(Treatments treatments, boolean value) {
        treatments.submitted = value;
    }

    public static final boolean isSubmitted(Treatments treatments) {
        return treatments.submitted;
    }
}
