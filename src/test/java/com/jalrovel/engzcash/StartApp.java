/*
 * Runs the app for manual inspection. It starts the server on the port taken from the
 * engzcash.server property and logs in on Splash with the given or default credentials. It then
 * opens Main from the intent Splash started. For each screen, show prints the visible texts, found
 * by a depth-first walk of the view tree in print, and saves a PNG of the drawn decor view.
 */
package com.jalrovel.engzcash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/**
 * The README's start: the stand-in server on the port of engzcash.server (default 8080), then the
 * launcher screen. It prints the texts of each screen and writes screenshots under target/.
 * Login with -Dstart.user=... -Dstart.pass=... (default: a user whose device is on the server's record).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Stops after Splash when login starts no activity, since Main can only be built from the
     * intent Splash starts; the finally block stops the server on every path, including an
     * exception.
     */
    @Test
    public void start() throws Exception {
        String base = System.getProperty("engzcash.server", "http://127.0.0.1:8080/");
        // URL.getPort returns -1 when the URL has no explicit port, so the property must include
        // one.
        StubServer server = new StubServer(new URL(base).getPort());
        // AsyncTask work runs on the calling thread, so the login answer has been handled by the
        // time the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            show("Splash", splash);
            splash.getUsernameInput().setText(System.getProperty("start.user", "ahmed"));
            splash.getPasswordInput().setText(System.getProperty("start.pass", "123456"));
            splash.findViewById(R.id.btn_login).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                System.out.println("Login did not open Main; the dialog says what the server answered.");
                return;
            }
            Main main = Robolectric.buildActivity(Main.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            show("Main", main);
        } finally {
            server.stop();
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        System.out.println("== " + name);
        print(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // This needs a laid-out decor view; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target/ does not exist, the stream
        // cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/" + name.toLowerCase() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: target/" + name.toLowerCase() + ".png");
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prints the text if there is any, otherwise an empty EditText's hint in brackets, so
            // an empty field with hint "password" prints [password]; anything else prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println("   " + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
