/*
 * Keeps a countdown timer running only while a screen that extends this activity is in the
 * foreground. startFinishTimer reads a duration in minutes from lazily obtained SharedPreferences
 * and creates a FinishTimer bound to this activity. onCreate and onResume call startFinishTimer,
 * and onPause and onDestroy cancel the timer. Because onResume follows onCreate, the timer made in
 * onCreate is cancelled and replaced at once, so each return to the screen restarts the full
 * duration. hideKeyboard is a separate helper for subclasses.
 */
package com.jalrovel.engzcash;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.inputmethod.InputMethodManager;

import android.support.v7.app.AppCompatActivity;

import app.main.ui.FinishTimer;
import app.main.ui.SharedPrefsProvider;
import app.http.HttpUtils;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public class Base_activity extends AppCompatActivity {

    /**
     * Holds the reference to the "shared" property, filled once in the static initializer.
     */
    public static final KProperty[] sharedPropertyRefs;
    /**
     * Resolved on the first getValue() call; the provider receives this activity, and callers cast
     * the result to SharedPreferences.
     */
    public final Lazy sharedLazy = HttpUtils.lazy(new SharedPrefsProvider(this));
    /**
     * Null until the first startFinishTimer call; onPause and onDestroy throw if they run while it
     * is still null.
     */
    public CountDownTimer finishTimer;

    // Cancels a running timer, then starts a new one lasting "finish_time" minutes.
    public final void startFinishTimer() {
        try {
            if (finishTimer != null) {
                if (finishTimer != null) {
                    finishTimer.cancel();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("finish_timer");
                    throw null;
                }
            }
        } catch (Exception e) {
        }
        // "finish_time" is in minutes and defaults to 15 when unset; for example, 15 gives 60000 *
        // 15 = 900000 ms in total, with one tick per 60000 ms.
        int portion = ((SharedPreferences) sharedLazy.getValue()).getInt("finish_time", 15);
        long millisInFuture = 60000L * portion;
        long countDownInterval = (long) 60000;
        finishTimer = new FinishTimer(this, millisInFuture, countDownInterval);
        CountDownTimer countDownTimer = finishTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("finish_timer");
            throw null;
        }
    }

    /** Hides the soft keyboard of the field that has the focus. */
    public final void hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFinishTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDownTimer countDownTimer = finishTimer;
        if (countDownTimer != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("finish_timer");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("finish_timer");
            throw null;
        }
    }

    @Override
    public void onPause() {
        // Cancelling here stops the countdown while the screen is hidden; onResume starts a fresh
        // timer rather than resuming the time that was left.
        super.onPause();
        CountDownTimer countDownTimer = finishTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("finish_timer");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startFinishTimer();
    }

    static {
        // Registers the "shared" property reference with Kotlin reflection once per class load.
        KProperty[] properties = new KProperty[1];
        properties[0] = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Base_activity.class), "shared", "getShared()Landroid/content/SharedPreferences;");
        Reflection.property1((PropertyReference1Impl) properties[0]);
        sharedPropertyRefs = properties;
    }
}
