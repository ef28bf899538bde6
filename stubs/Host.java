/*
 * Stand-in for the Android device that hosts the app (not rebuilt here): under Robolectric it
 * starts activities as the launcher and the system would, keeps them as a back stack, delivers
 * results to the activities that asked for them, runs the services they start, and runs the
 * main looper in real time. Used by the start command (Start) and by the tests.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

public class Host {

    /** Every intent an activity was started with, and the ones nothing here can open. */
    public final List<Intent> started = new ArrayList<>();
    public final List<Intent> external = new ArrayList<>();

    /** The back stack, bottom first. */
    private final List<Entry> stack = new ArrayList<>();
    private long clock = System.nanoTime();

    public Host() {
        // Frames follow the clock, as on a device; otherwise an endless animation (a pulse, a
        // spinner) would run the looper forever.
        ShadowChoreographer.setPaused(true);
    }

    private static class Entry {
        ActivityController<? extends Activity> controller;
        int requestCode;
        boolean resumed;
    }

    /** Starts an activity on top of the stack, as the system does for an intent. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent, int requestCode) {
        started.add(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (activity(i).getComponentName().equals(intent.getComponent())) {
                    for (int j = stack.size() - 1; j >= i; j--) activity(j).finish();
                    removeFinished();
                    break;
                }
            }
        }
        if (!stack.isEmpty() && stack.get(stack.size() - 1).resumed) {
            stack.get(stack.size() - 1).controller.pause();
            stack.get(stack.size() - 1).resumed = false;
        }
        Entry entry = new Entry();
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) component(intent), intent);
        entry.controller = controller;
        entry.requestCode = requestCode;
        stack.add(entry);
        controller.create().start().postCreate(null);
        if (!controller.get().isFinishing()) {
            controller.resume().visible();
            entry.resumed = true;
        }
        clock = System.nanoTime();
        return controller.get();
    }

    public Activity top() {
        return stack.isEmpty() ? null : activity(stack.size() - 1);
    }

    /** The activities of the back stack, bottom first. */
    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (Entry entry : stack) list.add(entry.controller.get());
        return list;
    }

    private Activity activity(int i) {
        return stack.get(i).controller.get();
    }

    /** Runs the host for ms milliseconds of real time. */
    public void run(long ms) {
        runUntil(() -> false, ms);
    }

    /** Runs the host until the condition holds or ms milliseconds of real time pass. */
    public boolean runUntil(BooleanSupplier condition, long ms) {
        long end = System.nanoTime() + ms * 1_000_000L;
        while (true) {
            step();
            if (condition.getAsBoolean()) return true;
            if (System.nanoTime() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** One turn: the main looper catches up with real time, then starts, services and finishes. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(Math.max(0, System.nanoTime() - clock)));
        while (true) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) break;
            int requestCode = -1;
            if (top() != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(top()).getNextStartedActivityForResult();
                requestCode = forResult == null ? -1 : forResult.requestCode;
            }
            if (intent.getComponent() == null) {
                // An intent with no component is only recorded here and never resolved to an app,
                // unlike on a device.
                external.add(intent);
            } else {
                launch(intent, requestCode);
            }
        }
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Only the app's own services; the SDKs' ones belong to the device.
            if (service.getComponent() != null && service.getComponent().getClassName()
                    .startsWith(RuntimeEnvironment.getApplication().getPackageName())) {
                startService(service);
            }
        }
        removeFinished();
        // Time the host spends working is not the device's time.
        clock = System.nanoTime();
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        // Every start gets flags 0 and start id 1, whereas on a device the start id grows with
        // each start request.
        Robolectric.buildService((Class<Service>) component(intent), intent).create().startCommand(0, 1);
    }

    /** The class an explicit intent names. */
    private static Class<?> component(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void removeFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = activity(i);
            if (!activity.isFinishing()) continue;
            Entry entry = stack.remove(i);
            if (entry.resumed) entry.controller.pause();
            entry.controller.stop().destroy();
            if (i > 0 && entry.requestCode >= 0) {
                ShadowActivity finished = shadowOf(activity);
                shadowOf(activity(i - 1)).callOnActivityResult(entry.requestCode, finished.getResultCode(), finished.getResultIntent());
            }
            if (i > 0 && i == stack.size() && !activity(i - 1).isFinishing() && !stack.get(i - 1).resumed) {
                stack.get(i - 1).controller.resume();
                stack.get(i - 1).resumed = true;
            }
        }
    }
}
