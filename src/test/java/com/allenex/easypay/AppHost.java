package com.allenex.easypay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.activities.HomeActivity;
import com.allenex.easypay.activities.IntroActivity;
import com.allenex.easypay.activities.LoginActivity;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.services.MyService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The host's part in the tests: the stand-in server, the service starts that Robolectric only
 * records, and the activity starts the screens ask for.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the stand-in once per JVM and puts its state back to the seed. */
    public static void startServer() {
        StandInServer.start();
        StandInServer.reset();
        freshProcess();
    }

    /**
     * A test is a new process: no screens and no local broadcast receivers left from the tests
     * before (Robolectric keeps LocalBroadcastManager's singleton, and never destroys a screen).
     */
    private static void freshProcess() {
        screens.clear();
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screens next() has shown and not yet destroyed. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Runs MyService for every service start the app recorded, each until its reply broadcast
     * has reached the app's receivers on the main looper; replies that start further requests
     * are served in turn. Returns the number of requests served.
     */
    public static int serve() {
        Application app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        int served = 0;
        Intent request;
        while ((request = shadowOf(app).getNextStartedService()) != null) {
            if (!MyService.class.getName().equals(request.getComponent().getClassName())) {
                continue;
            }
            final boolean[] replied = {false};
            BroadcastReceiver reply = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    replied[0] = true;
                }
            };
            broadcasts.registerReceiver(reply, new IntentFilter(request.getStringExtra("requestAction")));
            Robolectric.buildService(MyService.class, request).create().startCommand(0, 1);
            long deadline = System.currentTimeMillis() + 30_000;
            while (!replied[0]) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("no reply to " + request.getStringExtra("requestAction"));
                }
                idle();
                sleep();
            }
            broadcasts.unregisterReceiver(reply);
            idle();
            served++;
        }
        return served;
    }

    /**
     * Builds and shows the screen that the app asked to start last, with its intent. As Android
     * does, the screens that called finish() are destroyed first (all of them on
     * FLAG_ACTIVITY_CLEAR_TASK), so their receivers are gone.
     */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        for (ActivityController<?> shown : screens) {
            if (clearTask || shown.get().isFinishing()) shown.destroy();
        }
        screens.removeIf(shown -> shown.get().isDestroyed());
        ActivityController<T> shown = Robolectric.buildActivity(screen, intent).setup();
        screens.add(shown);
        return shown.get();
    }

    /**
     * A later launch from the launcher: IntroActivity, then LoginActivity with the seeded
     * consumer's mobile number and mPIN, then the home screen.
     */
    public static HomeActivity login() {
        startServer();
        new SettingsStore(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        Robolectric.buildActivity(IntroActivity.class).setup();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText(MOBILE);
        press(login.findViewById(R.id.pin_lock_view), PIN);
        serve();
        return next(HomeActivity.class);
    }

    /** The seeded consumer (stubs/server/standin/Bank.java). */
    public static final String MOBILE = "01012345678";
    public static final String PIN = "1357";

    /** Clicks, for each character of keys, the button under root that shows it (a keypad). */
    public static void press(View root, String keys) {
        for (char key : keys.toCharArray()) {
            click(root, String.valueOf(key));
        }
    }

    /** Clicks the view under root that shows text (for buttons and links without an id). */
    public static void tap(View root, String text) {
        if (!click(root, text)) throw new AssertionError("no button " + text);
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.performClick()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a text view under root shows text (a snackbar's message, for one). */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Opens Home's drawer and taps a group's row (child < 0) or a child's, opening its group first. */
    public static void menu(HomeActivity home, int group, int child) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ExpandableListView list = home.findViewById(R.id.expandableListView);
        if (child >= 0 && !list.isGroupExpanded(group)) menu(home, group, -1);
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child);
        list.performItemClick(null, list.getFlatListPosition(packed), 0);
        idle();
    }

    /** Brings a screen back to the front when the screen started over it has finished. */
    public static void back(Activity screen) {
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performPause");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performResume",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "back"));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
