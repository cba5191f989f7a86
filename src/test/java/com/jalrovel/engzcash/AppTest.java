package com.jalrovel.engzcash;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/** Runs each test against a fresh stand-in server; AsyncTasks run on one background thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        System.setProperty("engzcash.server", server.baseUrl());
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("engzcash.server");
    }

    /** Lets the background tasks and the main looper run until both are quiet. */
    protected static void idle() {
        try {
            for (int i = 0; i < 4; i++) {
                BACKGROUND.submit(() -> { }).get();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a tile of Main and opens the screen it starts. */
    protected static <T extends android.app.Activity> T openFromMain(Main main, int tile, Class<T> screen) {
        click(main.findViewById(tile));
        T opened = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return opened;
    }

    /** Logs in on Splash and opens Main with what Splash hands on. */
    protected static Main openMain(String username, String password) {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.getUsernameInput().setText(username);
        splash.getPasswordInput().setText(password);
        click(splash.findViewById(R.id.btn_login));
        Intent started = shadowOf(splash).getNextStartedActivity();
        Main main = Robolectric.buildActivity(Main.class, started).setup().get();
        idle();
        return main;
    }

    protected static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void confirm(SweetAlertDialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
    }

    protected static void cancel(SweetAlertDialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }
}
