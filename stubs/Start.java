/*
 * The start command (see README): runs the mods API replacement server (ModsServer) on a
 * loopback port and the app under Robolectric, its host here. It plays the host's part only:
 * Google Play services available (PlayServicesShadow), the app's two settings pointed at the
 * server, SplashActivity started as the launcher would, the main looper run in real time and
 * each activity the app starts followed (Host). Then it prints what the main screen shows.
 * -Dlocation=... sets the check address's redirect (default: the app's package name).
 */
package stubs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrovex.addons.all.pe.glgl.App;
import com.solrovex.addons.all.pe.glgl.MainAnimActivity;
import com.solrovex.addons.all.pe.glgl.R;
import com.solrovex.addons.all.pe.glgl.SplashActivity;
import com.solrovex.addons.all.pe.glgl.adapters.ModAdapter;
import com.solrovex.addons.all.pe.glgl.mod.Mod;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class Start {

    public static ModsServer server;
    /** OkHttp's log goes to the JVM's console here; kept to warnings. */
    private static final java.util.logging.Logger OKHTTP_LOG = java.util.logging.Logger.getLogger("okhttp3.OkHttpClient");

    /** Starts the server and points the app's settings at it; runs before the app is created. */
    @BeforeClass
    public static void startServer() throws Exception {
        OKHTTP_LOG.setLevel(java.util.logging.Level.WARNING);
        // The device's VM: Retrofit then hands its callbacks to the main thread, as on Android.
        System.setProperty("java.vm.name", "Dalvik");
        server = ModsServer.start(System.getProperty("location", "com.solrovex.addons.all.pe.glgl"));
        System.setProperty("mods.api.url", server.url());
        System.setProperty("mods.check.url", server.checkUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts SplashActivity as the launcher does. */
    public static Host launch() {
        Host host = new Host();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class));
        host.launch(intent, -1);
        return host;
    }

    /** The main screen's list, or null while it isn't shown. */
    public static ModAdapter mainList(Host host) {
        Activity top = host.top();
        if (!(top instanceof MainAnimActivity)) return null;
        RecyclerView list = top.findViewById(R.id.recycler_view);
        return list == null ? null : (ModAdapter) list.getAdapter();
    }

    @Test
    public void start() {
        Host host = launch();
        host.runUntil(() -> mainList(host) != null && mainList(host).getItemCount() > 0, 150_000);
        Activity top = host.top();
        System.out.println("Screen: " + (top == null ? "none" : top.getClass().getSimpleName()));
        if (mainList(host) == null) return;
        System.out.println("Title: " + ((TextView) top.findViewById(R.id.textViewTitle)).getText());
        App app = App.getInstance();
        System.out.println("Ads: showAdLink=" + app.isShowAdLink() + " it=" + app.isIt() + " ru=" + app.isRu());
        for (Mod mod : mainList(host).getList()) {
            System.out.println("  " + mod.getTitle() + " | " + mod.getCategory() + " | rating " + mod.getRates()
                    + " | views " + mod.getViews());
        }
    }
}
