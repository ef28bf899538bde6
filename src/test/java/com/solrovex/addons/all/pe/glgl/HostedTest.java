/*
 * Base for Robolectric tests that run the app against the ModsServer, with Play services calls
 * replaced by PlayServicesShadow. The server starts once per class. Each test gets a fresh Host
 * and notes how many requests the server had already logged. Helpers open screens with a mod
 * extra, wait on the host's clock, count requests made since setup, and reach laid-out rows.
 */
package com.solrovex.addons.all.pe.glgl;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.solrovex.addons.all.pe.glgl.mod.Mod;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Host;
import stubs.ModsServer;
import stubs.PlayServicesShadow;
import stubs.Start;

/** The app hosted as the start command hosts it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public abstract class HostedTest {
    /**
     * Sample mod JSON: LUCKY carries the summary fields of a list item, while HOUSE has only a
     * title and url.
     */
    static final String LUCKY = "{\"title\":\"Lucky Block Race\",\"support\":\"1.16+\",\"category\":\"Addons\","
            + "\"rates\":\"4.7\",\"views\":\"18420\",\"url\":\"https://custom.mod1/lucky-block\"}";
    static final String HOUSE = "{\"title\":\"Modern House\",\"url\":\"https://mods.example/modern-house\"}";

    static ModsServer server;
    Host host;
    App app;
    /**
     * This is the server's request count at setup. requests() looks only past it, so traffic from
     * earlier tests in the class is excluded.
     */
    private int seen;

    @BeforeClass
    public static void startServer() throws Exception {
        Start.startServer();
        server = Start.server;
    }

    @AfterClass
    public static void stopServer() {
        Start.stopServer();
    }

    @Before
    public void setUpHost() throws Exception {
        // A fresh process: ButterKnife's click debouncing starts enabled, whatever a test before left.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The receiver is null because enabled is a static field.
        enabled.setBoolean(null, true);
        host = new Host();
        app = App.getInstance();
        server.setLocation(app.getPackageName());
        seen = server.requests().size();
    }

    static Mod mod(String json) {
        return new Gson().fromJson(json, Mod.class);
    }

    <T extends Activity> T open(Class<T> type, Mod mod) {
        // Passing -1 to launch is the request code the host receives for this start.
        return host.launch(new Intent(app, type).putExtra("mod", mod), -1);
    }

    void await(BooleanSupplier condition) {
        // Fails the test with "timed out" if the condition still does not hold when the host's
        // 60_000 limit runs out.
        assertTrue("timed out", host.runUntil(condition, 60_000));
    }

    int requests(String request) {
        int n = 0;
        java.util.List<String> all = server.requests();
        // Matching is exact, query string included. For example, with seen = 3 and five logged
        // requests, only the last two are compared.
        for (String r : all.subList(seen, all.size())) if (r.equals(request)) n++;
        return n;
    }

    static int count(RecyclerView list) {
        // Throws if the list has no adapter yet.
        return list.getAdapter().getItemCount();
    }

    /** The row view at a position, once the list has laid it out. */
    View row(RecyclerView list, int position) {
        // Scrolling first brings the row into the layout. Layout runs on the host's loop, so the
        // test waits for the holder rather than reading it at once.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A fling back to the top, then down to the end. */
    void scrollToEnd(RecyclerView list) {
        // Moving to the top first guarantees real downward motion even when the list already sits
        // at the end. The host runs between moves so each scroll is laid out.
        list.scrollBy(0, -1_000_000);
        host.run(50);
        list.scrollBy(0, 1_000_000);
        host.run(300);
    }

    /** What a pull on the layout does: its listener runs. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener field and calls it directly, skipping the
        // gesture and the spinner animation.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }
}
