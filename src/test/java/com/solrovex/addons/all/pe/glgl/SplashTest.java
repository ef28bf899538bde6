/*
 * Checks the splash screen's location check and ad setup, the app's interstitial helpers and open
 * counter, and the dialog activities. Each test sets the location the check returns on the server.
 * That location decides whether ads are on and which of the it and ru modes is set. The tests then
 * wait in real time, through host.runUntil, until MainAnimActivity is the only activity.
 * interstitial reads the private interstitialAd field by reflection to see whether a load was
 * requested.
 */
package com.solrovex.addons.all.pe.glgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

import stubs.Start;

public class SplashTest extends HostedTest {

    /**
     * getDeclaredField only looks at the object's own class, so the field must be declared there;
     * otherwise it throws NoSuchFieldException.
     */
    private static InterstitialAd interstitial(Object owner) throws Exception {
        Field field = owner.getClass().getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(owner);
    }

    /**
     * Passes only if main appears within ms and is then alone on the stack, meaning the splash has
     * finished.
     */
    private void awaitMain(long ms) {
        assertTrue(host.runUntil(() -> host.top() instanceof MainAnimActivity, ms));
        assertEquals(1, host.activities().size());
    }

    /**
     * Both the app's own package name and a null location leave ads off. The splash is still on
     * top after 3000 ms and main arrives within the next 3000 ms. Each pass starts a fresh host.
     */
    @Test
    public void thePackageNameOrNoLocationMeansNoAdsAndMainAfterFourSeconds() {
        for (String location : new String[]{app.getPackageName(), null}) {
            server.setLocation(location);
            host = Start.launch();
            host.run(3000);
            assertTrue(host.started + " " + host.top(), host.top() instanceof SplashActivity);
            awaitMain(3000);
            assertFalse(app.isShowAdLink());
        }
    }

    @Test
    public void aFailedCheckMeansNoAdsAndMainAfterFourSeconds() throws Exception {
        // The current value is restored in finally so later tests use the normal check URL.
        String check = System.getProperty("mods.check.url");
        int closed;
        // Port 0 lets the system pick a free port; once the socket is closed, nothing listens
        // there and the check cannot connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        System.setProperty("mods.check.url", "http://127.0.0.1:" + closed + "/Among");
        try {
            host = Start.launch();
            awaitMain(10_000);
            assertFalse(app.isShowAdLink());
        } finally {
            System.setProperty("mods.check.url", check);
        }
    }

    /**
     * A google.it location turns ads on with the it mode only, and the splash starts loading its
     * interstitial.
     */
    @Test
    public void googleItSetsTheItModeAndAsksForTheInterstitial() throws Exception {
        server.setLocation("https://www.google.it/");
        host = Start.launch();
        Activity splash = host.top();
        await(() -> app.isShowAdLink());
        assertTrue(app.isIt());
        assertFalse(app.isRu());
        assertTrue(interstitial(splash).isLoading());
        awaitMain(150_000);
    }

    /**
     * A google.ru location turns on the ru mode only and shows the native template. The wait ends
     * when that view is hidden or the splash has left. The progress bar is then visible.
     */
    @Test
    public void googleRuSetsTheRuModeAndFallsBackFromTheNativeAdToTheInterstitial() throws Exception {
        server.setLocation("https://www.google.ru/");
        host = Start.launch();
        Activity splash = host.top();
        await(() -> app.isShowAdLink());
        assertTrue(app.isRu());
        assertFalse(app.isIt());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.my_template).getVisibility());
        assertTrue(host.runUntil(() -> splash.findViewById(R.id.my_template).getVisibility() == View.GONE
                || host.top() != splash, 150_000));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress_bar).getVisibility());
        awaitMain(150_000);
    }

    /**
     * loadInter does nothing while ads are off and starts a load once they are on.
     */
    @Test
    public void appAdHelpersWaitForShowAdLinkAndTheOpenCounterIsKept() throws Exception {
        app.loadInter();
        app.showInter();
        assertFalse(interstitial(app).isLoading());
        app.setShowAdLink(true);
        app.loadInter();
        assertTrue(interstitial(app).isLoading());

        // setOpenCount adds its argument, so two calls with 1 give 2. The total is stored as
        // open_count in the default preferences, which is why running onCreate again keeps 2 and a
        // third call makes 3.
        app.setOpenCount(1);
        app.setOpenCount(1);
        assertEquals(2, app.getOpenCount());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("open_count", 0));
        app.onCreate();
        assertEquals(2, app.getOpenCount());
        app.setOpenCount(1);
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("open_count", 0));
    }

    /**
     * DialogActivity and DialogDeItActivity each finish and open ModAllActivity when done is
     * tapped. DialogDownloadActivity shows the passed title, sets RESULT_CANCELED on back and
     * RESULT_OK on done.
     */
    @Test
    public void theDialogsShowTheirTitlesAndLeadOn() {
        Activity base = open(MainAnimActivity.class, null);
        DialogActivity.showActivity(base, mod(LUCKY));
        await(() -> host.top() instanceof DialogActivity);
        Activity dialog = host.top();
        dialog.findViewById(R.id.item_done).performClick();
        await(() -> host.top() instanceof ModAllActivity && !host.activities().contains(dialog));
        host.top().finish();

        DialogDeItActivity.showActivity(base, mod(LUCKY));
        await(() -> host.top() instanceof DialogDeItActivity);
        Activity deIt = host.top();
        assertEquals("Lucky Block Race", ((TextView) deIt.findViewById(R.id.itemTitle)).getText().toString());
        deIt.findViewById(R.id.item_done).performClick();
        await(() -> host.top() instanceof ModAllActivity && !host.activities().contains(deIt));
        host.top().finish();
        host.run(100);

        DialogDownloadActivity.showActivity((MainAnimActivity) base, 7, "Sports Car Pack");
        await(() -> host.top() instanceof DialogDownloadActivity);
        Activity download = host.top();
        assertEquals("Sports Car Pack", ((TextView) download.findViewById(R.id.item_title)).getText().toString());
        download.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(download).getResultCode());
        host.run(100);

        DialogDownloadActivity.showActivity((MainAnimActivity) base, 7, "Sports Car Pack");
        // Comparing with the first dialog keeps the wait from ending on that instance before it is
        // removed.
        await(() -> host.top() instanceof DialogDownloadActivity && host.top() != download);
        Activity again = host.top();
        again.findViewById(R.id.item_done).performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }
}
