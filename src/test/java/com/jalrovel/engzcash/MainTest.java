/*
 * Tests Main after a login through Splash. It covers the catalogue sync that writes the cats and
 * c_ files and the images, a sync the server refuses, the balance refresh, the tiles and the
 * credentials they pass, the logout confirmation on back, and the inactivity timeout. Each test
 * edits the StubServer's user record to set up its case, then reads back files, preferences,
 * started Intents or whether Main is finishing.
 */
package com.jalrovel.engzcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.jalrovel.engzcash.Query.Payments;
import com.jalrovel.engzcash.Query.Treatments;

public class MainTest extends AppTest {

    private static String read(Main main, String file) throws Exception {
        // Returns only the first line of the file; each file is expected to hold one JSON array on
        // that line.
        return main.openFileInput(file) == null ? null : new java.util.Scanner(main.openFileInput(file), "UTF-8").nextLine();
    }

    @Test
    public void syncCachesTheCatalogueAndSavesItsImages() throws Exception {
        Main main = openMain("ahmed", "123456");
        assertEquals(2, new JSONArray(read(main, "cats")).length());
        JSONArray services = new JSONArray(read(main, "c_1"));
        assertEquals(4, services.length());
        // Row 1 of the c_1 array has an opts array, and the name of its first option is compared.
        assertEquals("كارت 10 جنيه", services.getJSONObject(1).getJSONArray("opts").getJSONObject(0).getString("name"));
        File images = new File(Environment.getExternalStorageDirectory(), "engzimgs");
        // Only a non-zero file length is checked, not the image content.
        assertTrue(new File(images, "c1.png").length() > 0);
        assertTrue(new File(images, "s24.png").length() > 0);
    }

    @Test
    public void refusedSyncLeavesNoCacheAndMainStillOpens() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.getUsernameInput().setText("ahmed");
        splash.getPasswordInput().setText("123456");
        click(splash.findViewById(R.id.btn_login));
        // The password is changed after the login click but before Main is built, so Main's sync
        // is refused even though Splash's login went through.
        server.user("ahmed").put("password", "changed");
        Main main = Robolectric.buildActivity(Main.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        assertFalse(new File(main.getFilesDir(), "cats").exists());
        assertFalse(main.isFinishing());

        server.user("ahmed").put("password", "123456");
        // A second Main built from the first one's Intent repeats the sync; with the password
        // restored, it writes the cache.
        Robolectric.buildActivity(Main.class, main.getIntent()).setup();
        idle();
        assertTrue(new File(main.getFilesDir(), "cats").exists());
    }

    @Test
    public void refreshShowsTheServersBalanceOnlyForAKnownUser() throws Exception {
        Main main = openMain("ahmed", "123456");
        server.user("ahmed").put("credit", "432.10");
        click(main.findViewById(R.id.btn_refresh_credit));
        assertEquals("432.10", main.txt_credit.getText().toString());
        assertEquals("432.10", main.getSharedPreferences("setting", 0).getString("credit", ""));

        // With a wrong password the refresh must not replace the shown balance with 1.00.
        server.user("ahmed").put("password", "changed").put("credit", "1.00");
        click(main.findViewById(R.id.btn_refresh_credit));
        assertEquals("432.10", main.txt_credit.getText().toString());
    }

    @Test
    public void refreshSendsAPasswordWithSpacesAndMarksWhole() throws Exception {
        // The test passes only if the server receives the whole password, the space and the #
        // included.
        server.user("ahmed").put("password", "a b#1");
        Main main = openMain("ahmed", "a b#1");
        server.user("ahmed").put("credit", "432.10");
        click(main.findViewById(R.id.btn_refresh_credit));
        assertEquals("432.10", main.txt_credit.getText().toString());
    }

    @Test
    public void eachTileOpensItsScreenWithTheCredentials() {
        Main main = openMain("ahmed", "123456");
        int[] tiles = {R.id.M_services, R.id.M_payments, R.id.M_treatments, R.id.M_setting, R.id.M_request, R.id.M_cs};
        Class<?>[] screens = {Services_cats.class, Payments.class, Treatments.class, Setting.class, Request_credit.class, Contact_us.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main.findViewById(tiles[i]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the first five tiles pass the credentials; the sixth, Contact_us, gets neither
            // extra.
            assertEquals(i < 5 ? "ahmed" : null, intent.getStringExtra("u_username"));
            assertEquals(i < 5 ? "123456" : null, intent.getStringExtra("u_password"));
            // Each screen is also built from its Intent, so a screen that fails on these extras
            // fails the test.
            Robolectric.buildActivity((Class<android.app.Activity>) screens[i], intent).setup();
            idle();
        }
    }

    @Test
    public void backAsksBeforeLoggingOut() {
        Main main = openMain("ahmed", "123456");
        main.onBackPressed();
        // Cancel must keep Main open and start nothing; confirm must finish Main and start Splash.
        cancel(dialog());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        confirm(dialog());
        assertTrue(main.isFinishing());
        assertEquals(Splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inactivityClosesMainAfterTheSetMinutes() {
        Main main = openMain("ahmed", "123456");
        main.getSharedPreferences("setting", 0).edit().putInt("finish_time", 2).apply();
        // The pause and resume come after the new setting is written, so the resumed Main is
        // expected to run with two minutes.
        main.onPause();
        main.onResume();
        // Main is still open at 90 s and closed by 130 s, so the two-minute limit falls between
        // the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(main.isFinishing());
    }
}
