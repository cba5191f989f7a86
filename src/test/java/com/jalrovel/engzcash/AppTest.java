/*
 * Base class for the Robolectric tests. Before each test it starts a StubServer, publishes its
 * base URL in the engzcash.server system property and routes AsyncTasks to one shared background
 * thread; after the test it stops the server and removes the property. Tests drive screens through
 * the static helpers, and each helper calls idle after acting, so background work and main-looper
 * messages have finished before the test asserts. The printer helpers pair a fake Bluetooth
 * printer, answer the printer picker and read back what PrinterConnection.PRINTED recorded.
 */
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
    /**
     * Static and single-threaded, so every AsyncTask runs one after another, and idle can wait for
     * all of them with one empty task.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        System.setProperty("engzcash.server", server.baseUrl());
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        // PRINTED is static and outlives each test, so it is emptied here; otherwise printedBitmap
        // could return a bitmap from an earlier test.
        app.printer.bluetooth.device.PrinterConnection.PRINTED.clear();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("engzcash.server");
    }

    /** Lets the background tasks and the main looper run until both are quiet. */
    protected static void idle() {
        try {
            // Four rounds let a chain of background task, main-thread callback and new background
            // task settle. A chain longer than four rounds may still be pending when idle returns.
            for (int i = 0; i < 4; i++) {
                // Waits for an empty task; on a single thread it runs only after every task queued
                // before it.
                BACKGROUND.submit(() -> { }).get();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            // Wraps interrupts and task failures so callers need not declare checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Taps a tile of Main and opens the screen it starts. */
    protected static <T extends android.app.Activity> T openFromMain(Main main, int tile, Class<T> screen) {
        click(main.findViewById(tile));
        // Replays the started Intent into a fresh activity, so the screen receives the extras Main
        // put on it.
        T opened = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return opened;
    }

    protected static final String PRINTER = "00:11:22:33:44:55";

    /** A Bluetooth adapter that is on, with one paired printer. */
    protected static void pairedPrinter() {
        // Sets up the shadow adapter so the default adapter reports Bluetooth on and exactly one
        // bonded device, PRINTER, named Printer.
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        android.bluetooth.BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        shadowOf(printer).setName("Printer");
        shadowOf(printer).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new java.util.HashSet<>(java.util.Collections.singletonList(printer)));
    }

    /** Answers the printer picker that the screen opened with the paired printer. */
    protected static void pickPrinter(android.app.Activity screen) {
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // Fails with the Intent in the message unless the last activity started for a result is
        // the device list.
        if (!picker.intent.getComponent().getClassName().endsWith("DeviceListActivity")) {
            throw new AssertionError("no printer picker: " + picker.intent);
        }
        // Returns PRINTER as the chosen address with re_pair false, the same extras PrintingTest
        // expects from the device list when a paired row is tapped.
        shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("device_address", PRINTER).putExtra("re_pair", false));
        idle();
    }

    /** The lines of a receipt, one a line. */
    protected static String receipt(java.util.List<app.model.StringPaint> lines) {
        StringBuilder all = new StringBuilder();
        for (app.model.StringPaint line : lines) {
            // Each StringPaint's text is followed by a newline, so one contains call can match
            // several consecutive lines.
            all.append(line.text).append('\n');
        }
        return all.toString();
    }

    /** The last bitmap any printer received. */
    protected static android.graphics.Bitmap printedBitmap() {
        java.util.List<Object> printed = app.printer.bluetooth.device.PrinterConnection.PRINTED;
        // Walks backward so the most recent bitmap is returned; returns null when nothing printed
        // was a Bitmap.
        for (int i = printed.size() - 1; i >= 0; i--) {
            if (printed.get(i) instanceof android.graphics.Bitmap) {
                return (android.graphics.Bitmap) printed.get(i);
            }
        }
        return null;
    }

    /** Opens a service from Main's Services tile: the category, then the service, by position. */
    protected static android.app.Activity openService(Main main, int category, int service) {
        Services_cats cats = openFromMain(main, R.id.M_services, Services_cats.class);
        android.widget.GridView grid = cats.findViewById(R.id.gv_cats);
        // Position and id are both the index, and the row view comes from the adapter, so the
        // click carries a real row.
        grid.performItemClick(grid.getAdapter().getView(category, null, grid), category, category);
        Services services = Robolectric.buildActivity(Services.class, shadowOf(cats).getNextStartedActivity()).setup().get();
        idle();
        android.widget.ListView list = services.findViewById(R.id.services_list);
        list.performItemClick(list.getAdapter().getView(service, null, list), service, service);
        Intent started = shadowOf(services).getNextStartedActivity();
        // Null when the tapped service started no activity.
        if (started == null) {
            return null;
        }
        android.app.Activity screen = Robolectric.buildActivity(classOf(started), started).setup().get();
        idle();
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<android.app.Activity> classOf(Intent intent) {
        try {
            return (Class<android.app.Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Every text the dialog shows: title, content and the rows of its custom view. */
    protected static String texts(SweetAlertDialog dialog) {
        // String.valueOf turns a null title into the text "null" instead of throwing; a null
        // content text is appended as "null" by StringBuilder.
        StringBuilder all = new StringBuilder(String.valueOf(dialog.getTitleText())).append('\n').append(dialog.getContentText());
        collect(dialog.findViewById(cn.pedant.SweetAlert.R.id.custom_view_container), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Buttons and EditTexts are TextView subclasses, so their text is collected as well.
        // Groups are walked depth-first in child order, and any other view adds nothing.
        if (view instanceof android.widget.TextView) {
            all.append('\n').append(((android.widget.TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    /** Logs in on Splash and opens Main with what Splash hands on. */
    protected static Main openMain(String username, String password) {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.getUsernameInput().setText(username);
        splash.getPasswordInput().setText(password);
        click(splash.findViewById(R.id.btn_login));
        // The login click is expected to start Main; its Intent carries what Splash hands on.
        Intent started = shadowOf(splash).getNextStartedActivity();
        Main main = Robolectric.buildActivity(Main.class, started).setup().get();
        idle();
        return main;
    }

    protected static SweetAlertDialog dialog() {
        // The cast fails if the latest dialog is not a SweetAlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void confirm(SweetAlertDialog dialog) {
        // Clicks the dialog's own button view, so the listeners the screen set on the dialog run,
        // then idles.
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
